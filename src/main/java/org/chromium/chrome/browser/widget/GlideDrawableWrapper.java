/*
 * Lets any Drawable be used where Glide expects a GlideDrawable. Drawing, bounds, alpha, colour
 * filter, opacity and intrinsic size go to the wrapped drawable, and the animation methods report
 * a still image.
 */
package org.chromium.chrome.browser.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

/**
 * A still Glide drawable that draws through the drawable it wraps.
 */
public abstract class GlideDrawableWrapper<T extends Drawable> extends GlideDrawable {
    protected final T mDrawable;

    public GlideDrawableWrapper(T drawable) {
        mDrawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        mDrawable.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The wrapped drawable draws within its own bounds, so it must follow this drawable's
        // bounds or it would draw at its old size.
        mDrawable.setBounds(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        mDrawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mDrawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return mDrawable.getOpacity();
    }

    @Override
    public int getIntrinsicWidth() {
        return mDrawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mDrawable.getIntrinsicHeight();
    }

    /**
     * Reports a still image, so start, stop and the loop count do nothing.
     */
    @Override
    public boolean isAnimated() {
        return false;
    }

    @Override
    public void setLoopCount(int loopCount) {}

    @Override
    public void start() {}

    @Override
    public void stop() {}

    @Override
    public boolean isRunning() {
        return false;
    }
}
