/*
 * Draws an image with its blurred copy stacked above it in a LayerDrawable wrapped for Glide. The
 * blur amount and the overall alpha are combined into each layer's alpha, so raising the blur
 * fades the blurred copy in over the original.
 */
package org.chromium.chrome.browser.ntp.background;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import org.chromium.chrome.browser.widget.GlideDrawableWrapper;

public final class BluredBitmapDrawable extends GlideDrawableWrapper<LayerDrawable> {

    private final State constantState;

    /**
     * Starts at Float.MAX_VALUE so the constructor's updateBlurPart(0F) differs and the layer
     * alphas get applied.
     */
    private float currentBlurPart = Float.MAX_VALUE;

    private float alphaPart = 1F;

    private BitmapDrawable originalDrawable;

    private BitmapDrawable bluredDrawable;

    public BluredBitmapDrawable(Bitmap originalBitmap, Bitmap bluredBitmap, Resources r) {
        super(new LayerDrawable(new Drawable[] {
                new BitmapDrawable(r, originalBitmap),
                new BitmapDrawable(r, bluredBitmap)
        }));
        constantState = new State(originalBitmap, bluredBitmap);
        originalDrawable = (BitmapDrawable) mDrawable.getDrawable(0);
        bluredDrawable = (BitmapDrawable) mDrawable.getDrawable(1);
        updateBlurPart(0F);
    }

    public BluredBitmapDrawable updateBlurPart(float blurPart) {
        if (blurPart != currentBlurPart) {
            // Clamps to 0..1, so 1.5 becomes 1 and -0.2 becomes 0; the check above compares the
            // raw value, so repeating an out-of-range value applies it again.
            currentBlurPart = Math.max(0F, Math.min(blurPart, 1F));
            applyParts();
        }
        return this;
    }

    @Override
    public void setAlpha(int alpha) {
        alphaPart = ((float) alpha) / 255F;
        applyParts();
    }

    private void applyParts() {
        // With alpha 255 and blur 0.5, the blurred layer gets (int) 127.5 = 127 and the original
        // gets 255.
        float scaledCurrentBlurPart = currentBlurPart * alphaPart;
        if (bluredDrawable != null) {
            bluredDrawable.setAlpha((int) (scaledCurrentBlurPart * 255F));
        }
        if (originalDrawable != null) {
            originalDrawable.setAlpha((int) (alphaPart * 255F));
        }
    }

    @Override
    public ConstantState getConstantState() {
        return constantState;
    }

    public Bitmap getOriginalBitmap() {
        return originalDrawable != null ? originalDrawable.getBitmap() : null;
    }

    public Bitmap getBluredBitmap() {
        return bluredDrawable != null ? bluredDrawable.getBitmap() : null;
    }

    /**
     * Recreates the drawable from the same two bitmaps, passing null Resources.
     */
    private static final class State extends ConstantState {

        private Bitmap original;

        private Bitmap blured;

        public State(Bitmap originalBitmap, Bitmap bluredBitmap) {
            original = originalBitmap;
            blured = bluredBitmap;
        }

        @Override
        public Drawable newDrawable() {
            return new BluredBitmapDrawable(original, blured, null);
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }

    }
}
