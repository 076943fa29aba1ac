package org.chromium.chrome.browser.analytics.events.history;

import org.chromium.chrome.browser.analytics.events.Event;

/**
 * The history screen opened a page.
 */
public final class Open extends Event {
    public Open(final String url) {
        // The URL goes into the data unchanged, null included.
        super("history", "Open", "url", url);
    }
}
