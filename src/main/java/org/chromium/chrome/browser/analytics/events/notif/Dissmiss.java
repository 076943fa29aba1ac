/*
 * Builds the notif/Dissmiss event, storing the push id under push_id; a null id stays null.
 */
package org.chromium.chrome.browser.analytics.events.notif;

import org.chromium.chrome.browser.analytics.events.Event;

/**
 * A push notification was dismissed.
 */
public final class Dissmiss extends Event {
    public Dissmiss(final String pushId) {
        super("notif", "Dissmiss", "push_id", pushId);
    }
}
