package org.chromium.chrome.browser.analytics.impl;

import android.app.Activity;

/**
 * Deferred start notification for the given activity, meant to be run through
 * performAfterInitialised.
 */
public final class MyTracker$2 implements Runnable {
    private Activity activity;

    public MyTracker$2(final Activity a) {
        activity = a;
    }

    @Override
    public final void run() {
        com.my.tracker.MyTracker.onStartActivity(activity);
    }
}
