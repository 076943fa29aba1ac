/*
 * Pull-to-refresh handler that hands the gesture to the page's refresh, which reloads widgets,
 * news and feed.
 */
package org.chromium.chrome.browser.ntp;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private NewTabPageMailruView ntpView;

    RefreshListener(NewTabPageMailruView ntpView) {
        this.ntpView = ntpView;
    }

    @Override
    public void onRefresh() {
        ntpView.refresh();
    }
}
