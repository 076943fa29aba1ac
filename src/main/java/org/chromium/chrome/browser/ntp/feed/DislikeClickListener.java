/*
 * Handles a tap on a feed item's dislike button. It records the dislike in analytics and with the
 * Reco logger, then reads the per-source and per-category dislike counts that the logger returns.
 * Those counts decide whether the item is removed or turned into a prompt to remove its source or
 * category. The prompt is stored as a position and item-data pair on the item's
 * FeedDislikeController, and DocumentFeedItem.bind reads that pair to draw the overlay at that
 * position.
 */
package org.chromium.chrome.browser.ntp.feed;

import android.support.v4.util.Pair;
import android.view.View;

import org.chromium.chrome.browser.analytics.Analytics;
import org.chromium.chrome.browser.analytics.events.rnews.Dislike;

import ru.pelraro.reco.api.Logger;
import ru.pelraro.reco.api.Reco;
import ru.pelraro.reco.api.entities.Category;
import ru.pelraro.reco.api.entities.Document;
import ru.pelraro.reco.api.entities.LocalSource;

final class DislikeClickListener implements View.OnClickListener {
    private FeedItem.FeedItemViewHolder viewHolder;
    private DocumentFeedItem.FeedViewHolder feedViewHolder;
    private DocumentFeedItem item;

    DislikeClickListener(DocumentFeedItem item, FeedItem.FeedItemViewHolder viewHolder, DocumentFeedItem.FeedViewHolder feedViewHolder) {
        this.item = item;
        this.viewHolder = viewHolder;
        this.feedViewHolder = feedViewHolder;
    }

    @Override
    public final void onClick(View v) {
        // Taken before anything is removed, so this is the item's position in the nested feed
        // adapter while the item is still there.
        int viewHolderAdapterPosition = item.viewHolderAdapterPosition(this.viewHolder);

        // Blocks further taps. DocumentFeedItem.bind enables the button again on the next bind.
        this.feedViewHolder.dislikeBtn.setEnabled(false);

        Analytics.getInstance().track(new Dislike(String.valueOf(item.document.getId())));

        Logger.AfterDislikeLogger afterDislikeLogger = Reco.getInstance(feedViewHolder.itemView.getContext()).getLogger().dislike(item.document);

        afterDislikeLogger.send();

        int sourceDislikesCount = afterDislikeLogger.getSourceDislikesCount();
        int categoryDislikesCount = afterDislikeLogger.getCategoryDislikesCount();
        FeedDislikeController feedDislikeController = item.feedDislikeController;
        Document document = item.document;

        // After repeated dislikes, offer to remove the source or category instead of just dropping the item.
        boolean hasDislikeAlert = false;
        // A controller that already holds a pair gets no new prompt, and the item is removed. A
        // source count of 5 or more wins over the category count. With counts 5 and 7, only the
        // source branch runs. If that source is missing or not included, the category check is
        // skipped and the item is removed.
        if (feedDislikeController.itemDataPair != null) {
            hasDislikeAlert = false;
        } else if (sourceDislikesCount >= 5) {
            LocalSource localSource = document.getSource(feedDislikeController.context);
            if (localSource != null && localSource.isIncluded()) {
                feedDislikeController.itemDataPair = new Pair<>(
                        viewHolderAdapterPosition,
                        new FeedDislikeController.SourceItemData(document.getSource(feedDislikeController.context), (byte) 0)
                );
                hasDislikeAlert = true;
            }
        } else if (categoryDislikesCount >= 5) {
            LocalSource localSource = document.getSource(feedDislikeController.context);
            if (localSource != null) {
                Category category = localSource.getCategory(feedDislikeController.context);
                if (category != null && Reco.getInstance(feedDislikeController.context).getSubscribed(category)) {
                    feedDislikeController.itemDataPair = new Pair<>(
                            viewHolderAdapterPosition,
                            new FeedDislikeController.CategoryItemData(localSource.getCategory(feedDislikeController.context), (byte) 0)
                    );
                    hasDislikeAlert = true;
                }
            }
        }

        // A change notification rebinds the row so bind shows the overlay. Otherwise the row is
        // dropped from the adapter data and the removal is announced at the same position.
        if (hasDislikeAlert) {
            item.adapter.notifyItemChanged(viewHolderAdapterPosition);
        } else {
            item.adapter.remove(viewHolderAdapterPosition);
            item.adapter.notifyItemRemoved(viewHolderAdapterPosition);
        }

        // The count is taken after any removal above.
        item.onFeedItemDislikedListener.onFeedItemDisliked(item.adapter.getItemCount());
    }
}
