// Stand-in for the browser host's ChromeApplication: reports a failed browser start and ends the process.
package org.chromium.chrome.browser;

import android.os.Process;
import android.util.Log;

import org.chromium.base.library_loader.ProcessInitException;

public class ChromeApplication {
    public static void reportStartupErrorAndExit(ProcessInitException e) {
        Log.e("ChromeApplication", "Browser start failed", e);
        Process.killProcess(Process.myPid());
    }
}
