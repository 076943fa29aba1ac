// Stand-in for the browser host's ChromeActivity: a browser window with its current Tab and the project's delegate.
package org.chromium.chrome.browser;

import android.os.Bundle;
import android.view.MotionEvent;

import org.chromium.chrome.browser.analytics.Analytics;
import org.chromium.chrome.browser.analytics.adwords.AdWords;
import org.chromium.chrome.browser.analytics.adwords.GPController;
import org.chromium.chrome.browser.analytics.impl.MyTracker;
import org.chromium.chrome.browser.analytics.mrds.Mrds;
import org.chromium.chrome.browser.preferences.MailRuPreferences;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.chrome.browser.util.GlassViewController;
import org.chromium.ui.base.ActivityWindowAndroid;
import org.chromium.ui.base.WindowAndroid;

public abstract class ChromeActivity extends SynchronousInitializationActivity {
    public MailRuChromeActivityDelegate mailRuChromeActivityDelegate;
    public boolean mTabModelsInitialized;
    protected Tab mActivityTab;
    private WindowAndroid mWindowAndroid;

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

    public Tab getActivityTab() {
        return mActivityTab;
    }

    /** This window has no tab switcher. */
    public boolean isInOverviewMode() {
        return false;
    }
}
