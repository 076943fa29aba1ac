/*
 * Sends every event through one shared instance to a fixed list of four analytics sinks, passing
 * the event's group, name and data map on unchanged. The sink list is built when the instance is
 * first requested. start uses the Application to initialise the Google and MyTracker singletons,
 * which are the same objects held in that list.
 */
package org.chromium.chrome.browser.analytics;

import android.app.Application;

import java.util.Arrays;
import java.util.List;

import org.chromium.chrome.browser.analytics.events.Event;
import org.chromium.chrome.browser.analytics.impl.AppsFlyer;
import org.chromium.chrome.browser.analytics.impl.ExternalAnalytics;
import org.chromium.chrome.browser.analytics.impl.GoogleExternalAnalytics;
import org.chromium.chrome.browser.analytics.impl.MyTracker;
import org.chromium.chrome.browser.analytics.impl.StubAnalytics;

/**
 * Hands each event to every external analytics system.
 */
public final class Analytics {

    private static Analytics instance;

    /**
     * Arrays.asList makes a fixed-size list, so the sinks are always called in this order.
     */
    private final List<ExternalAnalytics> sinks = Arrays.asList(GoogleExternalAnalytics.getInstance(),
            MyTracker.getInstance(), new AppsFlyer(), new StubAnalytics());

    private Analytics() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    /**
     * The program's start: starts the trackers.
     */
    public static void start(final Application application) {
        GoogleExternalAnalytics.getInstance().init(application);
        MyTracker.getInstance().init();
    }

    public final void track(final Event event) {
        // If a sink throws, the loop stops and the later sinks miss the event.
        for (final ExternalAnalytics sink : sinks) {
            sink.track(event.group, event.name, event.data);
        }
    }
}
