package org.chromium.chrome.browser.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseArray;

import java.util.Locale;
import java.util.Random;

import org.chromium.chrome.browser.ntp.entities.ImageInfo;

/**
 * Generated colours and letter icons for sites that have no picture of their own.
 */
public final class GenerationUtils {
    private static final Random RANDOM = new Random();

    private GenerationUtils() {}

    /** A random opaque colour of medium saturation and brightness. */
    public static int generateColor() {
        // nextInt(360) gives hues from 0 to 359.
        return colorForHue(RANDOM.nextInt(360));
    }

    private static int colorForHue(float hue) {
        return Color.HSVToColor(new float[] {hue, 0.6f, 0.8f});
    }

    /** True when white text reads better on the colour than black (perceived luminance below half). */
    public static boolean isDark(int color) {
        // Rec. 601 luma weights: pure red scores 0.299 * 255 = 76.2, so it counts as dark.
        return 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color) < 127.5;
    }

    /** The average colour of the bitmap's outermost rows and columns. */
    public static int getBorderColor(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Long sums keep large borders from overflowing.
        long a = 0, r = 0, g = 0, b = 0;
        int count = 0;
        for (int y = 0; y < height; y++) {
            // Top and bottom rows are walked in full; other rows visit only the first and last
            // column. A 4x3 bitmap counts 4 + 2 + 4 = 10 pixels. The max(1, ...) step keeps a
            // one-pixel-wide bitmap from looping forever.
            for (int x = 0; x < width; x += (y == 0 || y == height - 1) ? 1 : Math.max(1, width - 1)) {
                int pixel = bitmap.getPixel(x, y);
                a += Color.alpha(pixel);
                r += Color.red(pixel);
                g += Color.green(pixel);
                b += Color.blue(pixel);
                count++;
            }
        }
        return Color.argb((int) (a / count), (int) (r / count), (int) (g / count), (int) (b / count));
    }

    /** Colours kept by list position, so a recycled item gets its colour back. */
    public static final class ColorPool {
        /**
         * Zero is transparent black, so a stored colour of 0 reads as unset.
         */
        public static final int UNSET_COLOR = 0;
        public SparseArray<Integer> colorsPool;

        /**
         * Call before using colorsPool. The array is created once and kept afterwards.
         */
        public void checkPool() {
            if (colorsPool == null) {
                colorsPool = new SparseArray<>();
            }
        }
    }

    /**
     * Draws the first letter of a site's domain (or of a title) on the colour of imageInfo, or on a
     * colour that follows from the domain when imageInfo is not set.
     */
    public static final class SiteIconGenerator {
        public String url;
        public int desiredWidth;
        public int desiredHeight;
        public ImageInfo imageInfo;

        /**
         * The context is not kept.
         */
        public SiteIconGenerator(Context context) {}

        public SiteIconGenerator setDesiredSize(int size) {
            desiredWidth = size;
            desiredHeight = size;
            return this;
        }

        public Bitmap generate() {
            String domain = UrlUtilities.getDomain(url);
            int background = imageInfo != null ? imageInfo.getBackground().getColor()
                    : colorForHue((domain.hashCode() & 0x7fffffff) % 360);
            Bitmap bitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(background);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(isDark(background) ? Color.WHITE : Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            // The text size is half the smaller side.
            paint.setTextSize(Math.min(desiredWidth, desiredHeight) / 2f);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // An empty domain draws no letter, only the background.
            String letter = domain.isEmpty() ? "" : domain.substring(0, 1).toUpperCase(Locale.getDefault());
            // ascent is negative, so subtracting half of ascent plus descent centres the glyph
            // vertically.
            canvas.drawText(letter, desiredWidth / 2f, desiredHeight / 2f - (metrics.ascent + metrics.descent) / 2f, paint);
            return bitmap;
        }
    }
}
