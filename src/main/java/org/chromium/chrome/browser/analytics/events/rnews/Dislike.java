/*
 * Builds the rnews/Dislike event, storing the document id under doc_id; a null id stays null.
 */
package org.chromium.chrome.browser.analytics.events.rnews;

import org.chromium.chrome.browser.analytics.events.Event;

/**
 * A feed document was disliked.
 */
public final class Dislike extends Event {
    public Dislike(final String docId) {
        super("rnews", "Dislike", "doc_id", docId);
    }
}
