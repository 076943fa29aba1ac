/*
 * Receives push messages and hands any message without a url or text to the base listener. Other
 * messages are shown as a notification only when the app has been offline for over 8 hours during
 * the day, unless skip_check is present. An AsyncTask downloads the icon, and its onPostExecute
 * builds and posts the notification. That notification has a tap intent that opens the url in a
 * new tab and a delete intent broadcast to NotificationDeletedReceiver. The id and tag from the
 * JSON travel in both intents under ID_KEY and TAG_KEY, and the other callbacks go to a lazily
 * built base listener.
 */
package org.chromium.chrome.browser.notification_mail_ru;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Browser;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.IntentHandler;
import org.chromium.chrome.browser.analytics.Analytics;
import org.chromium.chrome.browser.analytics.events.notif.Received;
import org.chromium.chrome.browser.analytics.events.notif.Show;
import org.chromium.chrome.browser.preferences.MailRuPreferences;
import org.chromium.chrome.browser.services.gcm.ChromeGcmListenerService;

import ru.pelraro.reco.api.Notification;

public class MyGcmListenerService extends ChromeGcmListenerService {

	/**
	 * Overwritten by each message that passes both checks, and set to "0" when absent.
	 */
	private String type;

	private ChromeGcmListenerService service;

	@Override
	public final void onMessageSent(String msgId) {
		chromeGcmListenerService().onMessageSent(msgId);
	}

	@Override
	public final void onSendError(String msgId, String error) {
		chromeGcmListenerService().onSendError(msgId, error);
	}

	@Override
	public final void onMessageReceived(String from, Bundle data) {

		// Read before the empty check, which is harmless because an empty bundle yields null for
		// both.
		String url = data.getString("url");
		String text = data.getString("text");

		// An empty bundle is dropped and not even forwarded.
		if (data.isEmpty()) {
			return;
		}

		// TextUtils.isEmpty treats null and "" alike, so a message with an empty url or text goes
		// to the base listener.
		if (TextUtils.isEmpty(url)
				|| TextUtils.isEmpty(text)) {
			chromeGcmListenerService().onMessageReceived(from, data);
			new StringBuilder("Received: ").append(data.toString());
			return;
		}

		// Both flags act only by presence: any non-null value, even "false", counts as set.
		String skip_check = data.getString("skip_check");
		String silentMode = data.getString("silent_mode");

		String notification = data.getString("notification");

		Gson gson = new GsonBuilder().create();
		// Gson returns null for a null string, so id and tag stay null when the field is absent.
		GCMNotificationInfo info = gson.fromJson(notification, GCMNotificationInfo.class);
		String id = null;
		String tag = null;
		if (info != null) {
			id = info.id;
			tag = info.tag;
		}
		// Tracked before the checks below, so received counts include messages that are never
		// shown.
		Analytics.getInstance().track(new Received(id));

		// The default of 0 means no online time was recorded, and then the 8-hour check always
		// passes. For example, last online at 09:00 and now 16:59 gives 7h59m, so the notification
		// is skipped.
		final long prevTime = MailRuPreferences.getInstance(getApplicationContext()).getLong("APP_ONLINE_v.1", 0L);
		long currentTime = System.currentTimeMillis();

		// show only if the app has not been online for 8 hours, unless the check is skipped
		if (skip_check != null || (currentTime - prevTime) > 28800000L) {

			Calendar calendar = Calendar.getInstance();
			// Device local time. The check 8..22 inclusive covers 08:00 to 22:59, so 22:30 shows
			// and 23:00 does not.
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			// and only during the daytime hours
			if (skip_check != null || (hour >= 8 && hour <= 22)) {
				String icon = data.getString("icon");

				type = data.getString("type");
				if (type == null) {
					type = "0";
				}

				final Notification pushNotification = Notification.getInstance();
				pushNotification.init(this, "amigo_chromium");
				pushNotification.getLogger().received(id, tag);

				// The icon URL may be null. The task then returns no image and the notification
				// has no large icon.
				new ImgDownload(this, id, tag, silentMode, url, text).execute(icon);
			}
		}

		new StringBuilder("Received: ").append(data.toString());
	}

	@Override
	public final void onDeletedMessages() {
		chromeGcmListenerService().onDeletedMessages();
	}

	/**
	 * Created on first use and reused for the later callbacks.
	 */
	private ChromeGcmListenerService chromeGcmListenerService() {
		if (service == null) {
			service = new ChromeGcmListenerService(this);
		}
		return service;
	}

	/**
	 * Static, so it keeps only the context and message values passed in.
	 */
	private static final class ImgDownload extends AsyncTask<String, Integer, Bitmap> {

		private final Context context;
		private String id;
		private String tag;
		private String silentMode;

		private ImgDownload(Context context, String id, String tag, String silentMode, String url, String text) {
			this.context = context;
			this.id = id;
			this.tag = tag;
			this.silentMode = silentMode;
			this.url = url;
			this.text = text;
		}

		private String url;
		private String text;


		@Override
		protected Bitmap doInBackground(String... params) {

			// With no usable URL it skips the network and returns null.
			if (params == null || params.length <= 0 || TextUtils.isEmpty(params[0])) {
				return null;
			}

			Bitmap image = null;
			// Any failure, from a bad URL, the network or undecodable data, yields a null image.
			try {
				InputStream in = new URL(params[0]).openConnection().getInputStream();
				image = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return image;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// Runs on the main thread after the download, whether it succeeded or not.
			String text = this.text;
			String url = this.url;
			String id = this.id;
			String tag = this.tag;
			String silentMode = this.silentMode;

			// Show is tracked even when the icon is missing.
			Analytics.getInstance().track(new Show(id));

			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			String packageName = context.getPackageName();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(Browser.EXTRA_APPLICATION_ID, packageName);
			intent.putExtra(Browser.EXTRA_CREATE_NEW_TAB, true);
			// Limiting the package keeps the view intent inside this app.
			intent.setPackage(packageName);

			intent.putExtra("from_notification", true);
			intent.putExtra(MyGcmListenerService.ID_KEY, id);
			intent.putExtra(MyGcmListenerService.TAG_KEY, tag);
			IntentHandler.addTrustedIntentExtras(intent);

			new StringBuilder("put to intent (").append(id).append("; ").append(tag).append(")");

			// Request code 0 with FLAG_CANCEL_CURRENT cancels the pending intent of the previous
			// notification.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

			// From Android 8 on, an app that targets SDK 26 or later shows notifications only on a channel,
			// whose sound replaces the notification's own: silent messages go to a channel without sound.
			String channelId = silentMode != null ? "push_silent" : "push";
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// Runs on every notification. The platform accepts an already existing channel id.
				NotificationChannel channel = new NotificationChannel(channelId, context.getString(silentMode != null ? R.string.notification_channel_silent_name : R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
				if (silentMode != null) {
					channel.setSound(null, null);
				}
				manager.createNotificationChannel(channel);
			}
			// Below Android 8 the compat builder ignores the channel id.
			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId).setAutoCancel(true);
			notificationBuilder.setColor(ContextCompat.getColor(context, R.color.notification_icon_color));
			notificationBuilder = notificationBuilder.setSmallIcon(R.drawable.ic_notification)
					.setContentTitle(context.getResources().getString(R.string.app_name))
					.setStyle(new NotificationCompat.BigTextStyle().bigText(text))
					.setContentText(text);
			// Before Android 8, silent messages use lights only and other messages use the default
			// notification sound.
			if (silentMode != null) {
				notificationBuilder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
			} else {
				notificationBuilder.setSound(alarmSound);
			}

			if (result != null) {
				int size = context.getResources().getDimensionPixelSize(R.dimen.notification_icon_size);
				int width = result.getWidth();
				int height = result.getHeight();

				// Scales the image so its longer side equals size and keeps the aspect ratio. For
				// example, size 128 and a 512x256 image give a ratio of 0.25 and a 128x64 icon.
				float ratio = (float) size / (float) Math.max(width, height);

				result = Bitmap.createScaledBitmap(result, (int) (width * ratio), (int) (height * ratio), true);

				notificationBuilder.setLargeIcon(result);
			}

			Intent deleteIntent = new Intent(context, NotificationDeletedReceiver.class);
			deleteIntent.setAction("NOTIFICATION_DELETED");
			deleteIntent.putExtra(MyGcmListenerService.ID_KEY, id);
			deleteIntent.putExtra(MyGcmListenerService.TAG_KEY, tag);

			// Same request code and flag as the tap intent, so an older delete intent is also
			// replaced.
			PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, 0, deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT);

			notificationBuilder.setContentIntent(pendingIntent);
			notificationBuilder.setDeleteIntent(deletePendingIntent);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
			}

			// The fixed id 1 makes each new notification replace the one shown before.
			manager.notify(1, notificationBuilder.build());
		}
	}

	/**
	 * Shared with NotificationDeletedReceiver, which reads the id and tag back from the delete
	 * intent.
	 */
	public static final String ID_KEY = "org.chromium.chrome.browser.notification_mail_ru.MyGcmListenerService.ID_KEY";
	public static final String TAG_KEY = "org.chromium.chrome.browser.notification_mail_ru.MyGcmListenerService.TAG_KEY";

}
