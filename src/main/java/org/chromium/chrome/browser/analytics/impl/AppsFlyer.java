/*
 * Implements the analytics interface with a track method that ignores its arguments, and holds an
 * AppsFlyer conversion listener whose body overrides nothing.
 */
package org.chromium.chrome.browser.analytics.impl;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

public final class AppsFlyer implements ExternalAnalytics {

    public final AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {

    };

    @Override
    public final void track(final String group, final String name, final Map<String, String> data) {
    }
}
