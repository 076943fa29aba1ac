/*
 * Builds the rnews/CategoryCheck event; String.valueOf turns a null id into the text "null" under
 * category_id.
 */
package org.chromium.chrome.browser.analytics.events.rnews;

import org.chromium.chrome.browser.analytics.events.Event;

/**
 * A feed category was switched on.
 */
public final class CategoryCheck extends Event {
    public CategoryCheck(final Long categoryId) {
        super("rnews", "CategoryCheck", "category_id", String.valueOf(categoryId));
    }
}
