package org.chromium.chrome.browser.util.animations;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

/**
 * Drives the old drawable's alpha from the animated fraction; a null drawable is skipped.
 */
public final class CommonAnimations$5
        implements ValueAnimator.AnimatorUpdateListener {
    private Drawable oldDrawable;

public CommonAnimations$5(Drawable drawable)
    {
        oldDrawable = drawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator)
    {
        if (oldDrawable != null)
        {
            // A fraction of 1 gives alpha 255.
            oldDrawable.setAlpha((int)(((Float)valueanimator.getAnimatedValue()).floatValue() * 255F));
        }
    }
}
