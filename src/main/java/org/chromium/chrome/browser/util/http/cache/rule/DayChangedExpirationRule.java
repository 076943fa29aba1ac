/*
 * Treats a cache entry as expired once the local calendar day of its load time differs from
 * today's, however little time has passed.
 */
package org.chromium.chrome.browser.util.http.cache.rule;

import java.util.Calendar;

import org.chromium.chrome.browser.util.Log;
import org.chromium.chrome.browser.util.http.cache.Cache;

public final class DayChangedExpirationRule implements Cache.ExpirationRule {
    private final Calendar calendar = Calendar.getInstance();

    @Override
    public final boolean isCacheExpired(final long timestamp) {
        // The calendar is in the default zone, so both days are local days.
        calendar.setTimeInMillis(System.currentTimeMillis());
        final int currentDayNumber = calendar.get(Calendar.DAY_OF_YEAR);
        final int currentYear = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(timestamp);
        final int lastLoadDayNumber = calendar.get(Calendar.DAY_OF_YEAR);
        final int lastLoadYear = calendar.get(Calendar.YEAR);
        // The year check stops day 40 of one year from matching day 40 of another; a load at 23:59
        // expires at 00:01, two minutes later.
        final boolean result = lastLoadDayNumber != currentDayNumber || lastLoadYear != currentYear;
        Log.d("ExpirationRule", "DayChangedExpirationRule: lastLoadDayNumber=" + lastLoadDayNumber + " currentDayNumber=" + currentDayNumber + " isCacheExpired=" + result);
        return result;
    }
}
