/*
 * Passes touches from the tap bar's menu button to the toolbar's app menu helper, which receives
 * the event with a null view.
 */
package org.chromium.chrome.browser.toolbar;

import android.view.MotionEvent;
import android.view.View;

final class AppMenuTouchForwarder implements View.OnTouchListener {
    private MailRuToolbarPhone toolbar;

    AppMenuTouchForwarder(MailRuToolbarPhone toolbar) {
        this.toolbar = toolbar;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        return this.toolbar.mAppMenuButtonHelper.onTouch(null, event);
    }
}
