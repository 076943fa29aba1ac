/*
 * Called back by the library's check after a token refresh. When an update is needed, it starts
 * RegistrationIntentService to fetch and register a new token.
 */
package org.chromium.chrome.browser.notification_mail_ru;

import android.content.Intent;

import ru.pelraro.reco.api.Notification;

final class TokenRefreshCheckListener implements Notification.NotificationCheckListener {

    /**
     * Used as the context for starting the registration service.
     */
    private MyInstanceIDListenerService service;

    TokenRefreshCheckListener(MyInstanceIDListenerService service) {
        this.service = service;
    }

    @Override
    public final void onNeedUpdate() {
        Intent intent = new Intent(service, RegistrationIntentService.class);
        service.startService(intent);
    }
}
