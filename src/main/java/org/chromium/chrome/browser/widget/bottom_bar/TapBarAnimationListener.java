package org.chromium.chrome.browser.widget.bottom_bar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MenuItem;
import android.widget.ImageView;

/**
 * Animator listener that rebinds the visible TapBar buttons without animation when an animation ends
 */
public final class TapBarAnimationListener extends AnimatorListenerAdapter {
    private TapBar tapBar;

    /**
     * @param tapBar to animate
     */
    public TapBarAnimationListener(TapBar tapBar) {
        super();
        this.tapBar = tapBar;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The rebind is skipped only when the animation has started and stopped running. setMode
        // may then have already rebound the buttons.
        if (animation.isRunning() || !animation.isStarted()) {
            // reinitialize buttons for recycling in future
            for (int i = 0; i < tapBar.buttonsContainer.getChildCount() - 1; i++) {
                if (tapBar.currentVisibles[i]) {
                    /*
                     * rebind MenuItem
                     */
                    ImageView v = (ImageView) tapBar.buttonsContainer.getChildAt(i);
                    MenuItem item = (MenuItem) v.getTag();
                    // tapBar.mode must be non-null here, which holds once setMode has run.
                    tapBar.mode.bindButton(item, v, false);
                }
            }
        }
        tapBar.hasPendingInvalidation = false;

    }
}
