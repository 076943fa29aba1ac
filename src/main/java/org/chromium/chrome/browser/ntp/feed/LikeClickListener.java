/*
 * Toggles the like state of a feed document. An unlike is only sent through the Reco logger, while
 * a like is also tracked in analytics. The button's selected state is then read back from the
 * document rather than simply inverted.
 */
package org.chromium.chrome.browser.ntp.feed;

import android.view.View;

import org.chromium.chrome.browser.analytics.Analytics;
import org.chromium.chrome.browser.analytics.events.rnews.Like;

import ru.pelraro.reco.api.Reco;

final class LikeClickListener implements View.OnClickListener {
    private DocumentFeedItem.FeedViewHolder feedViewHolder;
    private DocumentFeedItem item;

    LikeClickListener(DocumentFeedItem item, DocumentFeedItem.FeedViewHolder feedViewHolder) {
        this.item = item;
        this.feedViewHolder = feedViewHolder;
    }

    @Override
    public final void onClick(View v) {
        if (item.document.getLike()) {
            Reco.getInstance(feedViewHolder.itemView.getContext()).getLogger().unLike(item.document).send();
        } else {
            Analytics.getInstance().track(new Like(String.valueOf(item.document.getId())));
            Reco.getInstance(feedViewHolder.itemView.getContext()).getLogger().like(item.document).send();
        }
        feedViewHolder.likeBtn.setSelected(item.document.getLike());
    }
}
