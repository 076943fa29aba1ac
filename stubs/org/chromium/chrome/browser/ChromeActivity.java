// Stand-in for the browser host's ChromeActivity: a browser window with its current Tab and the project's delegate.
package org.chromium.chrome.browser;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import org.chromium.chrome.browser.analytics.Analytics;
import org.chromium.chrome.browser.analytics.adwords.AdWords;
import org.chromium.chrome.browser.analytics.adwords.GPController;
import org.chromium.chrome.browser.analytics.impl.MyTracker;
import org.chromium.chrome.browser.analytics.mrds.Mrds;
import org.chromium.chrome.browser.notification_mail_ru.RegistrationIntentService;
import org.chromium.chrome.browser.preferences.MailRuPreferences;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.chrome.browser.util.GlassViewController;

public abstract class ChromeActivity extends SynchronousInitializationActivity {
    public MailRuChromeActivityDelegate mailRuChromeActivityDelegate;
    public boolean mTabModelsInitialized;
    protected Tab mActivityTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

    public Tab getActivityTab() {
        return mActivityTab;
    }

    /** This window has no tab switcher. */
    public boolean isInOverviewMode() {
        return false;
    }
}
