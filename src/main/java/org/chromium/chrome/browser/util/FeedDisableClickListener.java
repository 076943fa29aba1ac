/*
 * Dialog button handler that turns the feed off: a click stores false under the "FEED_SHOWN_v.1"
 * preference, which RecoHelper.shouldShowFeed reads, then runs the optional follow-up.
 */
package org.chromium.chrome.browser.util;

import android.app.Activity;
import android.content.DialogInterface;

import org.chromium.chrome.browser.preferences.MailRuPreferences;

public final class FeedDisableClickListener implements DialogInterface.OnClickListener {

    private Activity activity;
    private Runnable afterDisable;

    public FeedDisableClickListener(Activity activity, Runnable afterDisable) {
        this.activity = activity;
        this.afterDisable = afterDisable;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        MailRuPreferences.getInstance(activity).putBoolean("FEED_SHOWN_v.1", false);
        // The follow-up may be null, in which case a click only writes the flag.
        if (afterDisable != null) {
            afterDisable.run();
        }
    }
}
