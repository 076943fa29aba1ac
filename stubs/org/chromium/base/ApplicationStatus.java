// Stand-in for the browser host's org.chromium.base.ApplicationStatus: tracks the states the activities report and tells the listeners.
package org.chromium.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps each live activity's last reported state, drops it on DESTROYED, and tells the listeners
 * registered for that activity. The application state is the most active of the kept states:
 * resumed beats paused, which beats started, stopped or created. Its listeners hear of it only
 * when it changes.
 */
public class ApplicationStatus {
    /** Activity states, as the activities report them. */
    public static final int CREATED = 1, STARTED = 2, RESUMED = 3, PAUSED = 4, STOPPED = 5, DESTROYED = 6;

    public interface ActivityStateListener {
        void onActivityStateChange(Activity activity, int newState);
    }

    public interface ApplicationStateListener {
        void onApplicationStateChange(int newState);
    }

    private static final Map<Activity, Integer> sActivityStates = new LinkedHashMap<>();
    private static final Map<ActivityStateListener, Activity> sActivityStateListeners = new LinkedHashMap<>();
    private static final ObserverList<ApplicationStateListener> sApplicationStateListeners = new ObserverList<>();
    private static Activity sLastFocusedActivity;
    private static int sApplicationState = ApplicationState.HAS_DESTROYED_ACTIVITIES;

    /** Called by the activities at each step of their lifecycle. */
    public static void onStateChange(Activity activity, int newState) {
        if (newState == DESTROYED) {
            sActivityStates.remove(activity);
            if (sLastFocusedActivity == activity) sLastFocusedActivity = null;
        } else {
            sActivityStates.put(activity, newState);
            if (newState == RESUMED) sLastFocusedActivity = activity;
        }
        for (Map.Entry<ActivityStateListener, Activity> entry : new ArrayList<>(sActivityStateListeners.entrySet())) {
            if (entry.getValue() == activity) entry.getKey().onActivityStateChange(activity, newState);
        }
        int state = ApplicationState.HAS_DESTROYED_ACTIVITIES;
        for (int activityState : sActivityStates.values()) {
            state = Math.min(state, activityState == RESUMED ? ApplicationState.HAS_RUNNING_ACTIVITIES
                    : activityState == PAUSED ? ApplicationState.HAS_PAUSED_ACTIVITIES
                    : ApplicationState.HAS_STOPPED_ACTIVITIES);
        }
        if (state == sApplicationState) return;
        sApplicationState = state;
        for (ApplicationStateListener listener : sApplicationStateListeners) {
            listener.onApplicationStateChange(state);
        }
    }

    public static Activity getLastTrackedFocusedActivity() {
        return sLastFocusedActivity;
    }

    public static void registerStateListenerForActivity(ActivityStateListener listener, Activity activity) {
        sActivityStateListeners.put(listener, activity);
    }

    public static void unregisterActivityStateListener(ActivityStateListener listener) {
        sActivityStateListeners.remove(listener);
    }

    public static void registerApplicationStateListener(ApplicationStateListener listener) {
        sApplicationStateListeners.addObserver(listener);
    }
}
