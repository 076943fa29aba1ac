/*
 * Checks the colour helpers in GenerationUtils and ColorUtils and the bitmap blur in BlurUtils on
 * tiny bitmaps, so that each expected value can be worked out by hand.
 */
package org.chromium.chrome.browser.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorAndBlurRulesTest {
    @Test
    public void colourRules() {
        assertTrue(GenerationUtils.isDark(Color.rgb(0x16, 0x8D, 0xE2)));
        assertFalse(GenerationUtils.isDark(Color.rgb(0xF5, 0xD5, 0x27)));
        // Alpha 30 is 0x1E, so only the top byte changes; getOpaqueColor sets that byte to 0xFF
        // instead.
        assertEquals(0x1E112233, ColorUtils.getAlphaColor(0xFF112233, 30));
        assertEquals(0xFF112233, ColorUtils.getOpaqueColor(0x80112233));
        // Factor 0.5 halves each colour channel, 0xC8 to 0x64, 0x96 to 0x4B and 0x64 to 0x32, and
        // keeps alpha 0x80.
        assertEquals(0x80644B32, ColorUtils.getDarkenedColor(0x80C89664, 0.5f));
        // Whatever colour is generated, it is fully opaque.
        assertEquals(0xFF, Color.alpha(GenerationUtils.generateColor()));
    }

    @Test
    public void borderColourAveragesOnlyTheOutermostPixels() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        bitmap.setPixel(1, 1, Color.BLUE);
        bitmap.setPixel(2, 2, Color.BLUE);
        // A 4 by 4 bitmap has 12 border pixels; blue at (1,1) and (2,2) lies inside, so the border
        // average stays red.
        assertEquals(Color.RED, GenerationUtils.getBorderColor(bitmap));
        bitmap.setPixel(0, 0, Color.BLUE);
        // One blue border pixel out of 12 gives red 255 * 11 / 12 and blue 255 / 12 after integer
        // division.
        assertEquals(Color.rgb(255 * 11 / 12, 0, 255 / 12), GenerationUtils.getBorderColor(bitmap));
    }

    @Test
    public void blurSpreadsADotAndKeepsAPlainArea() {
        BlurUtils blurUtils = BlurUtils.getInstance(RuntimeEnvironment.getApplication());
        Bitmap bitmap = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        bitmap.setPixel(4, 4, Color.WHITE);
        Bitmap blurred = blurUtils.blur(bitmap, 1, false);

        // The source keeps its white dot and a new bitmap comes back, in which radius 1 dims the
        // centre, reaches the neighbour at (5,4) and leaves the corner (0,0), four pixels off on
        // each axis, black and opaque.
        assertNotSame(bitmap, blurred);
        assertEquals(Color.WHITE, bitmap.getPixel(4, 4));
        int centre = Color.red(blurred.getPixel(4, 4));
        assertTrue(centre > 0 && centre < 255);
        assertTrue(Color.red(blurred.getPixel(5, 4)) > 0);
        assertEquals(Color.BLACK, blurred.getPixel(0, 0));
        assertEquals(0xFF, Color.alpha(blurred.getPixel(4, 4)));

        Bitmap plain = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.rgb(10, 200, 30));
        // With radius 3 and the last argument true, a single-coloured bitmap comes back as the
        // same object with its colour unchanged.
        assertSame(plain, blurUtils.blur(plain, 3, true));
        assertEquals(Color.rgb(10, 200, 30), plain.getPixel(2, 2));
    }
}
