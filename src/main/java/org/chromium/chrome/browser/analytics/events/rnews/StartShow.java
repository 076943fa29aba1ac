/*
 * Builds the rnews/StartShow event with no data, so its map stays empty.
 */
package org.chromium.chrome.browser.analytics.events.rnews;

import org.chromium.chrome.browser.analytics.events.Event;

/**
 * The feed was shown.
 */
public final class StartShow extends Event {
    public StartShow() {
        super("rnews", "StartShow");
    }
}
