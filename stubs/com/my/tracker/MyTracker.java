// Stand-in for the MyTracker SDK's MyTracker: logs each event and activity start/stop it is sent.
package com.my.tracker;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class MyTracker {
    public static void trackEvent(String name) {
        Log.i("MyTrackerSDK", "trackEvent " + name);
    }

    public static void trackEvent(String name, Map<String, String> data) {
        Log.i("MyTrackerSDK", "trackEvent " + name + " " + data);
    }

    public static void onStartActivity(Activity activity) {
        Log.i("MyTrackerSDK", "onStartActivity " + activity.getClass().getSimpleName());
    }

    public static void onStopActivity(Activity activity) {
        Log.i("MyTrackerSDK", "onStopActivity " + activity.getClass().getSimpleName());
    }
}
