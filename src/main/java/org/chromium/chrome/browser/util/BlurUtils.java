package org.chromium.chrome.browser.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs bitmaps in plain Java: two box-blur passes in each direction, which comes close to a
 * Gaussian blur. Edges repeat the outermost pixels.
 */
public final class BlurUtils {
    private static BlurUtils instance;

    private BlurUtils() {}

    /**
     * context is unused. The instance holds no state, so one instance serves every caller.
     */
    public static synchronized BlurUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BlurUtils();
        }
        return instance;
    }

    /**
     * Blurs with a window of radius pixels on each side. With canReuseInBitmap a mutable bitmap is
     * blurred in place; else a blurred copy is returned.
     */
    public Bitmap blur(Bitmap bitmap, int radius, boolean canReuseInBitmap) {
        // An immutable bitmap is always copied, even with canReuseInBitmap.
        Bitmap result = canReuseInBitmap && bitmap.isMutable() ? bitmap : bitmap.copy(bitmap.getConfig(), true);
        int width = result.getWidth();
        int height = result.getHeight();
        // Two int buffers of 4 bytes per pixel each: a 1000x1000 bitmap needs 8 MB here.
        int[] pixels = new int[width * height];
        int[] transposed = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        // Each call blurs rows and transposes the result, so two calls blur both directions and
        // restore the original layout.
        for (int pass = 0; pass < 2; pass++) {
            blurRowsTransposed(pixels, transposed, width, height, radius);
            blurRowsTransposed(transposed, pixels, height, width, radius);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** Box-blurs each row of in (width x height) and writes it as a column of out (height x width). */
    private static void blurRowsTransposed(int[] in, int[] out, int width, int height, int radius) {
        // Radius 2 averages 5 pixels. Radius 0 gives div 1 and copies the pixels unchanged.
        int div = 2 * radius + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                // Indices outside the row clamp to its edge. With radius 2, the first window
                // counts in[0] three times.
                int p = in[row + Math.min(Math.max(i, 0), width - 1)];
                // Unsigned >>> keeps alpha positive; >> would sign-extend any alpha above 127.
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int x = 0; x < width; x++) {
                // Written before the window slides, so out at x uses the window centred on x.
                // Integer division rounds each channel down.
                out[x * height + y] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
                // Slides the window by adding the pixel entering at x+radius+1 and dropping the
                // one leaving at x-radius, both clamped.
                int add = in[row + Math.min(x + radius + 1, width - 1)];
                int sub = in[row + Math.max(x - radius, 0)];
                a += (add >>> 24) - (sub >>> 24);
                r += ((add >> 16) & 0xFF) - ((sub >> 16) & 0xFF);
                g += ((add >> 8) & 0xFF) - ((sub >> 8) & 0xFF);
                b += (add & 0xFF) - (sub & 0xFF);
            }
        }
    }
}
