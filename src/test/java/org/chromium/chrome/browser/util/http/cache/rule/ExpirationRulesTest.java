/*
 * Checks two cache expiry rules, each asked whether a cache stamped at a given epoch-millisecond
 * time has expired: one by the time elapsed since then, one by whether the local calendar day has
 * changed since then. The day test changes the JVM default time zone. The zone saved when each
 * test instance is built is put back after every test, so later tests see the usual default.
 */
package org.chromium.chrome.browser.util.http.cache.rule;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpirationRulesTest {
    private final TimeZone savedZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    @Test
    public void timePassedRuleExpiresAfterItsLimit() {
        TimePassedExpirationRule rule = new TimePassedExpirationRule(60_000);
        long now = System.currentTimeMillis();
        assertFalse(rule.isCacheExpired(now));
        // 60,001 ms back is just past the 60,000 ms limit, while a stamp of now is not expired at
        // all.
        assertTrue(rule.isCacheExpired(now - 60_001));
    }

    /**
     * A zone 12 hours away from UTC puts local midnight within 12 hours of now, on the side where
     * counting the offset twice would move "today" into another day.
     */
    @Test
    public void dayChangedRuleKeepsTodayAndExpiresYesterday() {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Etc zone names invert the sign: Etc/GMT-12 is UTC+12. So at 09:00 UTC the local clock
        // reads 21:00, three hours before local midnight.
        TimeZone.setDefault(TimeZone.getTimeZone(utcHour < 12 ? "Etc/GMT-12" : "Etc/GMT+12"));
        DayChangedExpirationRule rule = new DayChangedExpirationRule();
        long now = System.currentTimeMillis();
        assertFalse(rule.isCacheExpired(now));

        Calendar startOfToday = Calendar.getInstance();
        startOfToday.set(Calendar.HOUR_OF_DAY, 0);
        startOfToday.set(Calendar.MINUTE, 0);
        startOfToday.set(Calendar.SECOND, 0);
        startOfToday.set(Calendar.MILLISECOND, 0);
        // Calendar.getInstance uses the zone set above, so the first millisecond of the local day
        // must still count as today.
        assertFalse(rule.isCacheExpired(startOfToday.getTimeInMillis()));
        // One millisecond earlier is the last moment of yesterday, which must count as expired.
        assertTrue(rule.isCacheExpired(startOfToday.getTimeInMillis() - 1));
    }
}
