// Stand-in for the browser host's org.chromium.ui.base.WindowAndroid: a window's permission checks and requests through its activity.
package org.chromium.ui.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Process;
import android.support.v4.app.ActivityCompat;
import android.util.SparseArray;

import org.chromium.base.ApiCompatibilityUtils;

public class WindowAndroid {
    public interface PermissionCallback {
        void onRequestPermissionsResult(String[] permissions, int[] grantResults);
    }

    private final Activity mActivity;
    private final SparseArray<PermissionCallback> mPendingRequests = new SparseArray<>();
    private int mNextRequestCode = 1;

    WindowAndroid(Activity activity) {
        mActivity = activity;
    }

    public boolean hasPermission(String permission) {
        return ApiCompatibilityUtils.checkPermission(mActivity, permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Android itself decides whether its permission dialog shows, so a window may always ask. */
    public boolean canRequestPermission(String permission) {
        return true;
    }

    public void requestPermissions(String[] permissions, PermissionCallback callback) {
        mPendingRequests.put(mNextRequestCode, callback);
        ActivityCompat.requestPermissions(mActivity, permissions, mNextRequestCode++);
    }

    /** The activity hands its onRequestPermissionsResult here; true when the request was this window's. */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = mPendingRequests.get(requestCode);
        if (callback == null) return false;
        mPendingRequests.remove(requestCode);
        callback.onRequestPermissionsResult(permissions, grantResults);
        return true;
    }
}
