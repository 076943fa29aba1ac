package org.chromium.chrome.browser.util;

import android.graphics.Color;

/**
 * Colour arithmetic on packed ARGB ints.
 */
public final class ColorUtils {
    private ColorUtils() {}

    /** The colour with its alpha replaced by alpha (0..255). */
    public static int getAlphaColor(int color, int alpha) {
        // Only the low 8 bits of alpha survive the shift; for example, 256 gives alpha 0.
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    /** The colour with red, green and blue scaled by factor (below 1 darkens); alpha stays. */
    public static int getDarkenedColor(int color, float factor) {
        // Keep factor within 0..1. Channels are not clamped to 255 here.
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * factor),
                (int) (Color.green(color) * factor), (int) (Color.blue(color) * factor));
    }

    /** The colour at full opacity. */
    public static int getOpaqueColor(int color) {
        // For example, 0x80FF0000 becomes 0xFFFF0000.
        return color | 0xFF000000;
    }
}
