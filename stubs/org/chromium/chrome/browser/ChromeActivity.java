// Stand-in for the browser host's ChromeActivity: a browser window with its current Tab, the project's delegate, tap bar and app menu.
package org.chromium.chrome.browser;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.analytics.Analytics;
import org.chromium.chrome.browser.analytics.adwords.AdWords;
import org.chromium.chrome.browser.analytics.adwords.GPController;
import org.chromium.chrome.browser.analytics.impl.MyTracker;
import org.chromium.chrome.browser.analytics.mrds.Mrds;
import org.chromium.chrome.browser.appmenu.AppMenuHandler;
import org.chromium.chrome.browser.appmenu.AppMenuObserver;
import org.chromium.chrome.browser.appmenu.AppMenuPropertiesDelegate;
import org.chromium.chrome.browser.appmenu.MailRuAppMenuPropertiesDelegate;
import org.chromium.chrome.browser.bookmarks.BookmarkBridge;
import org.chromium.chrome.browser.bookmarks.BookmarkModel;
import org.chromium.chrome.browser.navigation.ThroughNavigationActivity;
import org.chromium.chrome.browser.notification_mail_ru.RegistrationIntentService;
import org.chromium.chrome.browser.ntp.NewTabPageMailruView;
import org.chromium.chrome.browser.ntp.feed.activities.FeedSettingsActivity;
import org.chromium.chrome.browser.preferences.MailRuPreferences;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.chrome.browser.toolbar.MailRuToolbarPhone;
import org.chromium.chrome.browser.toolbar.ToolbarManager;
import org.chromium.chrome.browser.util.GlassViewController;
import org.chromium.ui.base.ActivityWindowAndroid;
import org.chromium.ui.base.WindowAndroid;
import org.chromium.chrome.browser.util.ThemeController;
import org.chromium.chrome.browser.widget.ControlContainer;
import org.chromium.chrome.browser.widget.bottom_bar.TapBar;
import org.chromium.chrome.browser.widget.bottom_bar.TapBarMenuOpened;
import org.chromium.chrome.browser.widget.bottom_bar.TapBarSiteMenuOpened;
import org.chromium.components.bookmarks.BookmarkId;

public abstract class ChromeActivity extends SynchronousInitializationActivity implements AppMenuObserver {
    public MailRuChromeActivityDelegate mailRuChromeActivityDelegate;
    public boolean mTabModelsInitialized;
    protected Tab mActivityTab;
    private WindowAndroid mWindowAndroid;
    protected TapBar mTapBar;
    protected AppMenuHandler mAppMenuHandler;
    protected BookmarkModel mBookmarkModel;
    protected ToolbarManager mToolbarManager;
    private TapBarMenuOpened mNtpMenuOpened, mSiteMenuOpened;

    private final BookmarkBridge.BookmarkModelObserver mBookmarkModelObserver = new BookmarkBridge.BookmarkModelObserver() {
        @Override
        public void bookmarkModelChanged() {
            if (mToolbarManager != null) mToolbarManager.updateBookmarkButton();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWindowAndroid = new ActivityWindowAndroid(this, true);
        mailRuChromeActivityDelegate = new MailRuChromeActivityDelegate(this);
        Analytics.start(getApplication());
        // The pings: a window not restored from saved state is a program start, and the referral
        // lookup goes on until AdWords marks it done.
        if (savedInstanceState == null) {
            Mrds.justStarted();
            if (MailRuPreferences.getInstance(this).getBoolean("ADWORDS_UPDATE_REQUESTED_PREFS", true)) {
                AdWords.getInstance(getApplication()).loadAsync(GPController.getADListener(getApplication()));
            }
        }
        Mrds.getInstance().start();
        startService(new Intent(this, RegistrationIntentService.class));
    }

    /** The app is in use: push messages wait until it has been away for a while. */
    @Override
    protected void onResume() {
        super.onResume();
        MailRuPreferences.getInstance(this).appSettings.edit().putLong("APP_ONLINE_v.1", System.currentTimeMillis()).apply();
    }

    /** Touches reach the project's glass first: a view that waits for a touch outside it takes it there. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return GlassViewController.instance.onTouchEvent(event) || super.dispatchTouchEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        MyTracker.getInstance().onStartActivity(this);
    }

    @Override
    protected void onStop() {
        MyTracker.getInstance().onStopActivity(this);
        super.onStop();
    }

    public WindowAndroid getWindowAndroid() {
        return mWindowAndroid;
    }

    /** Permission answers go to the window that asked. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!mWindowAndroid.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        if (mBookmarkModel != null) mBookmarkModel.removeObserver(mBookmarkModelObserver);
        super.onDestroy();
    }

    public Tab getActivityTab() {
        return mActivityTab;
    }

    /** The toolbar's tab switcher shows. */
    public boolean isInOverviewMode() {
        return mToolbarManager != null && mToolbarManager.isInTabSwitcher();
    }

    public AppMenuHandler getAppMenuHandler() {
        return mAppMenuHandler;
    }

    /**
     * Joins the toolbar (in R.id.control_container), the tap bar (R.id.tapbar) and the app menu: the toolbar sets the
     * tap bar's modes, their clicks and the bookmark star once it is attached; the modes while the menu shows are the window's.
     */
    protected void initializeTapBar() {
        mTapBar = (TapBar) findViewById(R.id.tapbar);
        mBookmarkModel = new BookmarkModel();
        mBookmarkModel.addObserver(mBookmarkModelObserver);
        ((ControlContainer) findViewById(R.id.control_container)).initWithToolbar(R.layout.toolbar_phone);
        mAppMenuHandler = new AppMenuHandler(this,
                new MailRuAppMenuPropertiesDelegate(new AppMenuPropertiesDelegate(this)), R.menu.main_menu);
        mAppMenuHandler.addObserver(this);
        mNtpMenuOpened = new TapBarMenuOpened(ThemeController.getThemeSecondaryColor(this));
        mSiteMenuOpened = new TapBarSiteMenuOpened(this, ThemeController.getThemeSecondaryColor(this));
        mNtpMenuOpened.setAppMenuHandler(mAppMenuHandler);
        mSiteMenuOpened.setAppMenuHandler(mAppMenuHandler);
        mToolbarManager = new ToolbarManager(this, (MailRuToolbarPhone) findViewById(R.id.toolbar), mBookmarkModel);
        mTapBar.post(this::updateTapBar);
    }

    public TapBar getTapBar() {
        return mTapBar;
    }

    /** Shows tab in the content frame as the window's current tab; the tab it replaces goes to the background. */
    public void setActivityTab(Tab tab) {
        if (mActivityTab != null && mActivityTab != tab) mActivityTab.hide();
        tab.show();
        mActivityTab = tab;
        onTabUrlChanged(tab);
    }

    /** Called by the Tab when it loads a URL: the content frame shows its page. */
    public void onTabUrlChanged(Tab tab) {
        if (tab != mActivityTab) return;
        ViewGroup content = (ViewGroup) findViewById(R.id.tab_content);
        content.removeAllViews();
        content.addView(tab.getView());
        updateTapBar();
    }

    /** The toolbar follows the current page (and sets the tap bar's mode), while the app menu shows the window sets it. */
    public void updateTapBar() {
        if (mToolbarManager == null || mActivityTab == null || !mTapBar.isAttachedToWindow()) return;
        if (mAppMenuHandler.isAppMenuShowing()) {
            mTapBar.setMode(mActivityTab.isNativePage() && !mActivityTab.mIncognito ? mNtpMenuOpened : mSiteMenuOpened);
            mTapBar.invalidateMode();
        } else {
            mToolbarManager.onTabOrModelChanged();
        }
    }

    @Override
    public void onMenuVisibilityChanged(boolean isVisible) {
        updateTapBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return onMenuOrKeyboardAction(item.getItemId(), true) || super.onOptionsItemSelected(item);
    }

    /** Runs an app menu item or a tap bar button; false for an id this window does not handle. */
    public boolean onMenuOrKeyboardAction(int id, boolean fromMenu) {
        Tab tab = getActivityTab();
        switch (id) {
            case R.id.app_menu_new_tab:
                openNewTab(false);
                return true;
            case R.id.bottom_bar_new_tab:
                openNewTab(tab.mIncognito);
                return true;
            case R.id.app_menu_incognito:
                openNewTab(!tab.mIncognito);
                return true;
            case R.id.app_menu_history:
                ThroughNavigationActivity.startHistory(this);
                return true;
            case R.id.app_menu_bookmarks:
                ThroughNavigationActivity.startBookmarks(this);
                return true;
            case R.id.bottom_bar_bookmark:
                if (tab.getBookmarkId() == -1) {
                    mBookmarkModel.addBookmark(mBookmarkModel.getMobileFolderId(), 0, tab.getTitle(), tab.getUrl());
                } else {
                    mBookmarkModel.deleteBookmarks(new BookmarkId(tab.getBookmarkId()));
                }
                return true;
            case R.id.bottom_bar_share:
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, tab.getUrl()), null));
                return true;
            case R.id.tapbar_refresh:
                tab.reload();
                return true;
            case R.id.tapbar_forward:
                tab.goForward();
                return true;
            // Feed settings, from the app menu or the new tab page's settings button (the scale-up
            // starts at the button, or at the tap bar for the menu).
            case R.id.app_menu_feed_settings:
            case R.id.bottom_bar_ntp_settings:
                View from = findViewById(id);
                FeedSettingsActivity.startMe(this, from != null ? from : mTapBar);
                return true;
            // The new tab page's background selector (the menu offers it on the new tab page only).
            case R.id.app_menu_backgrounds:
                ((NewTabPageMailruView) tab.getView()).backgroundSelectorView.show(true);
                return true;
            default:
                return false;
        }
    }

    /** A new tab on the new tab page becomes the current tab (this window shows one tab). */
    private void openNewTab(boolean incognito) {
        setActivityTab(new Tab(this, Tab.NTP_URL, incognito));
    }

    /** Back closes the app menu first, then goes to the tab's previous page; with none it closes the window. */
    @Override
    public void onBackPressed() {
        if (mAppMenuHandler != null && mAppMenuHandler.isAppMenuShowing()) {
            mAppMenuHandler.hideAppMenu();
        } else if (mActivityTab.canGoBack()) {
            mActivityTab.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
