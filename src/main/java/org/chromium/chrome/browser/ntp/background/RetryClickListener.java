/*
 * Makes the selector's error icon retry: a tap sets the selector back to its loading state and
 * asks the model for the backgrounds list again.
 */
package org.chromium.chrome.browser.ntp.background;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    private BackgroundSelectorView selectorView;

    public RetryClickListener(BackgroundSelectorView selectorView) {
        this.selectorView = selectorView;
    }


    @Override
    public void onClick(View v) {
        selectorView.stateController.setState(BackgroundSelectorView.State.LOADING, true);
        selectorView.backgroundsModel.requestBackgrounds();
    }
}
