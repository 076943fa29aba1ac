package org.chromium.chrome.browser.analytics.events.rnews;

import org.chromium.chrome.browser.analytics.events.Event;

/**
 * The feed has no more items.
 */
public final class DataOver extends Event {
    public DataOver() {
        // Carries no data pairs, so the map stays empty.
        super("rnews", "DataOver");
    }
}
