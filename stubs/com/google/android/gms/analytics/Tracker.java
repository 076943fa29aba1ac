// Stand-in for the Google Analytics SDK's Tracker: logs each value set and each hit sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    public void set(String key, String value) {
        Log.i("Tracker", "set " + key + "=" + value);
    }

    public void send(Map<String, String> hit) {
        Log.i("Tracker", "send " + hit);
    }
}
