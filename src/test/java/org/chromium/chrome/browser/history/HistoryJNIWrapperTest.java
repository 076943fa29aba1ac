/*
 * Calls HistoryJNIWrapper directly. Setup clears history and then loads two pages in a new
 * window's tab, so exactly those two visits exist. The query helper fills its URL list inside the
 * callback and returns it straight away, so results count only when the callback runs before query
 * returns. found keeps every item seen, for timestamp checks.
 */
package org.chromium.chrome.browser.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.chrome.browser.Singletons;

@RunWith(RobolectricTestRunner.class)
public class HistoryJNIWrapperTest {
    private HistoryJNIWrapper history;
    private final List<HistoryJNIWrapper.HistoryItem> found = new ArrayList<>();

    @Before
    public void loadTwoPagesInTheWindowsTab() throws Exception {
        Singletons.forgetAll();
        Tab tab = Robolectric.buildActivity(ChromeTabbedActivity.class).setup().get().getActivityTab();
        history = new HistoryJNIWrapper();
        // Clearing before the loads means queries see only these two pages.
        HistoryJNIWrapper.nativeClearHistory(history.nativeHistoryJNIWrapper, () -> {});
        tab.loadUrl("https://data.example/news");
        tab.loadUrl("https://images.example/cats");
    }

    private List<String> query(String text) {
        List<String> urls = new ArrayList<>();
        history.query(text, items -> {
            found.addAll(items);
            for (HistoryJNIWrapper.HistoryItem item : items) urls.add(item.url);
        });
        return urls;
    }

    @Test
    public void loadedPagesAreFoundByTitleOrUrlNewestFirst() {
        assertEquals(Arrays.asList("https://images.example/cats", "https://data.example/news"), query(""));
        // The newest item's timestamp must be within five seconds of now, so it is stored in
        // milliseconds at load time.
        assertTrue(Math.abs(System.currentTimeMillis() - found.get(0).timestamp) < 5000);
        // "news" matches only the first URL's path and "images.example" only the second URL's
        // host, so each query returns one page.
        assertEquals(Collections.singletonList("https://data.example/news"), query("news"));
        assertEquals(Collections.singletonList("https://images.example/cats"), query("images.example"));
    }

    @Test
    public void removeDropsTheUrlAndClearDropsAll() {
        HistoryJNIWrapper.nativeRemoveHistoryItem(history.nativeHistoryJNIWrapper, "https://data.example/news");
        assertEquals(Collections.singletonList("https://images.example/cats"), query(""));

        // A one-element array lets the lambda set a flag; asserting straight after the call checks
        // that the clear callback ran before the call returned.
        boolean[] cleared = {false};
        HistoryJNIWrapper.nativeClearHistory(history.nativeHistoryJNIWrapper, () -> cleared[0] = true);
        assertTrue(cleared[0]);
        assertEquals(Collections.emptyList(), query(""));
    }
}
