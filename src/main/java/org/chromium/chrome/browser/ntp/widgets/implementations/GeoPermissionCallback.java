/*
 * Reloads the weather widget from scratch once every requested location permission is granted.
 */
package org.chromium.chrome.browser.ntp.widgets.implementations;

import android.content.pm.PackageManager;

import org.chromium.ui.base.WindowAndroid;

final class GeoPermissionCallback implements WindowAndroid.PermissionCallback {
    private GeoBadgeClickListener clickListener;

    GeoPermissionCallback(GeoBadgeClickListener geoBadgeClickListener) {
        this.clickListener = geoBadgeClickListener;
    }

    @Override
    public final void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        // Stays false for an empty result array, so nothing reloads; the first entry that is not
        // granted returns at once.
        boolean allGranted = false;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                allGranted = true;
            } else {
                return;
            }
        }
        if (allGranted) {
            // Caches are cleared first so the reload cannot reuse old entries; cancelLoad then
            // resets the guards that would otherwise make loadData return early.
            clickListener.widget.clearCaches();
            clickListener.widget.cancelLoad();
            clickListener.widget.loadData();
        }

    }
}
