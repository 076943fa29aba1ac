/*
 * Fetches a messaging token on a worker thread and, when one is obtained, initialises the
 * notification library and passes the token to RegistrationTokenListener for registration.
 */
package org.chromium.chrome.browser.notification_mail_ru;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import org.chromium.base.ContextUtils;

import ru.pelraro.reco.api.Notification;

public class RegistrationIntentService extends IntentService {

	public RegistrationIntentService() {
		super("RegistrationIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

	    final ChromeNotification.GCMInstance listener;

		// register only when Google Play services are available
		if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext()) == 0) {
		    listener = new RegistrationTokenListener();
		} else {
			listener = null;
		}

		// The listener is null only when Play services are unavailable, and then nothing happens.
		if (listener != null) {
			InstanceID instance = InstanceID.getInstance(ContextUtils.getApplicationContext());
			String token = null;
			// getToken does network I/O, which is allowed here because onHandleIntent runs off the
			// main thread.
			try {
				token = instance.getToken("YOUR_GCM_SENDER_ID", "GCM", null);
			} catch (IOException e) {
			    e.printStackTrace();
			}

			// A failed fetch leaves the token null and skips registration.
			if (token != null) {
				Notification.getInstance().init(getApplicationContext(), "amigo_chromium");
				listener.onSuccess(token);
			}
		}
	}
}
