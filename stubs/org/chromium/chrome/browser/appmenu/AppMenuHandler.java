// Stand-in for the browser host's AppMenuHandler: builds the app menu from its menu resource, lets the delegate set the item states, shows it (AppMenu) and hands a picked item to the activity.
package org.chromium.chrome.browser.appmenu;

import android.app.Activity;
import android.support.v7.view.menu.MenuBuilder;
import android.view.MenuInflater;
import android.view.MenuItem;

import org.chromium.base.ObserverList;
import org.chromium.chrome.browser.ChromeActivity;

public class AppMenuHandler {
    public final Activity mActivity;
    private final AppMenuPropertiesDelegate mDelegate;
    private final int mMenuResourceId;
    private final ObserverList<AppMenuObserver> mObservers = new ObserverList<>();
    private AppMenu mAppMenu;

    /** The menu resource is the one the project's delegate names. */
    public AppMenuHandler(Activity activity, AppMenuPropertiesDelegate delegate) {
        this(activity, delegate, ((MailRuAppMenuPropertiesDelegate) delegate).menuRes);
    }

    public AppMenuHandler(Activity activity, AppMenuPropertiesDelegate delegate, int menuResourceId) {
        mActivity = activity;
        mDelegate = delegate;
        mMenuResourceId = menuResourceId;
    }

    public void addObserver(AppMenuObserver observer) {
        mObservers.addObserver(observer);
    }

    public boolean showAppMenu() {
        if (isAppMenuShowing()) return false;
        MenuBuilder menu = new MenuBuilder(mActivity);
        new MenuInflater(mActivity).inflate(mMenuResourceId, menu);
        mDelegate.prepareMenu(menu);
        mAppMenu = new AppMenu(this, menu);
        mAppMenu.show(mActivity);
        for (AppMenuObserver observer : mObservers) observer.onMenuVisibilityChanged(true);
        return true;
    }

    public void hideAppMenu() {
        if (mAppMenu != null) mAppMenu.dismiss();
    }

    public boolean isAppMenuShowing() {
        return mAppMenu != null;
    }

    /** Whether the window's current tab is incognito. */
    public boolean isIncognito() {
        return mActivity instanceof ChromeActivity && ((ChromeActivity) mActivity).getActivityTab() != null
                && ((ChromeActivity) mActivity).getActivityTab().mIncognito;
    }

    void onMenuDismissed() {
        mAppMenu = null;
        for (AppMenuObserver observer : mObservers) observer.onMenuVisibilityChanged(false);
    }

    /** The menu closes and the activity handles the item. */
    void onOptionsItemSelected(MenuItem item) {
        hideAppMenu();
        mActivity.onOptionsItemSelected(item);
    }
}
