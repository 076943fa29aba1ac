/*
 * Forwards clicks on the tab switcher's normal and incognito buttons to the toolbar's model switch
 * handler; when no handler is set, clicks are ignored.
 */
package org.chromium.chrome.browser.toolbar;

import android.view.View;

final class ModelSwitchForwarder implements View.OnClickListener {
    private MailRuToolbarPhone toolbar;

    ModelSwitchForwarder(MailRuToolbarPhone toolbar) {
        this.toolbar = toolbar;
    }

    public final void onClick(View v) {
        if (this.toolbar.mModelSwitchListener != null) {
            this.toolbar.mModelSwitchListener.onClick(v);
        }

    }
}
