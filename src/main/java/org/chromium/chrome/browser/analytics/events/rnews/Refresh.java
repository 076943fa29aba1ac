/*
 * Builds the rnews/Refresh event with no data, so its map stays empty.
 */
package org.chromium.chrome.browser.analytics.events.rnews;

import org.chromium.chrome.browser.analytics.events.Event;

/**
 * The feed was refreshed.
 */
public final class Refresh extends Event {
    public Refresh() {
        super("rnews", "Refresh");
    }
}
