// Stand-in for the browser host's ChromeActivity: a browser window with its current Tab and the project's delegate.
package org.chromium.chrome.browser;

import android.os.Bundle;

import org.chromium.chrome.browser.analytics.Analytics;
import org.chromium.chrome.browser.analytics.impl.MyTracker;
import org.chromium.chrome.browser.tab.Tab;

public abstract class ChromeActivity extends SynchronousInitializationActivity {
    public MailRuChromeActivityDelegate mailRuChromeActivityDelegate;
    public boolean mTabModelsInitialized;
    protected Tab mActivityTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mailRuChromeActivityDelegate = new MailRuChromeActivityDelegate(this);
        Analytics.start(getApplication());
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

    public Tab getActivityTab() {
        return mActivityTab;
    }

    /** This window has no tab switcher. */
    public boolean isInOverviewMode() {
        return false;
    }
}
