// Stand-in for the browser host's AppMenuPropertiesDelegate: the host's own menu items are not in this build's menus, so it changes no item.
package org.chromium.chrome.browser.appmenu;

import android.view.Menu;
import android.view.MenuItem;

import org.chromium.chrome.browser.ChromeActivity;
import org.chromium.chrome.browser.bookmarks.BookmarkBridge;
import org.chromium.chrome.browser.tab.Tab;

public class AppMenuPropertiesDelegate {
    protected final ChromeActivity mActivity;

    public AppMenuPropertiesDelegate(ChromeActivity activity) {
        mActivity = activity;
    }

    public void prepareMenu(Menu menu) {
    }

    protected void prepareAddToHomescreenMenuItem(Menu menu, Tab currentTab, boolean addToStarVisible) {
    }

    public void loadingStateChanged(boolean isLoading) {
    }

    public void setBookmarkBridge(BookmarkBridge bookmarkBridge) {
    }

    protected void updateBookmarkMenuItem(MenuItem bookmarkMenuItem, Tab currentTab) {
    }

    protected void updateRequestDesktopSiteMenuItem(MenuItem requestMenuItem, Tab currentTab) {
    }
}
