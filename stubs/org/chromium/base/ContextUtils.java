// Stand-in for the browser host's org.chromium.base.ContextUtils: holds the application context.
package org.chromium.base;

import android.content.Context;

public class ContextUtils {
    private static Context sApplicationContext;

    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    public static void initApplicationContext(Context appContext) {
        sApplicationContext = appContext.getApplicationContext();
    }
}
