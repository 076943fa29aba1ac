package org.chromium.chrome.browser.util.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Swaps in the new drawable at the start of the fade so it can fade in from invisible.
 */
public final class CommonAnimations$6 extends AnimatorListenerAdapter
    {
        private Drawable newDrawable;
        private ImageView imageView;

public CommonAnimations$6(Drawable drawable, ImageView imageview)
        {
            newDrawable = drawable;
            imageView = imageview;
        }

        @Override
        public final void onAnimationStart(Animator animator)
        {
            super.onAnimationStart(animator);
            if (newDrawable != null)
            {
                // Alpha is set to 0 before the drawable is attached, so it never shows at full
                // opacity for a frame.
                newDrawable.setAlpha(0);
            }
            imageView.setImageDrawable(newDrawable);
        }
    }
