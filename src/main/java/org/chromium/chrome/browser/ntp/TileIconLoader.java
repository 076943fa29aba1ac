package org.chromium.chrome.browser.ntp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import org.chromium.chrome.browser.history.HistoryJNIWrapper;
import org.chromium.chrome.browser.ntp.entities.Tile;
import org.chromium.chrome.browser.util.GenerationUtils;
import org.chromium.chrome.browser.util.UrlUtilities;

/**
 * Where a tile's icon comes from; tiles store the constant by its name (database, Parcel).
 */
public enum TileIconLoader {
    /** No icon: the target is cleared. */
    EMPTY_ICON_LOADER {
        @Override
        public void loadIcon(Context context, Target<Bitmap> target, Tile tile, int sizePx) {
            // Clears with no placeholder, so the target shows nothing.
            target.onLoadCleared(null);
        }
    },
    /** The tile's image URL, loaded by Glide. */
    BASE_ICON_LOADER {
        @Override
        public void loadIcon(Context context, Target<Bitmap> target, Tile tile, int sizePx) {
            // override makes Glide decode to a sizePx square. The result arrives later, not within
            // this call.
            Glide.with(context).load(tile.getUrlImg()).asBitmap().override(sizePx, sizePx).into(target);
        }
    },
    /** The drawable that the tile's res-URL names, drawn at the size. */
    RES_ICON_LOADER {
        @Override
        public void loadIcon(Context context, Target<Bitmap> target, Tile tile, int sizePx) {
            Drawable drawable = ContextCompat.getDrawable(context, UrlUtilities.resIdFromResUrl(context, tile.getUrlImg()));
            // ARGB_8888 keeps the drawable's transparency. This loader draws on the calling thread
            // and delivers before it returns.
            Bitmap bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
            // A drawable draws into its bounds. Setting them scales it to fill the whole square.
            drawable.setBounds(0, 0, sizePx, sizePx);
            drawable.draw(new Canvas(bitmap));
            target.onResourceReady(bitmap, null);
        }
    },
    /** The favicon that history has for the tile's image URL (a visited page), else the page's letter icon. */
    HISTORY_ICON_LOADER {
        @Override
        public void loadIcon(final Context context, final Target<Bitmap> target, final Tile tile, final int sizePx) {
            // The favicon is looked up by the tile's image URL. The iconUrl argument is not used.
            HistoryJNIWrapper.loadFavicon(tile.getUrlImg(), sizePx, (image, iconUrl) -> {
                if (image == null) {
                    GenerationUtils.SiteIconGenerator generator = new GenerationUtils.SiteIconGenerator(context).setDesiredSize(sizePx);
                    // The letter icon takes its letter from the tile's page URL, not its image
                    // URL.
                    generator.url = tile.getUrl();
                    image = generator.generate();
                }
                target.onResourceReady(image, null);
            });
        }
    };

    /**
     * Every constant implements this. RES and HISTORY hand the target a bitmap with a null
     * transition.
     */
    public abstract void loadIcon(Context context, Target<Bitmap> target, Tile tile, int sizePx);
}
