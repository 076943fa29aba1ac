// Stand-in for the browser host's org.chromium.base.ApiCompatibilityUtils: the permission check.
package org.chromium.base;

import android.content.Context;

public class ApiCompatibilityUtils {
    /**
     * Chromium returns PERMISSION_DENIED when the check throws; this stub lets the exception
     * through.
     */
    public static int checkPermission(Context context, String permission, int pid, int uid) {
        return context.checkPermission(permission, pid, uid);
    }
}
