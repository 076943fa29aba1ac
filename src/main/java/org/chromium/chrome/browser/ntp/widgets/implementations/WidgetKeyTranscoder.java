/*
 * Maps every widget cache key, whatever its city id, to one fixed key, keeping a _HEADERS suffix
 * apart, so only one widget entry is cached at a time.
 */
package org.chromium.chrome.browser.ntp.widgets.implementations;

import org.chromium.chrome.browser.util.http.cache.Cache;

final class WidgetKeyTranscoder implements Cache.KeyTranscoder {

    @Override
    public final String transcodeKey(String key) {
        if (key.endsWith("_HEADERS")) {
            return "http://pulse.pelraro.ru/getWidget?geo_id=%s_HEADERS";
        } else {
            return "http://pulse.pelraro.ru/getWidget?geo_id=%s";
        }
    }
}
