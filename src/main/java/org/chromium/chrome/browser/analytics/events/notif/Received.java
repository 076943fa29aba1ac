package org.chromium.chrome.browser.analytics.events.notif;

import org.chromium.chrome.browser.analytics.events.Event;

/**
 * A push message arrived; the id may be null.
 */
public final class Received extends Event {
    public Received(final String pushId) {
        // A null push id is kept as a null data value.
        super("notif", "Received", "push_id", pushId);
    }
}
