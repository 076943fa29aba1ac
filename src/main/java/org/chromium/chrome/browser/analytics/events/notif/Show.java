/*
 * Builds the notif/Show event, storing the push id under push_id; a null id stays null.
 */
package org.chromium.chrome.browser.analytics.events.notif;

import org.chromium.chrome.browser.analytics.events.Event;

/**
 * A push notification was shown.
 */
public final class Show extends Event {
    public Show(final String pushId) {
        super("notif", "Show", "push_id", pushId);
    }
}
