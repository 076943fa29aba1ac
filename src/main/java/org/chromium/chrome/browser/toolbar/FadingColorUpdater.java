/*
 * Moves the toolbar background between two colors, one channel at a time, on each frame of a fade
 * animator.
 */
package org.chromium.chrome.browser.toolbar;

import android.animation.ValueAnimator;
import android.graphics.Color;

final class FadingColorUpdater implements ValueAnimator.AnimatorUpdateListener {

    private FadingViewObserver observer;
    private int unfocusedAlpha;
    private int focusedAlpha;
    private int unfocusedRed;
    private int focusedRed;
    private int unfocusedGreen;
    private int focusedGreen;
    private int unfocusedBlue;
    private int focusedBlue;

    FadingColorUpdater(FadingViewObserver observer, int unfocusedAlpha, int focusedAlpha, int unfocusedRed, int focusedRed, int unfocusedGreen, int focusedGreen, int unfocusedBlue, int focusedBlue) {
        this.observer = observer;
        this.unfocusedAlpha = unfocusedAlpha;
        this.focusedAlpha = focusedAlpha;
        this.unfocusedRed = unfocusedRed;
        this.focusedRed = focusedRed;
        this.unfocusedGreen = unfocusedGreen;
        this.focusedGreen = focusedGreen;
        this.unfocusedBlue = unfocusedBlue;
        this.focusedBlue = focusedBlue;
    }

    /**
     * Each channel is a + p × (b − a), truncated to int: with unfocused alpha 0, focused alpha 178
     * and progress 0.5 the alpha is 89. Progress comes from the animator, so a 1-to-0 animator
     * walks the same path back toward the unfocused color.
     */
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Frames are applied only while the animator reports running, and applyToolbarBackground
        // is used so that this animator is not cancelled by its own update.
        if (valueAnimator.isRunning()) {
            float progress = ((Float)valueAnimator.getAnimatedValue()).floatValue();
            this.observer.toolbar.applyToolbarBackground(Color.argb((int)((float)this.unfocusedAlpha + progress * ((float)this.focusedAlpha - (float)this.unfocusedAlpha)), (int)((float)this.unfocusedRed + progress * ((float)this.focusedRed - (float)this.unfocusedRed)), (int)((float)this.unfocusedGreen + progress * ((float)this.focusedGreen - (float)this.unfocusedGreen)), (int)((float)this.unfocusedBlue + progress * ((float)this.focusedBlue - (float)this.unfocusedBlue))));
        }

    }
}
