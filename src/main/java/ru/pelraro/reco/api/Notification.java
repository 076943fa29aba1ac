package ru.pelraro.reco.api;

import android.content.Context;
import android.content.pm.PackageManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Push for the app on the push server: the messaging token is registered (POST /register) once per
 * token and app version, and each push is reported by its id and tag (POST /activity). A stored
 * user id is linked to the registered token (POST /login). init names the app (the platform) and
 * comes before the other calls.
 */
public class Notification {
    static final String BASE_URL = "https://push.example/";
    private static Notification sInstance;

    private final SiliconeServerInterface api = new Retrofit.Builder().baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create()).build().create(SiliconeServerInterface.class);
    private final NotificationLogger logger = new NotificationLogger();
    private Context context;
    private String platform;

    /** Told when no token is registered for this app version: a token is to be fetched and registered. */
    public interface NotificationCheckListener {
        void onNeedUpdate();
    }

    /** Reports what became of a push, named by its message's id and tag. */
    public class NotificationLogger {
        public void received(String id, String tag) {
            report(id, tag, SiliconeNotificationAction.NOTIFY_STATUS_RECEIVED);
        }

        public void dissmissed(String id, String tag) {
            report(id, tag, SiliconeNotificationAction.NOTIFY_STATUS_DISMISSED);
        }
    }

    public static synchronized Notification getInstance() {
        if (sInstance == null) {
            sInstance = new Notification();
        }
        return sInstance;
    }

    public void init(Context context, String platform) {
        // The application context is kept because the singleton outlives any activity.
        this.context = context.getApplicationContext();
        this.platform = platform;
    }

    public NotificationLogger getLogger() {
        return logger;
    }

    public void check(NotificationCheckListener listener) {
        RecoSharedPreferences preferences = RecoSharedPreferences.getInstance(context);
        // Asks for a token when none is stored, when the last registration was not confirmed, or
        // when the app version changed.
        if (preferences.getRegId() == null || !preferences.isSendMailRu() || preferences.getAppVersion() != appVersion()) {
            listener.onNeedUpdate();
        }
    }

    /** A new token is sent with the one it replaces; the registration holds once the server took it. */
    public void register(final String token) {
        final RecoSharedPreferences preferences = RecoSharedPreferences.getInstance(context);
        // Nothing is sent when this token is already confirmed for this app version.
        if (token.equals(preferences.getRegId()) && preferences.isSendMailRu() && preferences.getAppVersion() == appVersion()) {
            return;
        }
        // The replaced token is kept as the old one only when a different token was stored.
        // Sending the same token again keeps the earlier old one.
        if (preferences.getRegId() != null && !token.equals(preferences.getRegId())) {
            preferences.putOldRegId(preferences.getRegId());
        }
        preferences.putRegId(token);
        preferences.putAppVersion(appVersion());
        // Marked unconfirmed before sending, so a failed or unanswered request makes check ask
        // again.
        preferences.putSendMailRu(false);
        api.register(new SiliconeRegister(platform, token, preferences.getOldRegId(), context.getPackageName(), appVersion()))
                .enqueue(new Callback<WebLoggerResponse>() {
            @Override
            public void onResponse(Call<WebLoggerResponse> call, Response<WebLoggerResponse> response) {
                if (response.isSuccessful()) {
                    preferences.putSendMailRu(true);
                    // Login needs a stored user id, and it is sent only after the token has been
                    // registered.
                    if (preferences.getUserId() != null) {
                        api.login(new SiliconeLogin(platform, token, context.getPackageName(), preferences.getUserId(),
                                preferences.getUserHash())).enqueue(IGNORED);
                    }
                }
            }

            @Override
            public void onFailure(Call<WebLoggerResponse> call, Throwable t) {
            }
        });
    }

    private void report(String id, String tag, String status) {
        RecoSharedPreferences preferences = RecoSharedPreferences.getInstance(context);
        api.action(new SiliconeNotificationAction(platform, preferences.getRegId(), preferences.getUserHash())
                .setNotifyStatus(id, tag, status)).enqueue(IGNORED);
    }

    private int appVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package reads as version 0.
            return 0;
        }
    }

    /** Reports and logins are not sent again. */
    private static final Callback<WebLoggerResponse> IGNORED = new Callback<WebLoggerResponse>() {
        @Override
        public void onResponse(Call<WebLoggerResponse> call, Response<WebLoggerResponse> response) {
        }

        @Override
        public void onFailure(Call<WebLoggerResponse> call, Throwable t) {
        }
    };
}
