package org.chromium.chrome.browser.analytics.events.background;

import org.chromium.chrome.browser.analytics.events.Event;

/**
 * A new tab page background was chosen.
 */
public final class BackgroundSelected extends Event {
    public BackgroundSelected(final String backgroundId) {
        // The id is stored as given, and a null id stays null.
        super("background", "BackgroundSelected", "background_id", backgroundId);
    }
}
