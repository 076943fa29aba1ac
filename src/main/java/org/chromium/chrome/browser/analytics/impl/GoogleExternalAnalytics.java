/*
 * Sends events and screen views to Google Analytics through one shared Tracker held by a lazily
 * created singleton. init must be called with an Application first: track and screenView both
 * return at once while the tracker is null. track maps group and name to the event category and
 * action, copies each data entry as a raw hit parameter, and uses the first non-empty data value
 * as the event label. screenView skips the send when the id equals the last screen sent.
 */
package org.chromium.chrome.browser.analytics.impl;

import android.app.Application;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

/**
 * Google Analytics system tracking events.
 */
public final class GoogleExternalAnalytics implements ExternalAnalytics {

    private static GoogleExternalAnalytics instance;
    private Tracker mTracker;
    /**
     * Last screen id sent by screenView; it stays null until the first screen view, so the first
     * call always sends.
     */
    private String currentScreen = null;

    private GoogleExternalAnalytics() {
    }

    public static synchronized GoogleExternalAnalytics getInstance() {
        if (instance == null) {
            instance = new GoogleExternalAnalytics();
        }
        return instance;
    }

    /**
     * Creates the tracker at most once and returns this for chaining; if creation throws, mTracker
     * stays null and every later track or screenView does nothing.
     */
    public final GoogleExternalAnalytics init(final Application application) {
        try {
            if (mTracker == null) {
                final GoogleAnalytics analytics = GoogleAnalytics.getInstance(application);
                mTracker = analytics.newTracker("UA-00000000-0");
            }
        } catch (final Exception ex) {
            // nothing to do
        }
        return this;
    }

    @Override
    public final void track(final String group, final String name, final Map<String, String> data) {
        if (mTracker == null) {
            return;
        }

        String logMsg;
        String label;

        final HitBuilders.EventBuilder hitBuilder = new HitBuilders.EventBuilder();

        hitBuilder.set("&ea", name);
        hitBuilder.set("&ec", group);

        label = "";
        logMsg = "track event: \n     category=" + group + "\n     name=" + name + "\n";
        // data must not be null, and the map's iteration order picks the label: for entries a=""
        // then b="x", the label is still empty after a, so b sets it to "x".
        for (final String key : data.keySet()) {
            final String value = data.get(key);
            if (TextUtils.isEmpty(label)) {
                label = value;
            }
            // Each key becomes a raw parameter name with an "&" prefix, so key "cd1" is sent as
            // "&cd1".
            hitBuilder.set("&" + key, value);
            logMsg = logMsg + "     data:" + key + "=" + value + "\n";
        }

        // The label is always set, and it is empty when no data value is non-empty.
        hitBuilder.set("&el", label);
        if (!TextUtils.isEmpty(label)) {
            logMsg = logMsg + "     label=" + label + "\n";
        }

        mTracker.send(hitBuilder.build());
    }

    public final void screenView(final String id) {
        if (mTracker == null) {
            return;
        }

        // Repeated calls with the same id send nothing until a different id has been sent.
        if (currentScreen != null && currentScreen.equals(id)) {
            return;
        }

        currentScreen = id;
        // A value set on the tracker itself is kept for later hits too, so events sent afterwards
        // also carry this screen name.
        mTracker.set("&cd", id);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
