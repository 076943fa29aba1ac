/*
 * Moves text typed into the page's search box over to the manager's focused search, then empties
 * the box.
 */
package org.chromium.chrome.browser.ntp;

import android.text.Editable;

import org.chromium.chrome.browser.util.TextWatcherAdapter;

final class SearchTextWatcher extends TextWatcherAdapter {
    private NewTabPageMailruView ntpView;

    SearchTextWatcher(NewTabPageMailruView ntpView) {
        this.ntpView = ntpView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);
        // Setting the box to "" fires this watcher again with empty text. This check ignores that
        // call, so there is no loop.
        if (editable.length() != 0) {
            ntpView.mManager.focusSearchBox(false, editable.toString());
            ntpView.mSearchBoxTextView.setText("");
        }
    }
}
