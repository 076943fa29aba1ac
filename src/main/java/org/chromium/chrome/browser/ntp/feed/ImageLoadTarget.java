/*
 * Receives a main feed image from Glide for one DocumentFeedItem row and styles the row's dislike
 * control from the image's dominant color. It drives the row's LoadingPictureView through start,
 * success and failure. On success or failure it clears the image view's tag, so bind and recycle
 * stop treating the request as pending.
 */
package org.chromium.chrome.browser.ntp.feed;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import org.chromium.chrome.browser.util.GenerationUtils;
import org.chromium.chrome.browser.widget.LoadingPictureView;
import org.chromium.chrome.browser.widget.PaletteBitmap;

final class ImageLoadTarget extends SimpleTarget {
    private DocumentFeedItem.FeedViewHolder feedViewHolder;
    private DocumentFeedItem item;

    ImageLoadTarget(DocumentFeedItem item, DocumentFeedItem.FeedViewHolder feedViewHolder) {
        this.item = item;
        this.feedViewHolder = feedViewHolder;
    }

    @Override
    public final void onResourceReady(Object _resource, GlideAnimation transition) {
        // bind transcodes the request to PaletteBitmap, so this cast matches that setup.
        PaletteBitmap resource = (PaletteBitmap) _resource;

        feedViewHolder.image.onDrawableLoaded(new GlideBitmapDrawable(this.feedViewHolder.image.getResources(), resource.bitmap));

        // There are three cases. A dark image in portrait gets the light icon and no background. A
        // dark image in landscape gets the normal icon and no background. A light image gets the
        // normal icon over the dark background.
        boolean dark = GenerationUtils.isDark(resource.dominantSwatch.getRgb());
        int dislikeIconRes = dark && item.orientation == Configuration.ORIENTATION_PORTRAIT ? org.chromium.chrome.R.drawable.ic_feed_item_dislike_light : org.chromium.chrome.R.drawable.ic_feed_item_dislike;
        boolean isLight = !dark;
        Drawable drawable = isLight ? ContextCompat.getDrawable(this.feedViewHolder.itemView.getContext(), org.chromium.chrome.R.drawable.bg_feed_item_dislike_dark) : null;

        this.feedViewHolder.dislikeBtn.setImageDrawable(ContextCompat.getDrawable(this.feedViewHolder.itemView.getContext(), dislikeIconRes));
        this.feedViewHolder.feedItemDislikeContainer.setBackground(drawable);

        this.feedViewHolder.image.setTag(null);
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        // While loading, the old drawable is removed and the picture is filled with a generated
        // color.
        int generateColor = GenerationUtils.generateColor();
        LoadingPictureView loadingPictureView = this.feedViewHolder.image;
        loadingPictureView.picture.setImageDrawable(null);
        loadingPictureView.picture.setBackgroundColor(generateColor);
        loadingPictureView.setInProgress(true);
        super.onLoadStarted(placeholder);
    }

    @Override
    public final void onLoadFailed(Exception exception, Drawable errorDrawable) {
        super.onLoadFailed(exception, errorDrawable);
        // The error drawable is handed to the picture view as Glide supplies it.
        this.feedViewHolder.image.onDrawableLoaded(errorDrawable);
        this.feedViewHolder.image.setTag(null);
    }
}
