/*
 * Menu properties delegate built in one of two ways: it wraps another AppMenuPropertiesDelegate,
 * or it takes only a menu resource id and has no activity. prepareMenu lets the wrapped delegate
 * prepare the menu first, then adjusts the backgrounds and incognito items from the activity's
 * current tab. The other overrides only forward to the wrapped delegate and do nothing when there
 * is none.
 */
package org.chromium.chrome.browser.appmenu;

import android.support.annotation.MenuRes;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.bookmarks.BookmarkBridge;
import org.chromium.chrome.browser.tab.Tab;

public final class MailRuAppMenuPropertiesDelegate extends AppMenuPropertiesDelegate {
    /**
     * Null when built from a menu resource id.
     */
    AppMenuPropertiesDelegate appMenuPropertiesDelegate;
    /**
     * Stays zero when built from a wrapped delegate.
     */
    int menuRes;

    public MailRuAppMenuPropertiesDelegate(AppMenuPropertiesDelegate appMenuPropertiesDelegate) {
        // Reuses the wrapped delegate's activity, so prepareMenu can apply its tab-based updates.
        super(appMenuPropertiesDelegate.mActivity);
        this.appMenuPropertiesDelegate = appMenuPropertiesDelegate;
    }

    @SuppressWarnings("unused")
    public MailRuAppMenuPropertiesDelegate(@MenuRes int menuRes) {
        // With a null activity, prepareMenu skips all tab-based updates.
        super(null);
        if(menuRes == 0) {
            throw new IllegalArgumentException("Provide valid menuRes or appMenuPropertiesDelegate");
        }
        this.menuRes = menuRes;
    }

    @Override
    public final void prepareMenu(Menu menu) {
        // The wrapped delegate runs first, so the adjustments below override whatever it set on
        // the same items.
        if(appMenuPropertiesDelegate != null) {
            appMenuPropertiesDelegate.prepareMenu(menu);
        }
        if(mActivity != null) {
            Tab activityTab = mActivity.getActivityTab();

            MenuItem backgroundsMenuItem = menu.findItem(R.id.app_menu_backgrounds);
            if (backgroundsMenuItem != null) {
                // Backgrounds are enabled only for a current tab that is a native page, not
                // incognito, while the activity is out of overview mode; if there is no tab, the
                // item is disabled.
                if (activityTab == null || !activityTab.isNativePage() || activityTab.mIncognito || mActivity.isInOverviewMode()) {
                    backgroundsMenuItem.setEnabled(false);
                } else {
                    backgroundsMenuItem.setEnabled(true);
                }
            }

            if(activityTab != null) {
                // The incognito item's check mark follows the current tab's incognito flag and is
                // left unchanged when there is no tab.
                menu.findItem(R.id.app_menu_incognito).setChecked(activityTab.mIncognito);
            }
        }
    }

    @Override
    protected final void prepareAddToHomescreenMenuItem(Menu menu, Tab currentTab, boolean addToStarVisible) {
        if(appMenuPropertiesDelegate != null) {
            // Pure forwarding: without a wrapped delegate the add-to-homescreen item is not
            // touched at all.
            appMenuPropertiesDelegate.prepareAddToHomescreenMenuItem(menu, currentTab, addToStarVisible);
        }
    }

    @Override
    public final void loadingStateChanged(boolean isLoading) {
        if(appMenuPropertiesDelegate != null) {
            appMenuPropertiesDelegate.loadingStateChanged(isLoading);
        }
    }

    @Override
    public final void setBookmarkBridge(BookmarkBridge bridge) {
        if(appMenuPropertiesDelegate != null) {
            appMenuPropertiesDelegate.setBookmarkBridge(bridge);
        }
    }

    @Override
    protected final void updateBookmarkMenuItem(MenuItem bookmarkItem, @Nullable Tab currentTab) {
        if(appMenuPropertiesDelegate != null) {
            // The bookmark and request-desktop-site items, like the one above, change only through
            // the wrapped delegate.
            appMenuPropertiesDelegate.updateBookmarkMenuItem(bookmarkItem, currentTab);
        }
    }

    @Override
    protected final void updateRequestDesktopSiteMenuItem(MenuItem requestMenuItem, @Nullable Tab currentTab) {
        if(appMenuPropertiesDelegate != null) {
            appMenuPropertiesDelegate.updateRequestDesktopSiteMenuItem(requestMenuItem, currentTab);
        }
    }
}
