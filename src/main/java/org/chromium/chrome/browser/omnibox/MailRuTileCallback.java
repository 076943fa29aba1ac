/*
 * Sets a suggestion row's favicon from the result of a tile lookup. When a tile arrives, its icon
 * is loaded through a Glide ImageViewTarget straight into the row's faviconView. A null tile shows
 * a fixed search drawable instead.
 */
package org.chromium.chrome.browser.omnibox;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.ntp.NewTabPageTileSingleton;
import org.chromium.chrome.browser.ntp.entities.Tile;

final class MailRuTileCallback implements NewTabPageTileSingleton.TileQueryCallback {
    private MailRuSuggestionView suggestionView;

    MailRuTileCallback(MailRuSuggestionView suggestionView) {
        this.suggestionView = suggestionView;
    }

    @Override
    public final void onTile(Tile tile) {
        if (tile != null) {
            tile.loadIcon(suggestionView.getContext(),
                    new ImageViewTarget(suggestionView.faviconView) {
                        @Override
                        protected final void setResource(Object resource) {
                            // The resource is cast to Bitmap, so this target only works when the
                            // load delivers a bitmap.
                            Bitmap bitmap = (Bitmap) resource;
                            ((ImageView) view).setImageBitmap(bitmap);
                        }
                    }, 0);
        } else {
            // With no tile, the row gets the search icon instead of keeping an empty image.
            final Drawable search = ContextCompat.getDrawable(suggestionView.getContext(),
                    R.drawable.ic_mailru_suggestion_search_fav);
            suggestionView.faviconView.setImageDrawable(search);
        }
    }
}
