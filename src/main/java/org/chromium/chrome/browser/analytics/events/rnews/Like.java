/*
 * Builds the rnews/Like event, storing the liked document's id under doc_id.
 */
package org.chromium.chrome.browser.analytics.events.rnews;

import org.chromium.chrome.browser.analytics.events.Event;

/**
 * A feed document was liked.
 */
public final class Like extends Event {
    public Like(final String docId) {
        super("rnews", "Like", "doc_id", docId);
    }
}
