/*
 * Shows the history manager as a native page: initialize builds a HistoryManager and reads the
 * menu title, getView hands out the manager's list layout, and destroy tears the manager down
 * before the base page.
 */
package org.chromium.chrome.browser.history;

import android.app.Activity;
import android.view.View;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.BasicNativePage;
import org.chromium.chrome.browser.NativePageHost;
import org.chromium.chrome.browser.snackbar.SnackbarManager;

public final class HistoryPage extends BasicNativePage {

    private HistoryManager mHistoryManager;
    private String mTitle;

    public HistoryPage(final Activity activity, NativePageHost host) {
        super(activity, host);
    }

    @Override
    protected void initialize(Activity activity, NativePageHost nativePageHost) {
        // The activity must implement SnackbarManageable, or this cast throws ClassCastException.
        mHistoryManager = new HistoryManager(activity, false,
                ((SnackbarManager.SnackbarManageable) activity).getSnackbarManager());
        mTitle = activity.getString(R.string.menu_history);
    }

    @Override
    public View getView() {
        return mHistoryManager.mSelectableListLayout;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getHost() {
        return "history";
    }

    @Override
    public void destroy() {
        mHistoryManager.onDestroyed();
        // After this, getView throws NullPointerException because the manager reference is
        // cleared.
        mHistoryManager = null;
        super.destroy();
    }
}
