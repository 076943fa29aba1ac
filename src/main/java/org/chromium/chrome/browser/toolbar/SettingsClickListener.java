/*
 * Opens the feed settings activity when the settings control of the normal new tab page is
 * clicked, passing the clicked view; the toolbar's context must be an Activity.
 */
package org.chromium.chrome.browser.toolbar;

import android.app.Activity;
import android.view.View;

import org.chromium.chrome.browser.ntp.feed.activities.FeedSettingsActivity;

final class SettingsClickListener implements View.OnClickListener {

    private MailRuToolbarPhone toolbar;

    SettingsClickListener(MailRuToolbarPhone toolbar) {
        this.toolbar = toolbar;
    }

    public final void onClick(View v) {
        FeedSettingsActivity.startMe((Activity)this.toolbar.getContext(), v);
    }
}
