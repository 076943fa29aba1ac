package org.chromium.chrome.browser.util.animations;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

/**
 * Fades the new background in by mapping the animated fraction 0..1 to alpha 0..255.
 */
public final class CommonAnimations$3
        implements ValueAnimator.AnimatorUpdateListener {
    private Drawable newBackground;

public CommonAnimations$3(Drawable drawable)
    {
        newBackground = drawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator)
    {
        // The animator must produce Float values; any other type fails this cast.
        float fraction = ((Float)valueanimator.getAnimatedValue()).floatValue();
        // A fraction of 0.5 gives alpha 127 because the cast truncates.
        newBackground.setAlpha((int)(fraction * 255F));
    }
}
