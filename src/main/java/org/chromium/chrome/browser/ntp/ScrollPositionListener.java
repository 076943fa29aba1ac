/*
 * Runs on each scroll position change of the feed list and keeps the page in step. It updates the
 * background blur, the first visible position and the deepest position reached. It also handles
 * tile editing, paging, the tap bar and the go-up button.
 */
package org.chromium.chrome.browser.ntp;

import android.graphics.Rect;

import org.chromium.chrome.browser.ntp.background.BluredBitmapDrawable;
import org.chromium.chrome.browser.ntp.feed.FeedListView;
import org.chromium.chrome.browser.util.ViewUtils;

final class ScrollPositionListener implements FeedListView.OnScrollPositionChangedListener {
    private NewTabPageMailruView ntpView;

    ScrollPositionListener(NewTabPageMailruView ntpView) {
        this.ntpView = ntpView;
    }

    @Override
    public void onScrollPositionChanged(int oldScrollPosition, int scrollPosition) {
        float blurPart = ntpView.calculateBlurPart();

        // invalidateFeedIfNeeded removes only documents whose feed position is at least this
        // value.
        ntpView.adapterPosition = ViewUtils.getFirstVisiblePosition(ntpView.feedListView.getLayoutManager());

        // Only grows. onPauseView reports it as MaxPosition.
        if (ntpView.adapterPosition > ntpView.maxLastVisibleItemPosition) {
            ntpView.maxLastVisibleItemPosition = ntpView.adapterPosition;
        }

        if (ntpView.tileView != null) {
            Rect outRect = new Rect();
            ntpView.getHitRect(outRect);
            // A tile strip scrolled fully out of the page's visible area leaves edit mode.
            if (!ntpView.tileView.getLocalVisibleRect(outRect)) {
                ntpView.tileView.mAdapter.stopEdit();
            }
        }
        // Paging is skipped after a failed load or while the feed is empty. The delta passed in is
        // positive only for forward scrolls, and only those can start a load.
        if (!ntpView.recoLoadFailed && !ntpView.feedAdapter().isEmpty()) {
            ntpView.loadFeedWithAdaptable(scrollPosition - oldScrollPosition);
        }
        if (ntpView.feedListView.scrollPosition == 0) {
            ntpView.mTapBar.show();
        }

        if (ntpView.ntpBackground.getDrawable() instanceof BluredBitmapDrawable) {
            ((BluredBitmapDrawable) ntpView.ntpBackground.getDrawable()).updateBlurPart(blurPart);
        }

        // The go-up button shows at any nonzero scroll and hides only at the very top.
        if (scrollPosition == 0) {
            ntpView.goUpButton.hide();
        } else {
            ntpView.goUpButton.show();
        }
    }
}
