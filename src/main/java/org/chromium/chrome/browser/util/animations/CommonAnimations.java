/*
 * Builds background and image-drawable transitions as Animator objects for the caller to run.
 * crossFadeBackground puts the new background on top of the old one in a LayerDrawable and raises
 * its alpha. scrollSrcDrawable plays a fade-out of the ImageView's current drawable and then a
 * fade-in of the new one. The nested listener classes do the alpha updates, the drawable swap, the
 * duration split and the restore on cancel. Neither method starts its animator, and both change
 * the target drawables' alpha in place.
 */
package org.chromium.chrome.browser.util.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public final class CommonAnimations {
    /** Adds the cross-fade of the view's background to the new one to the animators to play. */
    public static void changeDrawable(View view, Drawable newBackground, List<Animator> animators) {
        // The view's background is already replaced by the layered one when this returns, so the
        // caller must go on to play the list.
        animators.add(crossFadeBackground(view, newBackground));
    }

    /**
     * Fades the new background in over the old one (a transparent stand-in when there is none);
     * the caller sets the duration and starts it.
     */
    public static Animator crossFadeBackground(final View viewToCrossFade, final Drawable newBackground) {
        final Drawable oldBackground = viewToCrossFade.getBackground();
        // Alpha is zeroed before layering so the view shows only the old background until the
        // first update.
        newBackground.setAlpha(0);
        // The old layer comes first and the new one is drawn over it; with no old background a
        // transparent StubDrawable fills the lower layer.
        viewToCrossFade.setBackground(new LayerDrawable(new Drawable[] {
                oldBackground == null ? new StubDrawable((byte) 0) : oldBackground, newBackground}));
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // Maps the fraction 0..1 to alpha 0..255 with truncation, so 0.5 gives 127.
                newBackground.setAlpha((int) (fraction * 255F));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // Resets to full alpha and drops the layer, so the view holds the new drawable
                // directly.
                newBackground.setAlpha(255);
                viewToCrossFade.setBackground(newBackground);
            }

            @Override
            public final void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                // Alpha is set back to 255 before the old background is put back; a null old
                // background clears the view's background.
                if (oldBackground != null) {
                    oldBackground.setAlpha(255);
                }
                viewToCrossFade.setBackground(oldBackground);
            }
        });
        return animator;
    }

    /**
     * Fades the image's drawable out, then the new one in, over the short animation time.
     */
    public static Animator scrollSrcDrawable(ImageView imageView, Drawable newDrawable) {
        Drawable oldDrawable = imageView.getDrawable();
        AnimatorSet animatorSet = new AnimatorSet();
        // Out runs from 1 to 0 on the old drawable and in runs from 0 to 1 on the new one, played
        // one after the other, so the image is swapped only after the old one has faded.
        ValueAnimator out = ValueAnimator.ofFloat(1, 0);
        out.addUpdateListener(new ApplyAlphaOnAnimationUpdateListener(oldDrawable));
        ValueAnimator in = ValueAnimator.ofFloat(0, 1);
        in.addListener(new DrawableAnimationListener(newDrawable, imageView));
        in.addUpdateListener(new ApplyAlphaOnAnimationUpdateListener(newDrawable));
        animatorSet.playSequentially(out, in);
        animatorSet.addListener(new DrawableResetAnimatorListener(out, animatorSet, in, oldDrawable, imageView));
        // DrawableResetAnimatorListener reads this set duration to size each half.
        animatorSet.setDuration(imageView.getResources().getInteger(android.R.integer.config_shortAnimTime));
        return animatorSet;
    }

    /**
     * Drives a drawable's alpha from the animated fraction; a null drawable is skipped.
     */
    public static final class ApplyAlphaOnAnimationUpdateListener
            implements ValueAnimator.AnimatorUpdateListener {
        private Drawable drawable;

        public ApplyAlphaOnAnimationUpdateListener(Drawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            // ImageView.getDrawable returns null when no image is set, and the new drawable may
            // also be null, so updates for a missing drawable do nothing.
            if (drawable != null) {
                drawable.setAlpha((int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 255F));
            }
        }
    }

    /**
     * Swaps the ImageView's drawable when the fade-in starts, and zeroes its alpha first so it
     * does not show at full opacity before the first update.
     */
    public static final class DrawableAnimationListener extends AnimatorListenerAdapter {
        private Drawable newDrawable;
        private ImageView imageView;

        public DrawableAnimationListener(Drawable newDrawable, ImageView imageView) {
            this.newDrawable = newDrawable;
            this.imageView = imageView;
        }

        @Override
        public final void onAnimationStart(Animator animator) {
            super.onAnimationStart(animator);
            if (newDrawable != null) {
                newDrawable.setAlpha(0);
            }
            imageView.setImageDrawable(newDrawable);
        }
    }

    /**
     * Listens on the whole AnimatorSet: when the set starts it gives each child half the set's
     * duration, and on cancel it puts the old drawable back at full alpha.
     */
    public static final class DrawableResetAnimatorListener extends AnimatorListenerAdapter {
        private ValueAnimator oldDrawableAnimator;
        private AnimatorSet animatorSet;
        private ValueAnimator newDrawableAnimator;
        private Drawable oldDrawable;
        private ImageView imageView;

        public DrawableResetAnimatorListener(ValueAnimator oldAnimator, AnimatorSet animatorSet, ValueAnimator newAnimator, Drawable oldDrawable, ImageView imageView) {
            oldDrawableAnimator = oldAnimator;
            this.animatorSet = animatorSet;
            newDrawableAnimator = newAnimator;
            this.oldDrawable = oldDrawable;
            this.imageView = imageView;
        }

        @Override
        public final void onAnimationStart(Animator animator) {
            super.onAnimationStart(animator);
            // Uses integer halving, so a 201 ms set gives each child 100 ms.
            oldDrawableAnimator.setDuration(animatorSet.getDuration() / 2L);
            newDrawableAnimator.setDuration(animatorSet.getDuration() / 2L);
        }

        @Override
        public final void onAnimationCancel(Animator animator) {
            super.onAnimationCancel(animator);
            // A cancel can come partway through the fade-out, so the old drawable's alpha is
            // restored before it is shown again.
            if (oldDrawable != null) {
                oldDrawable.setAlpha(255);
            }
            imageView.setImageDrawable(oldDrawable);
        }
    }

    /**
     * Returns the length of the view's diagonal, so 300 by 400 pixels gives 500; it uses the
     * current size, which is 0 before layout.
     */
    public static float calcEndRad(View view) {
        return (float) Math.hypot(view.getWidth(), view.getHeight());
    }

    /** Transparent drawable whose intrinsic size follows its bounds. */
    public static final class StubDrawable extends ColorDrawable {
        public StubDrawable(byte b) {
            this();
        }

        private StubDrawable() {
            // Color 0 has zero alpha, so this drawable paints nothing.
            super(0);
        }

        @Override
        public final int getIntrinsicHeight() {
            return getBounds().height();
        }

        @Override
        public final int getIntrinsicWidth() {
            return getBounds().width();
        }
    }
}
