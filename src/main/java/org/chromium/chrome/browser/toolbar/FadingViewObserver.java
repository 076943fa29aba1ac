/*
 * Starts a toolbar color fade whenever the blurred background view begins fading in or out. It
 * cancels any earlier fade, samples the toolbar color for the current visual state, and builds a
 * float animator whose frames FadingColorUpdater turns into colors. The animator is stored on the
 * toolbar, so color updates made elsewhere through the toolbar can cancel it.
 */
package org.chromium.chrome.browser.toolbar;

import android.animation.ObjectAnimator;
import android.graphics.Color;

import org.chromium.chrome.browser.ChromeActivity;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.chrome.browser.util.ThemeController;
import org.chromium.chrome.browser.widget.BluredBackgroundView;
import org.chromium.ui.interpolators.BakedBezierInterpolator;

final class FadingViewObserver implements BluredBackgroundView.FadingAnimationListener {
    final MailRuToolbarPhone toolbar;

    FadingViewObserver(MailRuToolbarPhone toolbar) {
        this.toolbar = toolbar;
    }

    public final void onAnimationStarted(boolean visible) {
        // Cancelling first keeps two fades from writing the background at once.
        if (this.toolbar.animator != null) {
            this.toolbar.animator.cancel();
        }

        // The start color is the one the current visual state calls for, not whatever a running
        // fade last painted.
        this.toolbar.unfocusedToolbarColor = this.toolbar.getToolbarColorForVisualState$7da590b5(this.toolbar.mVisualState$7d60c573);
        if (visible) {
            this.toolbar.animator = ObjectAnimator.ofFloat(new float[]{0.0F, 1.0F});
            this.toolbar.animator.setInterpolator(BakedBezierInterpolator.FADE_IN_CURVE);
        } else {
            this.toolbar.animator = ObjectAnimator.ofFloat(new float[]{1.0F, 0.0F});
            this.toolbar.animator.setInterpolator(BakedBezierInterpolator.FADE_OUT_CURVE);
        }

        ChromeActivity chromeActivity = (ChromeActivity)this.toolbar.getContext();
        Tab activityTab = chromeActivity.getActivityTab();
        // The end color follows the active tab: a darker theme color for an incognito tab, and the
        // secondary theme color otherwise, including when there is no tab.
        int blurColor = activityTab != null && activityTab.mIncognito? ThemeController.getThemeDarkerColor(this.toolbar.getContext()): ThemeController.getThemeSecondaryColor(this.toolbar.getContext());
        int unfocusedAlpha = Color.alpha(this.toolbar.unfocusedToolbarColor);
        int unfocusedRed = Color.red(this.toolbar.unfocusedToolbarColor);
        int unfocusedGreen = Color.green(this.toolbar.unfocusedToolbarColor);
        int unfocusedBlue = Color.blue(this.toolbar.unfocusedToolbarColor);
        // The focused alpha is 178 (about 70 %, as the overlay's tint) and the other channels come from blurColor.
        int focusedAlpha = 178;
        int focusedRed = Color.red(blurColor);
        int focusedGreen = Color.green(blurColor);
        int focusedBlue = Color.blue(blurColor);
        this.toolbar.animator.addUpdateListener(new FadingColorUpdater(this, unfocusedAlpha, focusedAlpha, unfocusedRed, focusedRed, unfocusedGreen, focusedGreen, unfocusedBlue, focusedBlue));
        // The duration is in milliseconds, so each fade lasts 225 ms.
        this.toolbar.animator.setDuration(225L);
        this.toolbar.animator.start();
    }
}
