/*
 * Go-up button action: it jumps the feed list straight to its first position without smooth
 * scrolling.
 */
package org.chromium.chrome.browser.ntp;

import android.view.View;

final class ScrollToTopClickListener implements View.OnClickListener {
    private NewTabPageMailruView ntpView;

    ScrollToTopClickListener(NewTabPageMailruView ntpView) {
        this.ntpView = ntpView;
    }

    @Override
    public void onClick(View v) {
        ntpView.feedListView.scrollToPosition(0);
    }
}
