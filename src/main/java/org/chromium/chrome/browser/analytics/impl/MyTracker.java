/*
 * Forwards a small set of events to the myTracker library, and holds back activity start, stop and
 * campaign notifications until init marks the library ready. Work submitted before init is queued,
 * and a main-thread Handler polls every 500 ms; the first poll after init runs the queue in
 * insertion order and then clears it. After init, performAfterInitialised runs work at once on the
 * calling thread. track is never deferred: it builds "group/name", or just name when group is
 * empty, and sends the event only when that exact string is on the supported list.
 */
package org.chromium.chrome.browser.analytics.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.my.tracker.campaign.CampaignReceiver;

import org.chromium.chrome.browser.util.Log;

public final class MyTracker implements ExternalAnalytics {

    private static MyTracker instance;
    /**
     * Bound to the main looper, so polls and queued runnables run on the main thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Matched exactly against the full event name: group "" with name "search" gives "search" and
     * is sent, while group "x" with name "search" gives "x/search" and is dropped.
     */
    private static final List<String> SUPPORTED_EVENTS = new ArrayList<>();

    static {
        SUPPORTED_EVENTS.add("ad_click");
        SUPPORTED_EVENTS.add("retention");
        SUPPORTED_EVENTS.add("ad_redirect_pass");
        SUPPORTED_EVENTS.add("search");
    }

    /**
     * Polls until init has run; removing its callbacks before posting again keeps at most one
     * pending poll on the handler.
     */
    final Runnable runPendingRunnablesRunnable = new Runnable() {
        @Override
        public final void run() {
            if (isInitialized) {
                for (final Runnable runnable : pendingRunnables) {
                    runnable.run();
                }
                pendingRunnables.clear();
            } else {
                handler.removeCallbacks(runPendingRunnablesRunnable);
                handler.postDelayed(runPendingRunnablesRunnable, 500);
            }
        }
    };
    final List<Runnable> pendingRunnables = new ArrayList<>();
    /**
     * Set only by init; nothing shown here ever sets it back to false.
     */
    public boolean isInitialized = false;

    private MyTracker() {
    }

    /**
     * Lazily creates the single instance; synchronized, so concurrent first calls still share one
     * object.
     */
    public static synchronized MyTracker getInstance() {
        if (instance == null) {
            instance = new MyTracker();
        }
        return instance;
    }

    /**
     * Marks the library initialised, so the queued work runs at the next poll.
     */
    public final void init() {
        isInitialized = true;
    }

    /**
     * Deferred start notification for the given activity, run through performAfterInitialised.
     */
    public final void onStartActivity(final Activity activity) {
        performAfterInitialised(new Runnable() {
            @Override
            public final void run() {
                com.my.tracker.MyTracker.onStartActivity(activity);
            }
        });
    }

    /**
     * Deferred stop notification, the counterpart of onStartActivity.
     */
    public final void onStopActivity(final Activity activity) {
        performAfterInitialised(new Runnable() {
            @Override
            public final void run() {
                com.my.tracker.MyTracker.onStopActivity(activity);
            }
        });
    }

    /**
     * Hands the context and intent to the library's CampaignReceiver once the library is
     * initialised.
     */
    public final void onCampaign(final Context context, final Intent intent) {
        performAfterInitialised(new Runnable() {
            @Override
            public final void run() {
                new CampaignReceiver().onReceive(context, intent);
            }
        });
    }

    @Override
    public final void track(final String group, final String name, final Map<String, String> data) {
        final StringBuilder builder = new StringBuilder();
        // group must not be null, because isEmpty is called on it directly.
        if (!group.isEmpty()) {
            builder.append(group).append("/");
        }
        builder.append(name);

        final String eventName = builder.toString();
        if (!SUPPORTED_EVENTS.contains(eventName)) {
            return;
        }

        Log.i("MyTracker", "Sending myTracker event: { name=" + eventName + " data=" + data + " }");

        // data must not be null; an empty map uses the overload that takes the name only.
        if (data.isEmpty()) {
            com.my.tracker.MyTracker.trackEvent(eventName);
        } else {
            com.my.tracker.MyTracker.trackEvent(eventName, data);
        }
    }

    /**
     * Before init, each call queues the runnable and restarts the 500 ms timer, so a burst of
     * calls pushes the first poll back until 500 ms after the last one.
     */
    public final void performAfterInitialised(final Runnable runnable) {
        if (isInitialized) {
            runnable.run();
        } else {
            pendingRunnables.add(runnable);
            handler.removeCallbacks(runPendingRunnablesRunnable);
            handler.postDelayed(runPendingRunnablesRunnable, 500);
        }
    }
}
