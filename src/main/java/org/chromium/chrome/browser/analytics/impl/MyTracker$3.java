package org.chromium.chrome.browser.analytics.impl;

import android.app.Activity;

/**
 * Deferred stop notification, the counterpart of MyTracker$2.
 */
public final class MyTracker$3 implements Runnable {
    private Activity activity;

    public MyTracker$3(final Activity a) {
        activity = a;
    }

    @Override
    public final void run() {
        com.my.tracker.MyTracker.onStopActivity(activity);
    }
}
