package org.chromium.chrome.browser.analytics.impl;

import android.content.Context;
import android.content.Intent;

import com.my.tracker.campaign.CampaignReceiver;

/**
 * Passes a received campaign intent to the library's receiver once it can be run.
 */
public final class MyTracker$4 implements Runnable {
    private Context context;
    private Intent intent;

    public MyTracker$4(final Context c, final Intent i) {
        context = c;
        intent = i;
    }

    @Override
    public final void run() {
        new CampaignReceiver().onReceive(context, intent);
    }
}
