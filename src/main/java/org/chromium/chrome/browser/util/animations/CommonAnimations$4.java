package org.chromium.chrome.browser.util.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Settles the background once the cross-fade ends or is cancelled.
 */
public final class CommonAnimations$4 extends AnimatorListenerAdapter
{
    private Drawable newBackground;
    private View viewToCrossFade;
    private Drawable oldBackground;

public CommonAnimations$4(Drawable drawable, View view, Drawable oldDrawable)
        {
            newBackground = drawable;
            viewToCrossFade = view;
            oldBackground = oldDrawable;
        }

        @Override
        public final void onAnimationEnd(Animator animator)
        {
            super.onAnimationEnd(animator);
            // Forces full opacity because the last update may have left alpha below 255.
            newBackground.setAlpha(255);
            viewToCrossFade.setBackground(newBackground);
        }

        @Override
        public final void onAnimationCancel(Animator animator)
        {
            super.onAnimationCancel(animator);
            // The old background may be null, in which case the view is left with no background.
            if (oldBackground != null)
            {
                oldBackground.setAlpha(255);
            }
            viewToCrossFade.setBackground(oldBackground);
        }
    }
