/*
 * Helpers for the recommendation feed: confirmation dialogs before turning off a category or
 * source, the check for whether the feed should appear, and source icon loading. Both dialog
 * checks query Reco counts and, when their condition holds, show the same styled dialog whose
 * positive button runs the caller's listener. Icon loading tries three strategies in enum order
 * (remote image, matching new-tab tile, generated colored icon) and stops at the first one that
 * accepts the source.
 */
package org.chromium.chrome.browser.util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.animation.NoAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.ntp.NewTabPageTileSingleton;
import org.chromium.chrome.browser.ntp.entities.ColorData;
import org.chromium.chrome.browser.ntp.entities.ImageInfo;
import org.chromium.chrome.browser.ntp.entities.Tile;
import org.chromium.chrome.browser.preferences.MailRuPreferences;
import org.chromium.chrome.browser.widget.PaletteBitmap;

import ru.pelraro.reco.api.Reco;
import ru.pelraro.reco.api.entities.LocalSource;

public final class RecoHelper {

    /**
     * Shows the dialog and returns true only when at most one enabled subscribed category remains
     * and no sources are included. For example, 1 category and 0 sources shows it, while 1
     * category and 2 sources returns false.
     */
    public static boolean showLastCategoryDisabledDialog(Context context,
                                                         DialogInterface.OnClickListener onClickListener) {
        if (Reco.getInstance(context).getEnabledSubscribedCategoriesCount() <= 1
                && (Reco.getInstance(context).getIncludedSourcesCount() == 0)) {
            showDialogWithMessage(context, onClickListener, R.string.remove_feed_message_last_category);
            return true;
        }
        return false;
    }

    /**
     * Mirror of the category check, requiring at most one included source and zero enabled
     * subscribed categories. For example, 1 source and 0 categories shows the dialog, while 1
     * source and 1 category returns false.
     */
    public static boolean showLastSourceDisabledDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        if (Reco.getInstance(context).getIncludedSourcesCount() <= 1
                && Reco.getInstance(context).getEnabledSubscribedCategoriesCount() == 0) {
            showDialogWithMessage(context, onClickListener, R.string.remove_feed_message_last_source);
            return true;
        }
        return false;
    }

    private static void showDialogWithMessage(Context context, DialogInterface.OnClickListener onClickListener, int messageResId) {
        // The negative button has a null listener, so Cancel only dismisses the dialog; only the
        // positive button reaches the caller's listener.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(messageResId)
                .setPositiveButton(context.getString(R.string.ok).toUpperCase(), onClickListener)
                .setNegativeButton(context.getString(R.string.cancel).toUpperCase(), null)
                .show();
        // AlertDialog buttons exist only after show(), so the colors are set after the dialog is
        // displayed.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.feed_settings_remove_color));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(ThemeController.getTextSecondaryColor(context));
    }

    /**
     * Requires the preference flag (default true) plus at least one of three conditions: enabled
     * categories with at least one subscribed, no enabled categories at all, or some included
     * source. For example, 3 enabled categories, 0 subscribed and 0 sources gives false, while 0
     * enabled categories gives true.
     */
    public static boolean shouldShowFeed(Context context) {
        return MailRuPreferences.getInstance(context).getBoolean("FEED_SHOWN_v.1", true)
                && ((Reco.getInstance(context).getEnabledCategoriesCount() > 0 && Reco.getInstance(context).getEnabledSubscribedCategoriesCount() > 0)
                || (Reco.getInstance(context).getEnabledCategoriesCount() == 0)
                || Reco.getInstance(context).getIncludedSourcesCount() > 0);

    }

    /**
     * Each loader returns true when it takes the request, and the remaining loaders are skipped.
     * COLOR always returns true, so the loop always ends with some loader accepting.
     */
    public static void loadImage(Context context, Target<Bitmap> target, LocalSource source, int imageSize) {
        for (SourceImageLoader loader : SourceImageLoader.values()) {
            if (loader.loadImage(context, target, source, imageSize)) {
                break;
            }
        }
    }

    enum SourceImageLoader {
        LOADABLE {
            @Override
            public boolean loadImage(final Context context, final Target<Bitmap> target,
                                     final LocalSource source, int imageSize) {
                String url = source.getImage();
                // Without an image URL, this loader declines and the tile lookup is tried next.
                if (TextUtils.isEmpty(url)) {
                    return false;
                }

                // Glide decodes to a bitmap, center-crops it to an imageSize square and transcodes
                // it to a PaletteBitmap, so the dominant color arrives together with the bitmap.
                Glide.with(context).load(url)
                        .asBitmap()
                        .transcode(new PaletteBitmap.PaletteBitmapTranscoder(context), PaletteBitmap.class)
                        .override(imageSize, imageSize)
                        .centerCrop()
                        .into(new SimpleTarget() {
                            @Override
                            public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                                PaletteBitmap paletteBitmap = (PaletteBitmap) resource;
                                int dominantColor = paletteBitmap.dominantSwatch.getRgb();
                                // The dominant swatch color is written to the source only when it
                                // differs from the stored one.
                                if (source.getBackgroundColor() != dominantColor) {
                                    source.setBackgroundColor(context, dominantColor);
                                }
                                target.onResourceReady(paletteBitmap.bitmap, new NoAnimation<>());
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                // Start and failure events are forwarded to the caller's target.
                                // Because this loader already returned true, a failed download
                                // does not fall back to the other loaders.
                                target.onLoadFailed(e, errorDrawable);
                            }

                            @Override
                            public void onLoadStarted(Drawable placeholderDrawable) {
                                super.onLoadStarted(placeholderDrawable);
                                target.onLoadStarted(placeholderDrawable);
                            }
                        });

                return true;
            }
        }, TILE {
            @Override
            public boolean loadImage(Context context, Target<Bitmap> target,
                                     LocalSource source, int imageSize) {
                // The source title is used as the URL for the tile lookup.
                Tile ntpTile = NewTabPageTileSingleton.getInstance(context).findByUrl(source.getTitle());
                if (ntpTile != null) {
                    ntpTile.loadIcon(context, target, imageSize);
                    source.setBackgroundColor(context, ntpTile.getImageInfo().getBackground().getColor());
                    return true;
                }
                return false;
            }
        }, COLOR {
            @Override
            public boolean loadImage(Context context, Target<Bitmap> target,
                                     LocalSource source, int imageSize) {
                int backgroundColor = source.getBackgroundColor();
                // Zero means no color is stored yet, so a generated color is set on the source and
                // later loads reuse it instead of generating again.
                if (backgroundColor == 0) {
                    backgroundColor = GenerationUtils.generateColor();
                    source.setBackgroundColor(context, backgroundColor);
                }
                GenerationUtils.SiteIconGenerator iconGenerator = new GenerationUtils.SiteIconGenerator(context);
                iconGenerator.url = source.getTitle();
                // The icon is generated synchronously from the title and color and handed straight
                // to the target with no animation.
                GenerationUtils.SiteIconGenerator sizedGenerator = iconGenerator.setDesiredSize(imageSize);
                sizedGenerator.imageInfo = new ImageInfo(new ColorData(backgroundColor));
                target.onResourceReady(sizedGenerator.generate(), null);
                return true;
            }
        };

        public abstract boolean loadImage(Context context, Target<Bitmap> target, LocalSource source, int imageSize);

    }

}
