/*
 * Handles a tap on the location badge by asking the window for the location permissions; the
 * result goes to a callback that reloads the weather widget.
 */
package org.chromium.chrome.browser.ntp.widgets.implementations;

import android.view.View;

import org.chromium.chrome.browser.omnibox.geo.MailRuGeolocationTracker;

final class GeoBadgeClickListener implements View.OnClickListener {

    final WeatherWidget widget;

    GeoBadgeClickListener(WeatherWidget weatherWidget) {
        this.widget = weatherWidget;
    }

    @Override
    public final void onClick(View v) {
        // parent is set only when the widget is bound, so a tap before the first bind does
        // nothing.
        if (widget.parent != null) {
            boolean shouldRequestPermissions = true;
            // If the window reports that any one permission cannot be requested, no request is
            // made at all.
            for (String permission : MailRuGeolocationTracker.GEO_PERMISSIONS) {
                if (!widget.parent.getWindowAndroid().canRequestPermission(permission)) {
                    shouldRequestPermissions = false;
                    break;
                }
            }
            if (shouldRequestPermissions) {
                widget.parent.getWindowAndroid().requestPermissions(MailRuGeolocationTracker.GEO_PERMISSIONS, new GeoPermissionCallback(this));
            }
        }

    }
}
