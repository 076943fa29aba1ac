// Stand-in for the browser host's SynchronousInitializationActivity: starts the browser in onCreate and reports its lifecycle to ApplicationStatus.
package org.chromium.chrome.browser;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import org.chromium.base.ApplicationStatus;
import org.chromium.base.library_loader.ProcessInitException;
import org.chromium.chrome.browser.init.ChromeBrowserInitializer;

public abstract class SynchronousInitializationActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            ChromeBrowserInitializer.getInstance(this).handleSynchronousStartupInternal(false);
        } catch (ProcessInitException e) {
            ChromeApplication.reportStartupErrorAndExit(e);
        }
        super.onCreate(savedInstanceState);
        // ApplicationStatus learns each lifecycle state only through these calls. Chromium's
        // ApplicationStatus gets the states itself, from activity lifecycle callbacks.
        ApplicationStatus.onStateChange(this, ApplicationStatus.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ApplicationStatus.onStateChange(this, ApplicationStatus.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApplicationStatus.onStateChange(this, ApplicationStatus.RESUMED);
    }

    @Override
    protected void onPause() {
        ApplicationStatus.onStateChange(this, ApplicationStatus.PAUSED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        ApplicationStatus.onStateChange(this, ApplicationStatus.STOPPED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ApplicationStatus.onStateChange(this, ApplicationStatus.DESTROYED);
        super.onDestroy();
    }
}
