/*
 * Reacts to a disliked feed item by the reason code it receives; reason 3 and reasons above 4 do
 * nothing.
 */
package org.chromium.chrome.browser.ntp;

import org.chromium.chrome.browser.ntp.feed.NewTabPageFeedAdapter;

import ru.pelraro.reco.api.Reco;

final class FeedItemDislikedListener implements NewTabPageFeedAdapter.OnFeedItemDislikedListener {
    final NewTabPageMailruView ntpView;

    FeedItemDislikedListener(NewTabPageMailruView ntpView) {
        this.ntpView = ntpView;
    }

    @Override
    public void onFeedItemDisliked(int reason) {
        if (reason == 4) {
            // Reason 4 drops this tab's Reco document group, then on the list's next pass tries to
            // page forward.
            Reco.getInstance(ntpView.getContext()).removeDocumentGroup(ntpView.tabId);
            ntpView.feedListView.post(() -> ntpView.loadFeedWithAdaptable(1));
        } else if (reason <= 2) {
            // Passing a listener to isRunning defers the smooth scroll to the top until the item
            // animations have finished.
            ntpView.feedListView.getItemAnimator().isRunning(() -> ntpView.feedListView.smoothScrollToPosition(0));
        }
    }
}
