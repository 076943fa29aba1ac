package org.chromium.chrome.browser;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import org.chromium.chrome.browser.database.MailDataBase;

import ru.pelraro.reco.api.DaoProvider;

/** Tests share one process: each test starts the program's singletons anew, on its own application. */
public final class Singletons {
    private Singletons() {}

    /** Drops the instance each named class keeps in a static field of its own type. */
    public static void forget(String... classNames) throws Exception {
        for (String name : classNames) {
            Class<?> type = Class.forName(name);
            for (Field field : type.getDeclaredFields()) {
                // Only static fields of the class's own type are cleared; other static state
                // stays.
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    // For a static field the receiver is ignored, so null is passed.
                    field.set(null, null);
                }
            }
        }
    }

    /**
     * The singletons of the tiles, the local database, the preferences, the ad loader and the recommendation client,
     * once the work that earlier tests' pages left running has ended (it would make them again, on the old
     * application): their feed trackers are stopped, their loads and requests waited for (at most five seconds) and
     * the answers they post run.
     */
    public static void forgetAll() throws Exception {
        long end = System.currentTimeMillis() + 5000;
        // Three quiet checks in a row, about 60 ms apart, end the wait. A busy check sets the
        // count back to zero, and the five-second deadline ends the wait regardless.
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            quiet = busy() ? 0 : quiet + 1;
        }
        forget("org.chromium.chrome.browser.ntp.NewTabPageTileSingleton", "org.chromium.chrome.browser.database.MailDataBase",
                "org.chromium.chrome.browser.preferences.MailRuPreferences", "org.chromium.chrome.browser.ntp.feed.ad.YandexAdLoader",
                "ru.pelraro.reco.api.Reco", "ru.pelraro.reco.api.MailRuFeed", "ru.pelraro.reco.api.WebLogger",
                "ru.pelraro.reco.api.DaoProvider", "ru.pelraro.reco.api.CategoriesStorage", "ru.pelraro.reco.api.DocumentsStorage",
                "ru.pelraro.reco.api.RecoSharedPreferences");
        // The databases open at once on this test's application: a late answer to an earlier test finds them, and
        // opens no second connection to its own old database.
        DaoProvider.getInstance(RuntimeEnvironment.getApplication());
        MailDataBase.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Whether a thread runs the program's code or a request; a feed tracker is stopped on the way. */
    private static boolean busy() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            // The checking thread itself is skipped, and so is main, which the loop above idles.
            if (thread.getKey() == Thread.currentThread() || thread.getKey().getName().equals("main")) continue;
            for (StackTraceElement frame : thread.getValue()) {
                // The feed tracker's thread is interrupted on every pass where it is seen, before
                // the busy check below.
                if (frame.getClassName().endsWith("NewTabPageFeedAdapter$ViewInOutTracker")) thread.getKey().interrupt();
                if (frame.getClassName().startsWith("ru.pelraro.") || frame.getClassName().startsWith("org.chromium.")
                        || frame.getClassName().startsWith("okhttp3.RealCall")) {
                    return true;
                }
            }
        }
        return false;
    }
}
