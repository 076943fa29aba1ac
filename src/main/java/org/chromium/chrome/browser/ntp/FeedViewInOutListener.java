/*
 * Filters the list-wide view-in and view-out events down to feed items and forwards them to the
 * feed adapter. On view-out it also tracks the item's feed-relative position.
 */
package org.chromium.chrome.browser.ntp;

import org.chromium.chrome.browser.analytics.Analytics;
import org.chromium.chrome.browser.analytics.events.rnews.PostPosition;
import org.chromium.chrome.browser.ntp.feed.ViewInViewOutOnScrollListener;
import org.chromium.chrome.browser.widget.adapters.MultiAdapter;

final class FeedViewInOutListener extends ViewInViewOutOnScrollListener {
    private NewTabPageMailruView ntpView;

    FeedViewInOutListener(NewTabPageMailruView ntpView) {
        this.ntpView = ntpView;
    }

    @Override
    public void onViewIn(int position) {
        MultiAdapter.AdapterItemInfo info = ntpView.adapter.getAdapterItemInfo(position, false);
        // An event is handled only when the inner position maps back through the feed adapter to
        // the same list position and is a feed item. Other positions, such as the header, news or
        // footer rows, are skipped. The feed adapter still receives the outer list position.
        if (ntpView.adapter.nestedPosToParent(ntpView.feedAdapter(), info.innerPosition) == position
                && ntpView.feedAdapter().isFeedItem(info.innerPosition)) {
            ntpView.feedAdapter().onViewIn(position);
        }
    }

    @Override
    public void onViewOut(int position) {
        MultiAdapter.AdapterItemInfo info = ntpView.adapter.getAdapterItemInfo(position, false);
        if (ntpView.adapter.nestedPosToParent(ntpView.feedAdapter(), info.innerPosition) == position
                && ntpView.feedAdapter().isFeedItem(info.innerPosition)) {
            ntpView.feedAdapter().onViewOut(position);
            // Track post position
            Analytics.getInstance().track(new PostPosition(info.innerPosition));
        }
    }
}
