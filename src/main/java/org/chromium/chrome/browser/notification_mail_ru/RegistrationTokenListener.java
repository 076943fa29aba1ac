/*
 * Registers a new token with the notification library, which RegistrationIntentService initialises
 * just before calling.
 */
package org.chromium.chrome.browser.notification_mail_ru;

import ru.pelraro.reco.api.Notification;

final class RegistrationTokenListener implements ChromeNotification.GCMInstance {

    @Override
    public final void onSuccess(String token) {
        Notification notification = Notification.getInstance();
        notification.register(token);
    }
}
