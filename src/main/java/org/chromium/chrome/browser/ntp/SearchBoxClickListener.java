/*
 * Search box click handler that asks the page's manager to focus the search box with no text
 * supplied.
 */
package org.chromium.chrome.browser.ntp;

import android.view.View;

final class SearchBoxClickListener implements View.OnClickListener {
    private NewTabPageMailruView ntpView;

    SearchBoxClickListener(NewTabPageMailruView ntpView) {
        this.ntpView = ntpView;
    }

    @Override
    public void onClick(View v) {
        ntpView.mManager.focusSearchBox(false, null);
    }
}
