package org.chromium.chrome.browser.util;

/**
 * Numeric helpers.
 */
public final class MathUtils {
    private MathUtils() {}

    /** The value limited to [min, max]. */
    public static float clamp(float value, float min, float max) {
        // When min is greater than max, min wins: clamp(5, 10, 0) gives 10.
        return Math.max(min, Math.min(value, max));
    }
}
