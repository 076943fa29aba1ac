package org.chromium.chrome.browser.util.http.cache.rule;

import java.util.Calendar;
import java.util.TimeZone;

import org.chromium.chrome.browser.util.Log;
import org.chromium.chrome.browser.util.http.cache.Cache;

public final class DayChangedExpirationRule implements Cache.ExpirationRule {
    /**
     * Instance-level Calendar is mutated on every call, so one rule object must not be used from
     * several threads at once.
     */
    private final Calendar calendar = Calendar.getInstance();

    @Override
    public final boolean isCacheExpired(final long timestamp) {
        final TimeZone timeZone = TimeZone.getDefault();
        // Current time is shifted by the local offset, but the stored timestamp below is not, so
        // the two days are compared on different bases.
        calendar.setTimeInMillis(System.currentTimeMillis() + timeZone.getRawOffset() + timeZone.getDSTSavings());
        final int currentDayNumber = calendar.get(Calendar.DAY_OF_YEAR);
        final int currentYear = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(timestamp);
        final int lastLoadDayNumber = calendar.get(Calendar.DAY_OF_YEAR);
        final int lastLoadYear = calendar.get(Calendar.YEAR);
        // Year is compared too, so the same day number in a different year still counts as
        // expired.
        final boolean result = lastLoadDayNumber != currentDayNumber || lastLoadYear != currentYear;
        Log.d("ExpirationRule", "DayChangedExpirationRule: lastLoadDayNumber=" + lastLoadDayNumber + " currentDayNumber=" + currentDayNumber + " isCacheExpired=" + result);
        return result;
    }
}
