package org.chromium.chrome.browser.ntp.background;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Starts the selector's animated show by setting it VISIBLE when the slide begins, so a sheet left
 * GONE by an animated hide can be seen while it slides in.
 */
public final class ShowOnStartListener extends AnimatorListenerAdapter {
    
    private BackgroundSelectorView selectorView;

    public ShowOnStartListener(BackgroundSelectorView selectorView) {
        this.selectorView = selectorView;
    }


    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        selectorView.setVisibility(View.VISIBLE);
    }
    
}
