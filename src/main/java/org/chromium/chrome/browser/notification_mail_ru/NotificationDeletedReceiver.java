/*
 * Receives the delete broadcast that MyGcmListenerService attaches to each notification and
 * reports the dismissed id and tag to the library logger and to analytics.
 */
package org.chromium.chrome.browser.notification_mail_ru;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.chromium.chrome.browser.analytics.Analytics;
import org.chromium.chrome.browser.analytics.events.notif.Dissmiss;

import ru.pelraro.reco.api.Notification;

public final class NotificationDeletedReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Other actions are ignored. The id and tag may be null when the message carried no
		// notification JSON.
		if ("NOTIFICATION_DELETED".equals(intent.getAction())) {
			Notification notification = Notification.getInstance();
			notification.init(context, "amigo_chromium");
			String id = intent.getStringExtra(MyGcmListenerService.ID_KEY);
			String tag = intent.getStringExtra(MyGcmListenerService.TAG_KEY);
			notification.getLogger().dissmissed(id, tag);

			Analytics.getInstance().track(new Dissmiss(id));
		}
	}
}
