// Stand-in for the browser host's org.chromium.base.ThreadUtils: the UI-thread assertion.
package org.chromium.base;

import android.os.Looper;

public class ThreadUtils {
    public static void assertOnUiThread() {
        assert Looper.myLooper() == Looper.getMainLooper();
    }
}
