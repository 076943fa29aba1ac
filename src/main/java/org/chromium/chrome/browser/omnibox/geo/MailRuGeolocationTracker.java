/*
 * Finds a device location: it picks the most accurate fix that is fresh enough among all
 * providers' last known fixes, stores it as JSON in preferences, and can fall back to that stored
 * fix. requestLocationUpdate first calls getLastKnownLocation. If that gives no usable fix, or a
 * pending request uses another provider, it starts a single update on the best enabled provider.
 * The pending request is kept in the static locationListener and cleared when a fix arrives or its
 * timeout fires. The result goes to the optional LocationUpdateListener.
 */
package org.chromium.chrome.browser.omnibox.geo;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import org.chromium.base.ApiCompatibilityUtils;
import org.chromium.base.ThreadUtils;
import org.chromium.chrome.browser.preferences.MailRuPreferences;
import org.chromium.chrome.browser.util.Log;

@SuppressWarnings({"unused"})
public final class MailRuGeolocationTracker {

    private static final String TAG = "MailRuGeolocationTracker";
    public static final String[] GEO_PERMISSIONS = new String[] {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    public static final Location MOSCOW = new Location("preset_location");
    static {
        MOSCOW.setLatitude(55.7514161);
        MOSCOW.setLongitude(37.5776018);
    }

    public static final class CriteriaBuilder {
        public Criteria criteria = new Criteria();
    }

    // The one pending single-update request, or null. It is replaced by each new request and set
    // back to null on completion or timeout.
    static RequestLocationListener locationListener;

    // maxAge is in milliseconds. For example, a GPS fix 30000 ms old with 20 m accuracy and a
    // network fix 5000 ms old with 500 m accuracy give GPS for maxAge 60000, but network for
    // maxAge 10000. idleUpdate allows the stored fix to be returned when no provider has one.
    @Nullable
    public static Location getLastKnownLocation(@NonNull Context ctx, long maxAge, boolean idleUpdate) {
        Location res = null;
        if (hasGeoPermission(ctx)) {
            LocationManager locationManager =
                    (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
            float maxAccuracy = Float.MAX_VALUE;
            for (String prov : locationManager.getAllProviders()) {
                Location location = locationManager.getLastKnownLocation(prov);
                if (location != null) {
                    float accuracy = location.getAccuracy();
                    // The strict comparison keeps the earlier provider on equal accuracy. A fix
                    // timed in the future has age Long.MAX_VALUE, so it passes only when maxAge is
                    // Long.MAX_VALUE.
                    if (getLocationAge(location) <= maxAge && accuracy < maxAccuracy) {
                        res = location;
                        maxAccuracy = accuracy;
                    }
                }
            }
            Log.d(TAG, "Found location=" + res);
            if (res == null) {
                if (idleUpdate) {
                    res = getCachedLocation(ctx);
                    // A stored fix is filtered by the same age rule as live fixes. A missing one
                    // has age Long.MAX_VALUE.
                    if (getLocationAge(res) > maxAge) {
                        res = null;
                    }
                }
            } else {
                // Only a selected fresh fix is written back, so the stored fix is the last good
                // one found.
                cacheLocation(ctx, res);
            }
            return res;
        } else {
            if (idleUpdate) {
                // Without permission, the stored fix is returned whatever its age.
                res = getCachedLocation(ctx);
            }
            Log.d(TAG, "getLastKnownLocation: no permission. Found in cache: " + res);
        }
        return res;
    }

    public static void requestLocationUpdate(final @NonNull Context ctx, long maxAge, @NonNull Criteria criteria, long timeout,
                                             @Nullable LocationUpdateListener listener) {
        if (hasGeoPermission(ctx)) {
            ThreadUtils.assertOnUiThread();
            final LocationManager locationManager =
                    (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
            // Passing true lets a stored fix satisfy the request without starting a new update.
            Location loc = getLastKnownLocation(ctx, maxAge,true);
            // Only enabled providers matching the criteria count. If there is none, the listener
            // gets null at once.
            final String provider = locationManager.getBestProvider(criteria, true);
            if (provider == null) {
                if (listener != null) {
                    listener.locationUpdateFinished(null);
                }
                return;
            }
            // A pending request on a different provider forces a new request, even when a fresh
            // fix exists.
            boolean needUpdate = locationListener != null && !TextUtils.equals(locationListener.provider, provider);
            if (loc == null || getLocationAge(loc) > maxAge || needUpdate) {
                Log.d(TAG, "Requested location update for provider=" + provider);
                // The previous listener is unregistered before it is replaced, so only one single
                // update stays registered.
                if (locationListener != null) {
                    locationManager.removeUpdates(locationListener);
                }
                locationListener = new RequestLocationListener(locationManager, timeout, provider, listener);
                // A null Looper delivers the callback on the calling thread's looper, which is the
                // UI thread asserted above.
                locationManager.requestSingleUpdate(locationListener.provider, locationListener, null);
            } else {
                if (listener != null) {
                    listener.locationUpdateFinished(loc);
                }
            }
        } else {
            if (listener != null) {
                listener.locationUpdateFinished(null);
            }
        }
    }

    // Coarse permission is always required. Below Android M, fine permission is also required.
    // From M on, coarse alone is enough.
    public static boolean hasGeoPermission(@NonNull Context ctx) {
        return ApiCompatibilityUtils.checkPermission(
                ctx,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Process.myPid(),
                Process.myUid())
                == PackageManager.PERMISSION_GRANTED
                && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                || ApiCompatibilityUtils.checkPermission(
                ctx,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Process.myPid(),
                Process.myUid())
                == PackageManager.PERMISSION_GRANTED);
    }

    // Synchronized on the class together with getCachedLocation, so a read never overlaps a write.
    // A null fix leaves the stored one unchanged.
    private static synchronized void cacheLocation(@NonNull Context ctx, @Nullable Location loc) {
        if (loc != null) {
            MailRuPreferences prefs = MailRuPreferences.getInstance(ctx);
            MailRuPreferences.LocationStorageWrapper lsw =
                    new MailRuPreferences.LocationStorageWrapper(loc);
            String json = prefs.gson.toJson(lsw);
            prefs.putString("LOCATION_CACHE_v.1", json);
        }
    }

    // The empty default means nothing is stored and gives null. Only provider, latitude,
    // longitude, time and accuracy are restored.
    private static synchronized Location getCachedLocation(@NonNull Context ctx) {
        Location res = null;
        MailRuPreferences prefs = MailRuPreferences.getInstance(ctx);
        String json = prefs.getString("LOCATION_CACHE_v.1", "");
        if (!json.isEmpty()) {
            MailRuPreferences.LocationStorageWrapper lsw = prefs.gson.fromJson(json, MailRuPreferences.LocationStorageWrapper.class);
            res = new Location(lsw.provider);
            res.setLatitude(lsw.latitude);
            res.setLongitude(lsw.longitude);
            res.setTime(lsw.time);
            res.setAccuracy(lsw.accuracy);
        }
        return res;
    }

    // For example, a fix stamped 5000 ms before now has age 5000. A null fix or a future time
    // gives Long.MAX_VALUE, which fails any smaller maxAge.
    private static long getLocationAge(@Nullable Location loc) {
        long res = Long.MAX_VALUE;
        if (loc != null) {
            long age = System.currentTimeMillis() - loc.getTime();
            // A time in the future is treated as unknown age.
            if (age >= 0L) {
                res = age;
            }
        }
        return res;
    }

    static final class RequestLocationListener implements LocationListener {
        private String provider;
        /**
         * Created on the constructing thread, the UI thread in requestLocationUpdate, so the
         * timeout runs there.
         */
        private final Handler handler = new Handler();
        private final LocationUpdateListener locationUpdateListener;
        private final Runnable cancelRunnable;

        /**
         * The timeout, in milliseconds, starts when the listener is built, before the update is
         * requested.
         */
        RequestLocationListener(final LocationManager locationManager, long timeout, String provider,
                                final @Nullable LocationUpdateListener locationUpdateListener) {
            this.locationUpdateListener = locationUpdateListener;
            cancelRunnable = new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "Location update cancelled");
                    locationManager.removeUpdates(RequestLocationListener.this);
                    // Clearing the static field keeps a timed-out request from forcing a new
                    // request through the provider check.
                    locationListener = null;
                    if (locationUpdateListener != null) {
                        locationUpdateListener.locationUpdateFinished(null);
                    }
                }
            };
            this.provider = provider;
            handler.postDelayed(cancelRunnable, timeout);
        }

        @Override
        public void onLocationChanged(Location location) {
            Log.d(TAG, "Location update completed. Location=" + location);
            // Removing the timeout first keeps it from later reporting a second, null result.
            handler.removeCallbacks(cancelRunnable);
            if (locationUpdateListener != null) {
                locationUpdateListener.locationUpdateFinished(location);
            }
            // The request is done, so it no longer counts as pending for the provider comparison.
            locationListener = null;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    // Gets a fix, or null when permission is missing, no provider is enabled, or the timeout
    // fires.
    public interface LocationUpdateListener {
        void locationUpdateFinished(@Nullable Location l);
    }
}
