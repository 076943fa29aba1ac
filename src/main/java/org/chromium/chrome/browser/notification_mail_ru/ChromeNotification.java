/*
 * Holds the callback interface that receives a messaging registration token.
 */
package org.chromium.chrome.browser.notification_mail_ru;

public final class ChromeNotification {

    public interface GCMInstance {
        void onSuccess(String token);
    }
}
