/*
 * Builds ChromeTabbedActivity under Robolectric and checks, through the request log that
 * StubServer keeps, that the install, start and first-search pings go out the right number of
 * times and carry the referral code. setUp clears the static state the pings rely on, so each test
 * starts from a first launch. await turns the main looper until the answers that arrive on other
 * threads have been handled.
 */
package org.chromium.chrome.browser.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.EditorInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import netstub.PingsRoute;
import netstub.StubServer;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.analytics.adwords.AdWords;
import org.chromium.chrome.browser.analytics.adwords.GPController;
import org.chromium.chrome.browser.omnibox.UrlBar;
import org.chromium.chrome.browser.preferences.MailRuPreferences;
import org.chromium.chrome.browser.Singletons;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadow.api.Shadow;

/** The install pings and the referral lookup, started by the main window, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PingsTest {
    private Context app;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server runs once for the whole class, which is why setUp clears its log before each
        // test.
        StubServer.start();
    }

    /** The preferences, AdWords and GPController's waiting pings are static: each test starts afresh. */
    @Before
    public void setUp() throws Exception {
        // Each listed class keeps its singleton in a static field named instance; setting it to
        // null makes the next getInstance build a fresh object.
        Singletons.forgetAll();
        for (Class<?> type : Arrays.asList(MailRuPreferences.class, AdWords.class)) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The list of waiting pings is static and is cleared in place, so a ping queued in one
        // test is never sent in the next.
        Field waiting = GPController.class.getDeclaredField("sendGPs");
        waiting.setAccessible(true);
        ((List<?>) waiting.get(null)).clear();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // each lookup runs in turn, its result on the main looper
        app = RuntimeEnvironment.getApplication();
        StubServer.LOG.clear();
    }

    @After
    public void tearDown() {
        // Reset after every test, even a failed one, so the next test's pings are answered.
        PingsRoute.metricsDown = false;
    }

    private static ChromeTabbedActivity start() {
        // setup() runs the activity through create, start and resume, which is where the window
        // starts the pings and the lookup.
        return Robolectric.buildActivity(ChromeTabbedActivity.class).setup().get();
    }

    /** Pings and lookups logged by the stand-in server so far, whose URL holds the text. */
    private static List<String> requests(String text) {
        // Matches substrings, so "type=start" counts every logged URL that contains it.
        return StubServer.LOG.stream().filter(line -> line.contains(text)).collect(Collectors.toList());
    }

    /** Runs the main looper, waiting for the pings' answers that other threads post to it. */
    private static void await(BooleanSupplier done) {
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        // At most 100 rounds, each of which idles and then waits up to 100 ms for a posted
        // message, giving about ten seconds before the assertion fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            main.idle();
            main.poll(100);
        }
        assertTrue(done.getAsBoolean());
    }

    private boolean installSent() {
        return MailRuPreferences.getInstance(app).getBoolean("MRDS_INSTALL_SENDED_v.1", false);
    }

    @Test
    public void startPingOncePerStartInstallPingUntilAnsweredBothWithTheAdWordsReferral() throws InterruptedException {
        // The lookup sends this device id; these tests expect a code back for campaign-device and
        // none for plain-device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "campaign-device");
        PingsRoute.metricsDown = true;
        start();
        // Unanswered, both calls fail: done once OkHttp's own retries stop coming in.
        await(() -> requests("type=install").size() > 0 && requests("type=start").size() > 0);
        // Reads the version.txt count every 500 ms until two reads in a row match. Example: counts
        // 1, 2, 2 stop the loop after the third read.
        for (int seen = -1; seen != requests("version.txt").size(); Thread.sleep(500)) {
            seen = requests("version.txt").size();
        }
        // Even with both pings failing, the lookup runs only once.
        assertEquals(1, requests("conversion/app/1.0/?dev_token=").size());
        assertEquals("123456", MailRuPreferences.getInstance(app).getGP());
        assertFalse(installSent());
        // The pings carry the device's ids, so their requests are not written to the log.
        assertTrue(ShadowLog.getLogsForTag("OkHttp").isEmpty());

        // On the second start the server answers, so the unsent install ping is sent again
        // together with a single start ping.
        PingsRoute.metricsDown = false;
        StubServer.LOG.clear();
        start();
        await(() -> installSent() && requests("type=start").size() == 1);
        assertEquals(1, requests("type=install").size());
        assertTrue(requests("type=install").get(0).endsWith("&rfr=123456"));
        assertTrue(requests("type=start").get(0).endsWith("&rfr=123456"));

        StubServer.LOG.clear();
        // On the third start install is already marked sent and the code is already stored, so
        // only the start ping goes out.
        start();
        await(() -> requests("type=start").size() == 1);
        assertEquals(0, requests("type=install").size());
        assertEquals(0, requests("conversion/app").size());
    }

    @Test
    public void referralLookupStopsAfterTenTriesThirtySecondsApartThenPingsCarryTheDefaultCode() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "plain-device");
        start();
        // Each round checks that no new lookup comes within 29 seconds and then crosses the
        // 30-second mark. After nine rounds the tenth lookup has just been made.
        for (int tries = 1; tries < 10; tries++) {
            assertEquals(tries, requests("conversion/app").size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
            assertEquals(tries, requests("conversion/app").size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // No version.txt request is made while the lookup is still retrying.
        assertEquals(0, requests("version.txt").size());
        // Ten more minutes bring no eleventh lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals(10, requests("conversion/app").size());
        // The retry counter is stored in preferences and equals the number of tries.
        assertEquals(10, MailRuPreferences.getInstance(app).getInt("ADWORDS_CURRENT_RETRY_PREFS", 0));

        await(() -> installSent() && requests("type=start").size() == 1);
        // Once the lookup gives up, both pings carry the code the test expects by default.
        assertTrue(requests("type=install").get(0).endsWith("&rfr=700001"));
        assertTrue(requests("type=start").get(0).endsWith("&rfr=700001"));
    }

    @Test
    public void firstSearchPingOnceFromASearchSubmittedInTheOmnibox() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "campaign-device");
        UrlBar urlBar = (UrlBar) start().findViewById(R.id.url_bar);
        urlBar.requestFocus();
        urlBar.setText("weather");
        // IME_ACTION_GO submits the typed text as a search.
        urlBar.onEditorAction(EditorInfo.IME_ACTION_GO);
        await(() -> MailRuPreferences.getInstance(app).getBoolean("MRDS_FIRST_SEARCH_SENDED_v.1", false));
        assertEquals(1, requests("type=first_search").size());
    }
}
