package org.chromium.chrome.browser.util.http.cache.rule;

import org.chromium.chrome.browser.util.Log;
import org.chromium.chrome.browser.util.http.cache.Cache;

/**
 * Implementation of the expiration rule,
 * checking whether given time is shifting from current time on given timeLimitMillis
 *
 */
public final class TimePassedExpirationRule implements Cache.ExpirationRule {

    private final long timeLimitMillis;

    /**
     *
     * @param timeLimitMillis - time to be passed after last load
     */
    public TimePassedExpirationRule(final long timeLimitMillis) {
        this.timeLimitMillis = timeLimitMillis;
    }

    @Override
    public final boolean isCacheExpired(final long timestamp) {
        // Clock moving backwards gives a negative difference, so the entry stays fresh.
        final long timeDiff = System.currentTimeMillis() - timestamp;
        // Inclusive compare: with a limit of 0 an entry loaded in the same millisecond is already
        // expired.
        final boolean result = timeDiff >= timeLimitMillis;
        Log.d("ExpirationRule", "TimePassedExpirationRule: timeDiff=" + timeDiff + " isCacheExpired=" + result);
        return result;
    }
}
