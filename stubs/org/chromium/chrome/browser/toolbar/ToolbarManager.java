// Stand-in for the browser host's toolbar.ToolbarManager: joins the window's toolbar: its click handlers, the bookmark star, the tab and the tab counts (the window holds one tab), the tab switcher.
package org.chromium.chrome.browser.toolbar;

import android.view.View;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.ChromeActivity;
import org.chromium.chrome.browser.appmenu.AppMenuButtonHelper;
import org.chromium.chrome.browser.bookmarks.BookmarkBridge;
import org.chromium.chrome.browser.tab.Tab;

public class ToolbarManager implements ToolbarDataProvider {
    private final ChromeActivity mActivity;
    private final MailRuToolbarPhone mToolbar;
    private boolean mInTabSwitcher;

    /** The tap bar's buttons go to the window's onMenuOrKeyboardAction by their ids. */
    public ToolbarManager(final ChromeActivity activity, MailRuToolbarPhone toolbar, BookmarkBridge bookmarkBridge) {
        mActivity = activity;
        mToolbar = toolbar;
        toolbar.mToolbarDataProvider = this;
        toolbar.mAppMenuButtonHelper = new AppMenuButtonHelper(activity.getAppMenuHandler());
        toolbar.bbSiteNormal.init(activity, bookmarkBridge);
        toolbar.bbSiteIncognito.init(activity, bookmarkBridge);
        View.OnClickListener action = view -> activity.onMenuOrKeyboardAction(view.getId(), false);
        toolbar.setOnNewTabClickHandler(action);
        toolbar.setOnNewTabIncognitoHandler(action);
        toolbar.setBookmarkClickHandler(action);
        toolbar.setOnShareClickHandler(action);
        toolbar.setOnTabSwitcherClickHandler(view -> {
            mInTabSwitcher = !mInTabSwitcher;
            mToolbar.setTabSwitcherMode(mInTabSwitcher, true, false);
        });
        // The other model's switch opens a tab in that model.
        toolbar.setOnModelSwitchClickHandler(view -> {
            if ((view.getId() == R.id.sliding_incognito) != isIncognito()) activity.onMenuOrKeyboardAction(R.id.app_menu_incognito, false);
        });
    }

    @Override
    public Tab getTab() {
        return mActivity.getActivityTab();
    }

    @Override
    public boolean isIncognito() {
        return getTab().mIncognito;
    }

    public boolean isInTabSwitcher() {
        return mInTabSwitcher;
    }

    /** The current tab or its page changed: the tab counts, the toolbar (which picks the tap bar's mode), the star. */
    public void onTabOrModelChanged() {
        mToolbar.updateTabCountNormal(isIncognito() ? 0 : 1);
        mToolbar.updateTabCountIncognito(isIncognito() ? 1 : 0);
        mToolbar.onTabOrModelChanged();
        updateBookmarkButton();
    }

    public void updateBookmarkButton() {
        mToolbar.updateBookmarkButton(getTab().getBookmarkId() != -1, true);
    }
}
