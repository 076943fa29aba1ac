/*
 * Receives the location found by an explicit update request and passes it on to fetch the city,
 * even when that location is null.
 */
package org.chromium.chrome.browser.ntp.widgets.implementations;

import android.location.Location;

import org.chromium.chrome.browser.omnibox.geo.MailRuGeolocationTracker;

final class LocationUpdateCallback implements MailRuGeolocationTracker.LocationUpdateListener {

    private PulseWidget widget;
    private boolean isCachedDataShown;

    LocationUpdateCallback(PulseWidget pulseWidget, boolean isCachedDataShown) {
        this.widget = pulseWidget;
        this.isCachedDataShown = isCachedDataShown;
    }

    @Override
    public final void locationUpdateFinished(Location location) {
        // When cached widget data was shown while waiting, an empty LoadResult replaces it before
        // the city request starts.
        if (isCachedDataShown) {
            widget.setLoadResult(widget.new LoadResult());
        }
        widget.setLocationAndGetCity(location);
    }
}
