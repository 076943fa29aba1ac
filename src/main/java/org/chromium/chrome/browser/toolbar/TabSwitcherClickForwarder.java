/*
 * Handles tab switcher clicks from the tap bar modes: if the toolbar has a handler, it stops the
 * app menu badge animation and then calls the handler with a null view.
 */
package org.chromium.chrome.browser.toolbar;

import android.view.View;

final class TabSwitcherClickForwarder implements View.OnClickListener {
    private MailRuToolbarPhone toolbar;

    TabSwitcherClickForwarder(MailRuToolbarPhone toolbar) {
        this.toolbar = toolbar;
    }

    public final void onClick(View v) {
        if (this.toolbar.mTabSwitcherListener != null) {
            this.toolbar.cancelAppMenuUpdateBadgeAnimation();
            this.toolbar.mTabSwitcherListener.onClick(null);
        }

    }
}
