/*
 * Reports install, first-search and start events to a metrics endpoint as HTTP GET queries through
 * Retrofit. request waits for the Google Play advertising id from GPController, then fetches the
 * portal's cookies, reads mrcu and vid, loads or creates a persisted device id and bid, and
 * enqueues the call, passing the outcome to an optional CallbackAdapter. Preference flags enforce
 * the once-only rules: justStarted sets a flag that start consumes, and the INSTALL and
 * FIRST_SEARCH sends set their "sent" flags on any response. start posts its work to the main
 * thread.
 */
package org.chromium.chrome.browser.analytics.mrds;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.Gson;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.chromium.base.ContextUtils;
import org.chromium.chrome.browser.analytics.adwords.GPController;
import org.chromium.chrome.browser.cookies.CanonicalCookie;
import org.chromium.chrome.browser.cookies.CookiesJNIWrapper;
import org.chromium.chrome.browser.preferences.MailRuPreferences;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class Mrds {

    /**
     * Created eagerly when the class loads, so getInstance only returns it.
     */
    private static Mrds mInstance = new Mrds();

    /**
     * Main-thread handler that start posts its check to.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    private Mrds() {
    }

    public static synchronized Mrds getInstance() {
        return mInstance;
    }

    /**
     * Sets the flag that start() reads and then clears, so the START report goes out once per flag
     * set.
     */
    public static void justStarted() {
        MailRuPreferences.getInstance(ContextUtils.getApplicationContext()).putBoolean("MRDS_JUST_STARTED_v.1", true);
    }

    /**
     * Sends FIRST_SEARCH until a response marks it sent: any HTTP response, including error
     * statuses, sets the flag; on failure it stays unset.
     */
    public final void firstSearch() {
        if (!MailRuPreferences.getInstance(ContextUtils.getApplicationContext()).getBoolean("MRDS_FIRST_SEARCH_SENDED_v.1", false)) {
            request(Type.FIRST_SEARCH, new CallbackAdapter<JSONObject>() {
                @Override
                public final void onResponse(final Call<JSONObject> call, final Response<JSONObject> response) {
                    MailRuPreferences.getInstance(ContextUtils.getApplicationContext()).putBoolean("MRDS_FIRST_SEARCH_SENDED_v.1", true);
                }
            });
        }
    }

    /**
     * The app was started: sends INSTALL once, until a response is received, and START once per
     * justStarted flag.
     */
    public final void start() {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                final Context applicationContext = ContextUtils.getApplicationContext();

                // The flag is cleared before any request, so START goes out only once per
                // justStarted call, even when the request then fails.
                if (MailRuPreferences.getInstance(applicationContext).getBoolean("MRDS_JUST_STARTED_v.1", false)) {

                    /* Drop fresh start flag */
                    MailRuPreferences.getInstance(applicationContext).putBoolean("MRDS_JUST_STARTED_v.1", false);

                    // The INSTALL flag is set only when a response arrives; after a failure,
                    // INSTALL is retried only on a later start that follows another justStarted
                    // call.
                    if (!MailRuPreferences.getInstance(applicationContext).getBoolean("MRDS_INSTALL_SENDED_v.1", false)) {
                        request(Type.INSTALL, new CallbackAdapter<JSONObject>() {
                            @Override
                            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                                MailRuPreferences.getInstance(ContextUtils.getApplicationContext())
                                        .putBoolean("MRDS_INSTALL_SENDED_v.1", true);
                            }
                        });
                    }

                    // A null adapter means the outcome of the START request is ignored.
                    request(Type.START, null);
                }
            }
        });
    }

    /**
     * The HTTP logging interceptor is kept at NONE, so requests and responses are not logged.
     */
    MrdsInterface mMrdsInterface = new Retrofit.Builder()
            .baseUrl("https://metrics.portal.example/")
            .client(new OkHttpClient.Builder()
                    .addInterceptor(new HttpLoggingInterceptor()
                            .setLevel(HttpLoggingInterceptor.Level.NONE))
                    .build())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(MrdsInterface.class);

    /**
     * get KIND system of mrds:
     * INSTALL: first app install
     * FIRST_SEARCH: first search report
     * START: every app start
     * @param type KIND
     */
    public final void request(final Type type, CallbackAdapter<JSONObject> adapter) {
        final Context applicationContext = ContextUtils.getApplicationContext();

        GPController.addDelegate(applicationContext, new GPController.SendGP() {
            @Override
            public void send(String googlePlayAdvertisingId) {
                /* Получить куки mrcu и vid */
                CookiesJNIWrapper.getCookiesByUrl(applicationContext, "http://portal.example", new CookiesJNIWrapper.GetCookiesCallback() {
                    @Override
                    public void onCookiesFetched(CanonicalCookie[] cookies) {
                        final Context applicationContext = ContextUtils.getApplicationContext();

                        /* Report cookies */
                        String mrcu = null;
                        String vid = null;

                        // Cookie names are compared in lower case and values are kept as they are;
                        // if a name occurs twice the last one wins, and a missing cookie stays
                        // null, which Retrofit leaves out of the query.
                        for (CanonicalCookie cookie : cookies) {
                            if (cookie.mName.toLowerCase().equals("mrcu")) {
                                mrcu = cookie.mValue;
                            }
                            if (cookie.mName.toLowerCase().equals("vid")) {
                                vid = cookie.mValue;
                            }
                        }

                        // Get device id
                        String deviceId = MailRuPreferences.getInstance(applicationContext)
                                .getString("DEVICE_ID_v.1");

                        // The device id is computed once, as the MD5 hex of ANDROID_ID followed by
                        // Build.SERIAL, and then reused from preferences.
                        if (deviceId == null) {
                            deviceId = digestHex(Settings.Secure.getString(applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID) + Build.SERIAL);
                            MailRuPreferences.getInstance(applicationContext)
                                    .putString("DEVICE_ID_v.1", deviceId);
                        }

                        // Get bid
                        String bid = MailRuPreferences.getInstance(applicationContext)
                                .getString("BID_v.1");

                        // A random UUID is generated only on the first request, then persisted and
                        // sent unchanged on every later request.
                        if (bid == null) {
                            bid = UUID.randomUUID().toString();
                            MailRuPreferences.getInstance(applicationContext)
                                    .putString("BID_v.1", bid);
                        }
                        // kind is always "pulse", and type is the enum's string value, such as
                        // "start".
                        mMrdsInterface.send("pulse", type.value, deviceId, bid, getAppVersion(applicationContext), mrcu, vid, googlePlayAdvertisingId).enqueue(new Callback<JSONObject>() {
                            @Override
                            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                                if (adapter != null) {
                                    adapter.onResponse(call, response);
                                }
                            }

                            @Override
                            public void onFailure(Call<JSONObject> call, Throwable t) {
                                if (adapter != null) {
                                    adapter.onFailure(call, t);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Returns the installed versionName, or null when the package cannot be found.
     */
    static String getAppVersion(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Hashes the string's bytes in the platform default charset with MD5 and returns 32 lowercase
     * hex digits, or null when MD5 is unavailable.
     */
    static String digestHex(String in) {
        String res = null;

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(in.getBytes());

            BigInteger bigInt = new BigInteger(1, digest);
            // BigInteger drops leading zeros, so a digest whose first byte is 0x0a gives only 31
            // digits starting with "a".
            String digestHex = bigInt.toString(16);

            // Left-pads with zeros back to 32 digits, turning the 31-digit "a…" into "0a…".
            while( digestHex.length() < 32 ){
                digestHex = "0" + digestHex;
            }

            res = digestHex;
        } catch (NoSuchAlgorithmException e) {
            res = null;
        }

        return res;
    }

    /**
     * No-op callback base; callers override only the method they need, as firstSearch and start do
     * with onResponse.
     */
    public class CallbackAdapter<T> implements Callback<T> {
        @Override
        public void onResponse(Call<T> call, Response<T> response) {
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
        }
    }

    /**
     * get KIND system of mrds:
     * INSTALL: first app install
     * FIRST_SEARCH: first search report
     * START: every app start
     */
    public enum Type {
        /**
         * The string passed to each constant is its value, which is sent as the type query
         * parameter.
         */
        INSTALL("install"),
        FIRST_SEARCH("first_search"),
        START("start");

        public String value;

        Type(String value) {
            this.value = value;
        }
    }
}
