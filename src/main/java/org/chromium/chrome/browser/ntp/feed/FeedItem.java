/*
 * Base for entries in the new-tab-page feed list. Each entry holds its adapter, its
 * FeedItemVariant and an orientation. The variant turns an orientation into a RecyclerView view
 * type and builds the matching view holder. Documents delegate both steps to DocumentFeedItem,
 * with the type offset by 20. Ads use the fixed type 50 and an inflated native banner card.
 * Subclasses bind their payload into a FeedItemViewHolder.
 */
package org.chromium.chrome.browser.ntp.feed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.chromium.chrome.R;

public abstract class FeedItem<PAYLOAD> {
    protected NewTabPageFeedAdapter adapter;
    /**
     * Selects the view type and the holder construction through its type and create methods.
     */
    public final FeedItemVariant feedItemVariant;
    protected int orientation;

    public abstract void bind(FeedItemViewHolder feedItemViewHolder);

    public abstract PAYLOAD getPayload();

    public enum FeedItemVariant {
        DOCUMENT {
            @Override
            public final int type(int orientation) {
                return DocumentFeedItem.getType(orientation) + 20;
            }

            @Override
            public final FeedItemViewHolder create(ViewGroup viewGroup, int orientation) {
                return DocumentFeedItem.create(viewGroup, orientation);
            }
        },
        AD {
            @Override
            public final int type(int orientation) {
                // Ads ignore orientation, so every ad shares one view type.
                return 50;
            }

            @Override
            public final FeedItemViewHolder create(ViewGroup viewGroup, int orientation) {
                YandexAdFeedItem.AdViewHolder adViewHolder = new YandexAdFeedItem.AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.native_banner_feed_item, viewGroup, false));
                CardView cardView = (CardView) adViewHolder.itemView;
                // With elevation at zero the card draws no shadow. Turning off corner-overlap
                // prevention stops CardView from adding inner padding on older platforms.
                cardView.setMaxCardElevation(0.0f);
                cardView.setCardElevation(0.0f);
                if (cardView.getPreventCornerOverlap()) {
                    cardView.setPreventCornerOverlap(false);
                }
                View bannerView = cardView.findViewById(R.id.native_banner_view);
                // On API 21 and later the card gets rounded corners and a rounded background.
                // Earlier versions get square corners, a square background, and padding equal to
                // the stroke width on every side.
                if (Build.VERSION.SDK_INT >= 21) {
                    cardView.setRadius(cardView.getResources().getDimensionPixelSize(R.dimen.mailru_ntp_omnibox_corners_stroke_rad));
                    bannerView.setBackgroundResource(R.drawable.mailru_feed_item_background);
                } else {
                    cardView.setRadius(0.0f);
                    bannerView.setBackgroundResource(R.drawable.mailru_feed_item_square_background);
                    int strokeWidth = cardView.getResources().getDimensionPixelSize(R.dimen.mailru_ntp_omnibox_stroke_width);
                    bannerView.setPadding(strokeWidth, strokeWidth, strokeWidth, strokeWidth);
                }
                // A transparent card background leaves only the banner view's own background
                // visible.
                cardView.setCardBackgroundColor(ColorStateList.valueOf(Color.TRANSPARENT));
                return adViewHolder;
            }
        };

        public abstract FeedItemViewHolder create(ViewGroup viewGroup, int orientation);

        public abstract int type(int orientation);
    }

    static class FeedItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Does nothing by default; subclasses may override it.
         */
        public void recycle() {
        }

        FeedItemViewHolder(View view) {
            super(view);
        }
    }

    FeedItem(NewTabPageFeedAdapter newTabPageFeedAdapter, FeedItemVariant feedItemVariant) {
        this.feedItemVariant = feedItemVariant;
        this.adapter = newTabPageFeedAdapter;
    }
}
