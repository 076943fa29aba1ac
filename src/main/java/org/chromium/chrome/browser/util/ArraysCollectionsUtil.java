package org.chromium.chrome.browser.util;

import java.util.Collection;
import java.util.List;

/**
 * Null-safe collection helpers.
 */
public final class ArraysCollectionsUtil {
    private ArraysCollectionsUtil() {}

    /** True for a null or empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        // Null counts as empty, so callers need no separate null check.
        return collection == null || collection.isEmpty();
    }

    /** Adds the item unless it is null. */
    public static <T> void addItemIfPossible(List<T> list, T item) {
        if (item != null) {
            // Only the item is checked; the list itself must not be null.
            list.add(item);
        }
    }
}
