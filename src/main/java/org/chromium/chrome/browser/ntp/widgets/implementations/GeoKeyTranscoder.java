/*
 * Maps every city-lookup cache key, whatever its coordinates, onto one fixed key, so all lookups
 * share a single cache entry.
 */
package org.chromium.chrome.browser.ntp.widgets.implementations;

import org.chromium.chrome.browser.util.http.cache.Cache;

final class GeoKeyTranscoder implements Cache.KeyTranscoder {
    @Override
    public final String transcodeKey(String key) {
        // A _HEADERS suffix is kept, so header entries stay apart from body entries.
        if (key.endsWith("_HEADERS")) {
            return "http://pulse.pelraro.ru/getMyCity?lat=%s&lon=%s_HEADERS";
        } else {
            return "http://pulse.pelraro.ru/getMyCity?lat=%s&lon=%s";
        }
    }
}
