/*
 * Lazily creates a single instance that holds the Resources of the first Context passed in and two
 * date formats built in the default locale of that moment. The first pattern gives the day, the
 * full month name and an apostrophe before a two-digit year. The second gives the day, the full
 * month name and the full weekday name. get and getInstance behave the same.
 */
package org.chromium.chrome.browser.util.format;

import android.content.Context;
import android.content.res.Resources;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class FormatUtils {

    private static FormatUtils instance;

    public final SimpleDateFormat simpleDateFormat;
    public final SimpleDateFormat ntpDividerDateFormat;
    public Resources resources;

    private FormatUtils(Resources resources) {
        this.simpleDateFormat = new SimpleDateFormat("dd MMMM ''yy", Locale.getDefault());
        this.ntpDividerDateFormat = new SimpleDateFormat("dd MMMM, EEEE", Locale.getDefault());
        this.resources = resources;
    }

    public static FormatUtils getInstance(Context context) {
        // There is no locking, so creation assumes calls on one thread, and the shared
        // SimpleDateFormat objects are not thread-safe either.
        if (FormatUtils.instance == null) {
            FormatUtils.instance = new FormatUtils(context.getResources());
        }
        return FormatUtils.instance;
    }

    public static FormatUtils get(Context context) {
        if (FormatUtils.instance == null) {
            FormatUtils.instance = new FormatUtils(context.getResources());
        }
        return FormatUtils.instance;
    }
}
