/*
 * Builds the rnews/CategoryUncheck event; String.valueOf turns a null id into the text "null"
 * under category_id.
 */
package org.chromium.chrome.browser.analytics.events.rnews;

import org.chromium.chrome.browser.analytics.events.Event;

/**
 * A feed category was switched off.
 */
public final class CategoryUncheck extends Event {
    public CategoryUncheck(final Long categoryId) {
        super("rnews", "CategoryUncheck", "category_id", String.valueOf(categoryId));
    }
}
