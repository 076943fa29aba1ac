/*
 * Pairs a decoded bitmap with one representative color swatch so that Glide can deliver both
 * together. PaletteBitmapTranscoder takes a Glide bitmap resource and can limit palette analysis
 * to an edge strip chosen by gravity and offset. It then runs Palette with the DOMINANT target and
 * a pass-all filter, and falls back to the bitmap's border color when no swatch matches. The
 * result is wrapped in PaletteBitmapResource, which reports the bitmap's byte size and hands the
 * bitmap back to the shared pool on recycle. offset and gravity must be set before transcode runs
 * for them to have any effect.
 */
package org.chromium.chrome.browser.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Palette.Builder;
import android.support.v7.graphics.Palette.Filter;
import android.support.v7.graphics.Palette.Swatch;
import android.support.v7.graphics.Target;
import android.view.Gravity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.chromium.chrome.browser.util.ColorUtils;
import org.chromium.chrome.browser.util.GenerationUtils;
import org.chromium.chrome.browser.util.Log;

public class PaletteBitmap {
    public final Bitmap bitmap;
    /**
     * Never null when built by transcode, because a missing palette match is replaced by a
     * border-color swatch.
     */
    public final Swatch dominantSwatch;
    /**
     * Saturation weight is zero, so the choice rests on population (0.65) and lightness (0.25).
     * Non-exclusive means the chosen swatch stays available to other targets.
     */
    private static final Target DOMINANT = new Target.Builder()
            .setSaturationWeight(0.0f)
            .setLightnessWeight(0.25f)
            .setPopulationWeight(0.65f)
            .setExclusive(false)
            .build();

    /**
     * Accepts every color. After clearFilters it is the only filter, so no color is excluded from
     * the palette.
     */
    private static final Filter filter = new Filter() {
        @Override
        public final boolean isAllowed(int rgb, float[] hsl) {
            return true;
        }
    };
    /**
     * Orders swatches by descending population. For example, populations 500 and 200 compare as
     * -1, so the 500 swatch sorts first.
     */
    private static final Comparator<Swatch> SWATCH_POPULATION_COMPARATOR =
            new Comparator<Swatch>() {
        @Override
        public final int compare(Swatch lhs, Swatch rhs) {
            return lhs.getPopulation() < rhs.getPopulation() ? 1
                    : (lhs.getPopulation() == rhs.getPopulation() ? 0 : -1);
        }
    };

    private PaletteBitmap(Bitmap bitmap, Swatch dominantSwatch) {
        this.bitmap = bitmap;
        this.dominantSwatch = dominantSwatch;
    }

    /**
     * A {@link Resource} wrapping a {@link PaletteBitmap} obtained from a {@link Bitmap}.
     */
    private static final class PaletteBitmapResource implements Resource<PaletteBitmap> {
        private final PaletteBitmap paletteBitmap;
        private final BitmapPool bitmapPool;

        @Override
        public final PaletteBitmap get() {
            return paletteBitmap;
        }

        private PaletteBitmapResource(PaletteBitmap paletteBitmap, BitmapPool bitmapPool) {
            this.paletteBitmap = paletteBitmap;
            this.bitmapPool = bitmapPool;
        }

        @Override
        public final int getSize() {
            return Util.getBitmapByteSize(paletteBitmap.bitmap);
        }

        @Override
        public final void recycle() {
            // put returns false when the pool rejects the bitmap; recycling it directly still
            // frees its pixel memory.
            if (!bitmapPool.put(paletteBitmap.bitmap)) {
                paletteBitmap.bitmap.recycle();
            }
        }
    }

    /**
     * An {@link ResourceTranscoder} which transforms {@link Resource<Bitmap>}
     * into {@link Resource<PaletteBitmap>}.
     */
    public static class PaletteBitmapTranscoder implements ResourceTranscoder<Bitmap, PaletteBitmap> {
        private final BitmapPool bitmapPool;
        /**
         * Both default to -1, and both must be positive before transcode restricts the region. A
         * gravity of 0 also leaves the whole bitmap in use.
         */
        public int offset = -1;
        public int gravity = -1;

        public PaletteBitmapTranscoder(Context context) {
            this.bitmapPool = Glide.get(context).getBitmapPool();
        }

        @Override
        public final Resource<PaletteBitmap> transcode(Resource<Bitmap> resource) {
            Bitmap bitmap = resource.get();

            Builder paletteBuilder = new Builder(bitmap);
            // Example: gravity END, offset 40, width 300 gives columns 260 to 300. No vertical
            // bits are set, so the full height is kept.
            if (gravity > 0 && offset > 0) {
                Rect region = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                if (Gravity.isHorizontal(gravity)) {
                    if ((gravity & Gravity.START) == Gravity.START) {
                        region.left = 0;
                        // Clamping keeps the region inside the bitmap: offset 500 on width 300
                        // gives a right edge of 300.
                        region.right = getInRange(offset, 0, bitmap.getWidth());
                    } else if ((gravity & Gravity.END) == Gravity.END) {
                        // Width minus offset can go negative when offset exceeds the width; the
                        // clamp turns it into 0.
                        region.left = getInRange(bitmap.getWidth() - offset, 0, bitmap.getWidth());
                        region.right = bitmap.getWidth();
                    }
                }
                if (Gravity.isVertical(gravity)) {
                    if ((gravity & Gravity.TOP) == Gravity.TOP) {
                        region.top = 0;
                        region.bottom = getInRange(offset, 0, bitmap.getHeight());
                    } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                        region.top = getInRange(bitmap.getHeight() - offset, 0, bitmap.getHeight());
                        region.bottom = bitmap.getHeight();
                    }
                }
                paletteBuilder.setRegion(
                        region.left,
                        region.top,
                        region.right,
                        region.bottom
                );
            }

            // Drops the builder's default filters so only the pass-all filter applies.
            paletteBuilder.clearFilters();
            Filter filter = PaletteBitmap.filter;
            if (filter != null) {
                paletteBuilder.addFilter(filter);
            }
            paletteBuilder.addTarget(DOMINANT);
            Palette palette = paletteBuilder.generate();

            // Sorts a copy of the swatches by population.
            Collections.sort(
                    new ArrayList<>(palette.getSwatches()),
                    PaletteBitmap.SWATCH_POPULATION_COMPARATOR);

            Swatch dominantSwatch = palette.getSwatchForTarget(DOMINANT);
            // For bitmaps with alpha, the swatch is rebuilt with its color darkened by factor 0.9.
            // Its population is kept.
            if (bitmap.hasAlpha() && dominantSwatch != null) {
                dominantSwatch = new Swatch(
                        ColorUtils.getDarkenedColor(
                                dominantSwatch.getRgb(),
                                0.9f),
                        dominantSwatch.getPopulation());
            }

            // In the event the palette can't find a color use the border color.
            if (dominantSwatch == null) {
                // The fallback swatch claims every pixel as its population, so a 100 by 50 bitmap
                // gives 5000.
                int borderColor = GenerationUtils.getBorderColor(bitmap);
                if (bitmap.hasAlpha()) {
                    borderColor = ColorUtils.getDarkenedColor(
                            borderColor,
                            0.9f);
                }
                dominantSwatch = new Swatch(
                        borderColor,
                        bitmap.getWidth() * bitmap.getHeight());

                // Builds a palette from the single fallback swatch; the result is not kept.
                Palette.from(Collections.singletonList(dominantSwatch));

                Log.e("PaletteBitmapTranscoder", "Palette failed to process bitmap with config: "
                        + bitmap.getConfig().name());
            }

            PaletteBitmap paletteBitmap = new PaletteBitmap(bitmap, dominantSwatch);
            return new PaletteBitmapResource(paletteBitmap, bitmapPool);
        }

        @Override
        public final String getId() {
            // The identifier is the fully qualified class name of this transcoder.
            return PaletteBitmapTranscoder.class.getName();
        }

        /** Return a given value within a provided range. */
        private static int getInRange(int val, int min, int max) {
            // Clamps val into [min, max]: -20 in [0, 300] becomes 0, and 350 becomes 300.
            return Math.max(min, Math.min(val, max));
        }
    }
}
