/*
 * On token refresh it initialises the notification library and asks it to check. If an update is
 * needed, TokenRefreshCheckListener starts RegistrationIntentService.
 */
package org.chromium.chrome.browser.notification_mail_ru;

import com.google.android.gms.iid.InstanceIDListenerService;

import ru.pelraro.reco.api.Notification;

public class MyInstanceIDListenerService extends InstanceIDListenerService {

	@Override
	public final void onTokenRefresh() {
		final Notification notification = Notification.getInstance();
		notification.init(getApplicationContext(), "amigo_chromium");
		notification.check(new TokenRefreshCheckListener(this));
	}
}
