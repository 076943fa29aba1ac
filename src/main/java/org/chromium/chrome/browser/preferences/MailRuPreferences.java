/*
 * Wraps the app's default SharedPreferences in one lazily created shared instance that offers
 * typed read and write helpers, each write committing at once. It also decodes a stored JSON list
 * of Tile objects with Gson. It returns a string under a fixed key, storing a fixed default the
 * first time that key is absent. A nested Serializable class copies an Android Location's values
 * into plain public fields.
 */
package org.chromium.chrome.browser.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.chromium.chrome.browser.ntp.entities.Tile;

public final class MailRuPreferences {
    private static MailRuPreferences instance;

    private final Context mContext;

    public SharedPreferences appSettings;

    public final Gson gson;

    private MailRuPreferences(final Context context) {
        // Keeps the application context rather than the caller's, so the shared instance does not
        // hold on to an activity or other short-lived context.
        mContext = context.getApplicationContext();
        appSettings = PreferenceManager.getDefaultSharedPreferences(mContext);
        gson = new Gson();
    }

    /**
     * Only the context from the first call builds the instance; later calls return that same
     * instance whatever context they pass.
     */
    public static MailRuPreferences getInstance(final Context context) {
        if (instance == null) {
            instance = new MailRuPreferences(context);
        }

        return instance;
    }

    public final String getString(final String key) {
        return appSettings.getString(key, null);
    }

    public final String getString(final String key, final String defaultValue) {
        return appSettings.getString(key, defaultValue);
    }

    public final void putString(final String key, final String value) {
        final SharedPreferences.Editor editor = appSettings.edit();
        editor.putString(key, value);
        // commit writes synchronously before returning, so a read straight after this call sees
        // the new value.
        editor.commit();
    }

    public final boolean getBoolean(final String key, final boolean defaultValue) {
        return appSettings.getBoolean(key, defaultValue);
    }

    public final void putBoolean(final String key, final boolean value) {
        final SharedPreferences.Editor editor = appSettings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public final long getLong(final String key, final long defaultValue) {
        return appSettings.getLong(key, defaultValue);
    }

    public final int getInt(final String key, final int defaultValue) {
        return appSettings.getInt(key, defaultValue);
    }

    public final void putInt(final String key, final int value) {
        final SharedPreferences.Editor editor = appSettings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Returns null when the key was never stored and an empty list when the stored string is
     * empty; otherwise Gson parses it, with the TypeToken supplying the generic List of Tile type
     * that a class literal cannot express.
     */
    public final List<Tile> getNtpTab() {
        final String json = getString("ntp_tab_v.1");
        if (json == null) {
            return null;
        }
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        return gson.fromJson(json, new TypeToken<List<Tile>>() {
        }.getType());
    }

    public final String getGP() {
        String gpref = getString("REFERER_GP_v.1");
        // On the first call the default is written as well as returned, so every later call reads
        // the same value back from preferences.
        if (gpref == null) {
            gpref = "700001";
            putString("REFERER_GP_v.1", "700001");
        }
        return gpref;
    }

    public static class LocationStorageWrapper implements Serializable {
        public String provider;
        public double latitude;
        public double longitude;
        public long time;
        public float accuracy;
        /**
         * Values are copied once here, so later changes to the Location do not reach this object.
         */
        public LocationStorageWrapper(Location location) {
            this.provider = location.getProvider();
            this.latitude = location.getLatitude();
            this.longitude = location.getLongitude();
            this.time = location.getTime();
            this.accuracy = location.getAccuracy();
        }
    }
}
