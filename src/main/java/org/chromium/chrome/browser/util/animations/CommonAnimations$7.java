package org.chromium.chrome.browser.util.animations;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

/**
 * Fades the new drawable's alpha with the animated fraction; a null drawable is skipped.
 */
public final class CommonAnimations$7
        implements ValueAnimator.AnimatorUpdateListener {
    private Drawable newDrawable;

public CommonAnimations$7(Drawable drawable)
    {
        newDrawable = drawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator)
    {
        if (newDrawable != null)
        {
            // A fraction of 1 gives alpha 255.
            newDrawable.setAlpha((int)(((Float)valueanimator.getAnimatedValue()).floatValue() * 255F));
        }
    }
}
