/*
 * Footer button action: it tries to page forward, and if no load starts, it reloads the whole feed
 * with progress shown.
 */
package org.chromium.chrome.browser.ntp;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
    private NewTabPageMailruView ntpView;

    LoadMoreClickListener(NewTabPageMailruView ntpView) {
        this.ntpView = ntpView;
    }

    @Override
    public void onClick(View view) {
        if (!ntpView.loadFeedWithAdaptable(1)) {
            ntpView.loadNew(true);
        }
    }
}
