/*
 * Tests how Analytics hands events to its sinks: MyTracker activity calls made before
 * Analytics.start are held back and reach its log once it starts, a tracked Like reaches the
 * Tracker log with its fields but adds nothing to MyTracker, and an event named search does reach
 * MyTracker.
 */
package org.chromium.chrome.browser.analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.chromium.chrome.browser.analytics.events.Event;
import org.chromium.chrome.browser.analytics.events.rnews.Like;
import org.chromium.chrome.browser.analytics.impl.MyTracker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * Messages logged under the tag, in the order they were logged.
     */
    private static List<String> logged(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void startedSinksGetEachEventAndMyTrackerOnlyItsWhitelistAndQueuedActivityCalls() {
        MyTracker.getInstance().isInitialized = false; // a window opened by an earlier test started it
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        MyTracker.getInstance().onStartActivity(activity);
        MyTracker.getInstance().onStopActivity(activity);
        // A second of looper time passes, yet nothing is logged while Analytics is not started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Collections.emptyList(), logged("MyTrackerSDK"));

        Analytics.start(RuntimeEnvironment.getApplication());
        // After start, half a second lets the held calls run; they come out in call order, each
        // named by the activity's class name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<String> activityCalls = Arrays.asList("onStartActivity Activity", "onStopActivity Activity");
        assertEquals(activityCalls, logged("MyTrackerSDK"));

        Analytics.getInstance().track(new Like("42"));
        assertEquals(Collections.singletonList("send {&doc_id=42, &ea=Like, &ec=rnews, &el=42, &t=event}"),
                logged("Tracker"));
        // The Like leaves the MyTrackerSDK log unchanged.
        assertEquals(activityCalls, logged("MyTrackerSDK"));

        Analytics.getInstance().track(new Event("", "search") {});
        // Index 2 is the first entry after the two activity calls.
        assertEquals("trackEvent search", logged("MyTrackerSDK").get(2));
    }
}
