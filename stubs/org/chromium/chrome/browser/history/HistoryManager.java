// Stand-in for the browser host's history.HistoryManager: the host's own history list, here an empty view.
package org.chromium.chrome.browser.history;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.chromium.chrome.browser.snackbar.SnackbarManager;

public class HistoryManager {
    public View mSelectableListLayout;

    public HistoryManager(Activity activity, boolean isSeparateActivity, SnackbarManager snackbarManager) {
        mSelectableListLayout = new FrameLayout(activity);
    }

    public void onDestroyed() {
        mSelectableListLayout = null;
    }
}
