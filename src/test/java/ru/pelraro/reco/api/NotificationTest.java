/*
 * Drives push handling end to end under Robolectric. setUp starts the stub server, resets the
 * client singletons and the recorded pushes, launches the tabbed activity and runs the services it
 * starts, until the token has been posted to /register. Each test then fakes a Play services
 * message with deliver and waits for notification id 1 through shown. It then checks what the stub
 * server recorded under /activity and what the Tracker stub logged. hour and lastOnlineHoursAgo
 * set the local clock and the last-online time that the tests expect to decide whether a message
 * is shown.
 */
package ru.pelraro.reco.api;

import static org.chromium.chrome.browser.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.gson.JsonObject;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

import netstub.PushRoute;
import netstub.StubServer;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.notification_mail_ru.MyGcmListenerService;
import org.chromium.chrome.browser.notification_mail_ru.MyInstanceIDListenerService;
import org.chromium.chrome.browser.notification_mail_ru.RegistrationIntentService;
import org.chromium.chrome.browser.preferences.MailRuPreferences;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

/** Push as the program joins it: the window's start registers, messages come through the manifest's services. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * Being static, this is read when the class loads, before any hour call changes the default,
     * so tearDown restores the real zone.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();
    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Without this, a registration flag kept from an earlier test could satisfy the wait at
        // the end of setUp.
        RecoTest.forgetInstances();
        // SENT is static and outlives each test; left uncleared, the count of exactly one
        // /register post would fail from the second test on.
        PushRoute.SENT.clear();
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf(app.getSystemService(NotificationManager.class));
        Robolectric.buildActivity(ChromeTabbedActivity.class).setup();
        runStartedServices();
        // Both conditions are awaited so that every test starts only after registration has fully
        // finished. The token test relies on there being exactly one post here.
        await(() -> sent("/register").size() == 1 && RecoSharedPreferences.getInstance(app).isSendMailRu());
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(ZONE);
    }

    /** Runs the services that were started, as Android would. */
    private void runStartedServices() throws InterruptedException {
        // getNextStartedService removes each queued intent, so the loop ends when the queue is
        // empty. Services started while one runs are still picked up. Intents for other services
        // are dropped unrun.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent().getClassName().equals(RegistrationIntentService.class.getName())) {
                RegistrationIntentService service = Robolectric.buildService(RegistrationIntentService.class, started)
                        .create().startCommand(0, 1).get();
                // Waiting for stopSelf means the service's work is done before the next intent is
                // taken and before setUp's own wait.
                await(() -> shadowOf(service).isStoppedBySelf());
            }
        }
    }

    private static List<JsonObject> sent(String path) {
        return PushRoute.SENT.getOrDefault(path, Collections.emptyList());
    }

    private static List<String> reports() {
        // Each /activity body becomes "status id", for example "received p1", which is the form
        // the tests compare.
        return sent("/activity").stream().map(body -> body.getAsJsonObject("notify_status").get("status").getAsString()
                + " " + body.getAsJsonObject("notify_status").get("id").getAsString()).collect(Collectors.toList());
    }

    /** The local clock reads this hour now. */
    private static void hour(int hour) {
        // Gives the offset that makes the local hour equal the wanted one, kept in -12..11. For
        // example, wanting 3 at 20 UTC: 3-20+12 = -5, floorMod(-5, 24) = 19, 19-12 = 7, so UTC+7,
        // where 20+7 = 27 reads 03. Minutes are left as they are.
        int offset = Math.floorMod(hour - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 12, 24) - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)));
    }

    private void lastOnlineHoursAgo(int hours) {
        MailRuPreferences.getInstance(app).appSettings.edit()
                .putLong("APP_ONLINE_v.1", System.currentTimeMillis() - hours * 3600000L).apply();
    }

    /** A message as Play services deliver it, to the service that the manifest names for it. */
    private void deliver(String id, String... keysAndValues) {
        // The stub listener removes "from" and passes the other extras on as the message. The
        // "notification" JSON carries the id and the tag "doc" that the received test later reads
        // back from /activity.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("from", "YOUR_GCM_SENDER_ID").putExtra("notification", "{\"id\":\"" + id + "\",\"tag\":\"doc\"}");
        // Extras come as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Resolving through the package manager checks that the manifest routes the RECEIVE action
        // to this service, not only that the class can handle it.
        assertEquals(MyGcmListenerService.class.getName(),
                app.getPackageManager().resolveService(message, 0).serviceInfo.name);
        Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);
    }

    private android.app.Notification shown(String text) throws InterruptedException {
        // The wait is on the text as well as the id, so the check matches the expected message
        // rather than anything shown earlier under id 1.
        await(() -> notifications.getNotification(1) != null
                && text.equals(String.valueOf(notifications.getNotification(1).extras.getCharSequence("android.text"))));
        return notifications.getNotification(1);
    }

    @Test
    public void messageAfterEightHoursAwayInDaytimeIsShownOpensItsUrlAndIsReported() throws Exception {
        // Nine hours away is past the eight hours named in the test, and noon is daytime, so the
        // message must pass without skip_check.
        lastOnlineHoursAgo(9);
        hour(12);
        deliver("p1", "url", "https://data.example/page", "text", "Hello", "icon", "https://push.example/icons/icon.png");

        android.app.Notification notification = shown("Hello");
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence("android.title").toString());
        assertNotNull(notification.getLargeIcon());
        // getSavedIntent yields the intent inside the PendingIntent, so the tap can be resolved
        // and replayed as a real launch.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(tap.getBooleanExtra("from_notification", false));
        assertEquals("p1", tap.getStringExtra(MyGcmListenerService.ID_KEY));
        assertEquals(ChromeTabbedActivity.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
        ChromeTabbedActivity opened = Robolectric.buildActivity(ChromeTabbedActivity.class, tap).setup().get();
        assertEquals("https://data.example/page", opened.getActivityTab().getUrl());

        await(() -> reports().equals(Collections.singletonList("received p1")));
        JsonObject received = sent("/activity").get(0);
        // The report must carry the same token that registration posted.
        assertEquals(sent("/register").get(0).get("token"), received.get("token"));
        assertEquals("doc", received.getAsJsonObject("notify_status").get("tag").getAsString());
        List<String> hits = ShadowLog.getLogsForTag("Tracker").stream().map(item -> item.msg).collect(Collectors.toList());
        // The Tracker stub logs each hit map as text; &ea is the event action parameter, and the
        // hit must also name the message id.
        assertTrue(hits.toString(), hits.stream().anyMatch(hit -> hit.contains("&ea=Received") && hit.contains("p1")));
        assertTrue(hits.toString(), hits.stream().anyMatch(hit -> hit.contains("&ea=Show") && hit.contains("p1")));
    }

    @Test
    public void messagesWhileTheAppWasInUseOrAtNightAreNotShownUnlessTheCheckIsSkipped() throws Exception {
        hour(12);
        // No last-online time has been set yet, so the value recorded by the activity start in
        // setUp applies.
        deliver("recent", "url", "https://data.example/a", "text", "In use"); // the window was just resumed
        lastOnlineHoursAgo(9);
        // At 03:00 local time both following messages fall at night; "host" also lacks a url,
        // which is logged instead.
        hour(3);
        deliver("night", "url", "https://data.example/b", "text", "At night");
        deliver("host", "text", "No url");
        lastOnlineHoursAgo(0);
        // A last-online time of zero would block this message; skip_check is what lets it through.
        deliver("skip", "url", "https://data.example/c", "text", "Skipped", "skip_check", "1");

        shown("Skipped");
        // await cannot wait for something that must not happen, so a fixed pause gives stray
        // reports time to arrive before only "received skip" is accepted.
        Thread.sleep(300);
        assertEquals(Collections.singletonList("received skip"), reports());
        assertTrue(ShadowLog.getLogsForTag("ChromeGcmListenerService").get(0).msg.contains("No url"));
    }

    @Test
    public void dismissingTheNotificationReportsIt() throws Exception {
        deliver("p2", "url", "https://data.example/page", "text", "Dismiss me", "skip_check", "1");
        // deleteIntent is what Android fires when the user swipes a notification away, so sending
        // it plays a dismissal.
        shown("Dismiss me").deleteIntent.send();

        await(() -> reports().contains("dismissed p2"));
        assertTrue(ShadowLog.getLogsForTag("Tracker").stream().anyMatch(item -> item.msg.contains("&ea=Dissmiss")));
    }

    @Test
    public void aSilentMessageGoesToAChannelWithoutSound() throws Exception {
        deliver("p3", "url", "https://data.example/page", "text", "Quiet", "skip_check", "1", "silent_mode", "1");
        String channel = shown("Quiet").getChannelId();
        // A null sound on the notification's own channel shows that silent_mode picked a soundless
        // channel.
        assertNull(app.getSystemService(NotificationManager.class).getNotificationChannel(channel).getSound());
    }

    @Test
    public void theTokenIsRegisteredOnceAndAgainAfterARefreshThatNeedsIt() throws Exception {
        String token = sent("/register").get(0).get("token").getAsString();
        // After the restart exactly one /register post must remain.
        Robolectric.buildActivity(ChromeTabbedActivity.class).setup(); // the program starts again
        runStartedServices();
        Thread.sleep(300);
        assertEquals(1, sent("/register").size());
        Intent refresh = new Intent("com.google.android.gms.iid.InstanceID").setPackage(app.getPackageName());
        assertEquals(MyInstanceIDListenerService.class.getName(),
                app.getPackageManager().resolveService(refresh, 0).serviceInfo.name);
        Robolectric.buildService(MyInstanceIDListenerService.class, refresh).create().startCommand(0, 1);
        // With the stored registration current, the refresh starts no service at all.
        assertNull(shadowOf(app).peekNextStartedService()); // the registration holds

        RecoSharedPreferences.getInstance(app).putAppVersion(-1); // it was made by an older version of the app
        // With the stored version no longer matching, this refresh must queue the registration
        // service, which runStartedServices then runs.
        Robolectric.buildService(MyInstanceIDListenerService.class, refresh).create().startCommand(0, 1);
        runStartedServices();
        await(() -> sent("/register").size() == 2);
        Thread.sleep(300);
        List<String> tokens = new ArrayList<>();
        sent("/register").forEach(body -> tokens.add(body.get("token").getAsString()));
        // Both posts carry the same token, because the InstanceID stub keeps one token per sender
        // and scope in preferences.
        assertEquals(Collections.nCopies(2, token), tokens);
    }
}
