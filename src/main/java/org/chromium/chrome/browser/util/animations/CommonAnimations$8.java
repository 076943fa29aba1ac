package org.chromium.chrome.browser.util.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Splits the set's duration between the old and new drawable animators and restores the old image
 * on cancel.
 */
public final class CommonAnimations$8 extends AnimatorListenerAdapter
    {
        private ValueAnimator oldDrawableAnimator;
        private AnimatorSet animatorSet;
        private ValueAnimator newDrawableAnimator;
        private Drawable oldDrawable;
        private ImageView imageView;

public CommonAnimations$8(ValueAnimator valueanimator, AnimatorSet animatorset, ValueAnimator newAnimator, Drawable drawable, ImageView imageview)
        {
            oldDrawableAnimator = valueanimator;
            animatorSet = animatorset;
            newDrawableAnimator = newAnimator;
            oldDrawable = drawable;
            imageView = imageview;
        }

        @Override
        public final void onAnimationStart(Animator animator)
        {
            super.onAnimationStart(animator);
            // Each half gets half of the set's duration, so with a 300 ms set each animator gets
            // 150 ms. Integer division drops an odd millisecond.
            oldDrawableAnimator.setDuration(animatorSet.getDuration() / 2L);
            newDrawableAnimator.setDuration(animatorSet.getDuration() / 2L);
        }

        @Override
        public final void onAnimationCancel(Animator animator)
        {
            super.onAnimationCancel(animator);
            // The old drawable may be null, in which case the image is cleared.
            if (oldDrawable != null)
            {
                oldDrawable.setAlpha(255);
            }
            imageView.setImageDrawable(oldDrawable);
        }
    }
