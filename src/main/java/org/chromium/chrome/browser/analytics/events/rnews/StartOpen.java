/*
 * Builds the rnews/StartOpen event, storing the opened document's id under doc_id.
 */
package org.chromium.chrome.browser.analytics.events.rnews;

import org.chromium.chrome.browser.analytics.events.Event;

/**
 * A feed document was opened.
 */
public final class StartOpen extends Event {
    public StartOpen(final String docId) {
        super("rnews", "StartOpen", "doc_id", docId);
    }
}
