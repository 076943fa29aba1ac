/*
 * Fetches a six-digit gp code for this install from the Google ad services app conversion
 * endpoint, and retries until it gets one or a persisted attempt limit runs out. loadAsync starts
 * an AdWordsAsyncTask on the thread pool. The task reads the device advertising ID, posts a
 * first_open event through the Retrofit AdWordsAPI and takes the gp from the end of the first
 * returned campaign name. The task reports back on the main thread, and a missing gp makes
 * loadAsync schedule itself again 30 seconds later through the shared handler. The attempt count
 * lives both in a field and in preferences, so the limit carries across restarts.
 */
package org.chromium.chrome.browser.analytics.adwords;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.v4.util.Pair;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;
import com.my.tracker.MyTracker;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.chromium.chrome.browser.preferences.MailRuPreferences;
import org.chromium.chrome.browser.util.http.Loader;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AdWords {

    /**
     * Bound to the looper of the thread that first calls getInstance, so delayed retries run on
     * that thread.
     */
    private final Handler handler = new Handler();

    private static AdWords instance;

    /**
     * Lazily creates the single instance; the context passed on the first call is kept, and later
     * contexts are ignored.
     */
    public static AdWords getInstance(final Context context) {
        if (instance == null) {
            instance = new AdWords(context);
        }
        return instance;
    }

    public Context context;

    private AdWordsAPI api;
    /**
     * Attempts started so far, capped at 10; -1 means the count has not yet been read from
     * preferences.
     */
    public int currentRetry = -1;
    /**
     * While false, loadAsync gives up at once and reports an error.
     */
    public boolean running = true;

    private AdWords(Context context) {
        this.context = context;
        // Retrofit client that reuses the shared HTTP client from Loader, with Gson turning
        // replies into AdWordsResponse.
        api = new Retrofit.Builder()
                .baseUrl("https://www.googleadservices.com/pagead/conversion/app/")
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(Loader.getInstance().client)
                .build().create(AdWordsAPI.class);
    }
    public interface Callback {
        void onSuccess(String gp);
        void onError();
    }

    /**
     * Each call starts one request and counts it. The caller's callback gets onSuccess only with a
     * non-null gp, and onError only once attempts reach 10 or running is false. Example: with a
     * stored count of 9, this call runs the tenth request and stores 10, so if that request fails,
     * the retry posted 30 seconds later goes straight to onError.
     */
    public final void loadAsync(final Callback callback) {
        if (currentRetry < 0) {
            currentRetry = MailRuPreferences.getInstance(context).getInt("ADWORDS_CURRENT_RETRY_PREFS", 0);
        }
        if (currentRetry < 10 && running) {
            new AdWordsAsyncTask(api, new Callback() {
                @Override
                public final void onSuccess(final String gp) {
                    Log.i("AdWords", "Adwords loaded");
                    // A null gp covers both "no matching ad" and "no advertising ID", and both are
                    // retried the same way as network errors.
                    if (gp != null) {
                        MailRuPreferences.getInstance(context).putBoolean("ADWORDS_UPDATE_REQUESTED_PREFS", false);
                        callback.onSuccess(gp);
                    } else {
                        onError();
                    }
                }
                @Override
                public final void onError() {
                    Log.i("AdWords", "Failed to load adwords. Retry request number " + currentRetry);
                    // Re-enters loadAsync after 30000 ms; the counter check there is what ends the
                    // chain.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            loadAsync(callback);
                        }
                    }, 30000);
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context);
            // Counted as soon as the request starts, before its result is known, so a successful
            // attempt still uses up one of the 10.
            currentRetry++;
            MailRuPreferences.getInstance(context).putInt("ADWORDS_CURRENT_RETRY_PREFS", currentRetry);
        } else {
            // Clears the same preference flag that a success clears, then reports failure to the
            // caller.
            MailRuPreferences.getInstance(context).putBoolean("ADWORDS_UPDATE_REQUESTED_PREFS", false);
            callback.onError();
        }
    }
    /**
     * The result pair holds the gp in first and the retry flag in second. When second is false, onSuccess
     * receives first, which may be null.
     */
    private static final class AdWordsAsyncTask extends AsyncTask<Context, Void, Pair<String, Boolean>> {

        private final AdWordsAPI api;
        private final Callback callback;

        private AdWordsAsyncTask(final AdWordsAPI api, final Callback callback) {
            this.api = api;
            this.callback = callback;
        }

        @Override
        protected final Pair<String, Boolean> doInBackground(Context... params) {
            try {
                final AdWordsResponse response;
                try {
                    // Blocks on the network; a null result comes from Retrofit's body() on a
                    // non-2xx reply.
                    response = loadAd(params[0]);
                } catch (AdIdNotReceived e) {
                    return new Pair<String, Boolean>(null, false);
                }
                if (response == null // Load failed
                        // any errors
                        || (response.errors != null && ! response.errors.isEmpty())) {
                    // Retry
                    return new Pair<String, Boolean>(null, true);
                } else if (response.adEvents != null && ! response.adEvents.isEmpty()) {
                    // Ad was found
                    String campaignName = response.adEvents.get(0).campaignName;
                    if (campaignName != null) {
                        try {
                            // Takes the last six characters of the first event's campaign name;
                            // e.g. "Spring_123456" gives "123456". A name shorter than six
                            // characters throws, and a non-numeric tail fails parseLong; both are
                            // caught and logged and end in (null, false).
                            String gp = campaignName.substring(campaignName.length() - 6, campaignName.length());
                            Long.parseLong(gp);
                            if (gp.length() == 6) {
                                return new Pair<String, Boolean>(gp, false);
                            }
                        } catch (Exception e) {
                            Log.e("AdWords", "Failed to parse gp", e);
                        }
                    }
                }
                // Ad wasn't found
                return new Pair<String, Boolean>(null, false);
            } catch (Exception e) {
                // IOException from the HTTP call and any other exception land here and are marked
                // for retry.
                Log.e("AdWords", "Failed to get gp", e);
                return new Pair<String, Boolean>(null, true);
            }
        }

        @Override
        protected final void onPostExecute(Pair<String, Boolean> result) {
            super.onPostExecute(result);
            // Runs on the main thread; true sends the result down the callback's retry path.
            if (result.second) {
                callback.onError();
            } else {
                callback.onSuccess(result.first);
            }
        }

        /**
         * Thrown by loadAd when the advertising ID can't be read, so that doInBackground can tell
         * this case apart from network failures.
         */
        private static final class AdIdNotReceived extends Exception {}

        /**
         * Builds and runs a blocking Retrofit call. The user agent is assembled from the OS
         * release, default locale and device model; X-Forwarded-For carries the device's first
         * IPv4 address; the timestamp is in Unix seconds. Must run off the main thread, since both
         * the advertising ID lookup and execute() block.
         */
        private AdWordsResponse loadAd(final Context context) throws AdIdNotReceived, IOException {
            final String userAgent = "AdMob/7.10.1 (Android " + Build.VERSION.RELEASE + "; " + Locale.getDefault()
                    .toString() + "; " + Build.MODEL + "; Build/MMB29M)";
            final String x_forwarded_for = getIPAddress(true);
            final String dev_token = "YOUR_DEV_TOKEN";
            final String linkId = "YOUR_LINK_ID";
            final String app_event_type = "first_open";
            String rdid = null;
            final String id_type = "advertisingid";
            final String lat = "0";
            final String app_version = "1";
            final String os_version = "9";
            final String sdkVersion = "1";
            try {
                final AdvertisingIdClient.AdInfo advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                rdid = advertisingIdInfo.getId();
                Log.i("AdWords", "Received deviceId=" + rdid);
            } catch (Throwable e) {
                MyTracker.trackEvent("adwords_id_not_received");
                Log.e("AdWords", "Failed to get adwords id", e);
                throw new AdIdNotReceived();
            }
            // Whole seconds; e.g. 1234567890123 ms becomes "1234567890".
            final String timestamp = "" + (System.currentTimeMillis() / 1000);
            return api.sendEvent(userAgent, x_forwarded_for, dev_token, linkId, app_event_type, rdid, id_type, lat, app_version, os_version, sdkVersion, timestamp).execute().body();
        }
    }

    /**
     * Returns the first non-loopback address of the requested family, in interface order. It
     * returns an empty string if none matches or if enumeration throws. An address counts as IPv4
     * when its text contains no colon.
     */
    static String getIPAddress(boolean useIPv4) {
        try {
            final List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                final List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (! addr.isLoopbackAddress()) {
                        final String sAddr = addr.getHostAddress();
                        boolean isIPv4 = sAddr.indexOf(':')<0;

                        if (useIPv4) {
                            if (isIPv4)
                                return sAddr;
                        } else {
                            if (!isIPv4) {
                                // E.g. "fe80::1%wlan0" becomes "FE80::1".
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                return delim<0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) { } // eat exceptions
        return "";
    }
}
