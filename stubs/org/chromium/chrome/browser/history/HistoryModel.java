// Stand-in for the browser host's native history service: the visits in memory, behind HistoryJNIWrapper's natives (stubs/native).
package org.chromium.chrome.browser.history;

import android.content.Context;

import java.lang.reflect.Method;
import java.time.Clock;
import java.util.ArrayList;
import java.util.List;

import org.chromium.base.ContextUtils;
import org.chromium.chrome.browser.profiles.Profile;

public class HistoryModel {
    private static final class Visit {
        final long id;
        final String url;
        final String title;
        final long time;

        Visit(long id, String url, String title, long time) {
            this.id = id;
            this.url = url;
            this.title = title;
            this.time = time;
        }
    }

    private static final List<Visit> VISITS = new ArrayList<>();
    private static Context sOwner;
    private static long sLastId;
    /** The wall clock that stamps the visits (a test may set another). */
    static Clock clock = Clock.systemDefaultZone();

    /** The visits of the running app: a new app (as each Robolectric test has) starts with none. */
    private static List<Visit> visits() {
        if (sOwner != ContextUtils.getApplicationContext()) {
            sOwner = ContextUtils.getApplicationContext();
            VISITS.clear();
        }
        return VISITS;
    }

    /** Records a page that a Tab loads. */
    public static synchronized void addVisit(String url, String title) {
        visits().add(new Visit(++sLastId, url, title, clock.millis()));
    }

    /** One history for the one profile. */
    static long nativeInit(Profile profile) {
        return 1;
    }

    static void nativeDestroy(long handle) {
    }

    /** Visits whose title or URL holds the text (all for an empty one), newest first, times in seconds. */
    static synchronized void nativeQueryHistory(long handle, String query, List<HistoryJNIWrapper.HistoryItem> items,
            HistoryJNIWrapper.HistoryQueryCallback callback) {
        String text = query == null ? "" : query.toLowerCase();
        try {
            Method add = HistoryJNIWrapper.class.getDeclaredMethod("addToHistoryItemsList",
                    List.class, long.class, String.class, String.class, long.class);
            add.setAccessible(true);
            for (int i = visits().size() - 1; i >= 0; i--) {
                Visit visit = VISITS.get(i);
                if (visit.url.toLowerCase().contains(text) || (visit.title != null && visit.title.toLowerCase().contains(text))) {
                    add.invoke(null, items, visit.id, visit.title, visit.url, visit.time / 1000);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        callback.onHistoryLoaded(items);
    }

    static synchronized void nativeRemoveHistoryItem(long handle, String url) {
        visits().removeIf(visit -> visit.url.equals(url));
    }

    static synchronized void nativeClearHistory(long handle, HistoryJNIWrapper.HistoryClearedCallback callback) {
        visits().clear();
        callback.onHistoryCleared();
    }
}
