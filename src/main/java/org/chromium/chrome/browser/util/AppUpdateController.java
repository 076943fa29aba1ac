package org.chromium.chrome.browser.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keeps the preferences in step with the local database's life: a database that is created or
 * rebuilt on an update starts empty, so the stored times of the last catalogue downloads no longer
 * hold and are dropped, and the next request downloads the catalogues again.
 */
public final class AppUpdateController {
    /**
     * Every stored catalogue download time belongs in this list. A key left out keeps its old time
     * over an empty database.
     */
    private static final String[] CATALOGUE_UPDATE_TIME_KEYS = {
            "ntp_json_updated_v.1",
            "org.chromium.chrome.browser.ntp.background.LoadBackgroundTask.LAST_UPDATE_TIME_KEY"};

    private AppUpdateController() {}

    public static void onCreateDb(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        for (String key : CATALOGUE_UPDATE_TIME_KEYS) {
            editor.remove(key);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    /** The tables were dropped and created again: onCreateDb has already run. */
    public static void onUpdateDb(Context context) {
        // The rebuilt tables start empty, so the stored times are cleared just as on a create.
        onCreateDb(context);
    }

    /** Nothing to do on an open: the stored times still match the tables. */
    public static void onOpenDb(Context context) {}
}
