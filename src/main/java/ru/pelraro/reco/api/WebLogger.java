package ru.pelraro.reco.api;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ru.pelraro.reco.api.entities.Event;

/**
 * Uploads the stored events (see Logger) as one StatLog, POST / on the service's host, and
 * clears them once the server has taken them. Nothing is sent while no event is stored.
 */
public class WebLogger {
    private static final String APP_TYPE = "android";
    private static final String CLIENT_VERSION = "1";
    private static WebLogger sInstance;

    private final Context context;
    private final LoggerInterface api = MailRuFeed.RETROFIT.create(LoggerInterface.class);

    /** The action names stored with each event and sent to the server. */
    public interface EventAction {
        String VIEW_IN = "view_in";
        String VIEW_OUT = "view_out";
        String OPEN = "open";
        String SHARE = "share";
        String LIKE = "like";
        String DISLIKE = "dislike";
        String UNLIKE = "unlike";
        String UNDISLIKE = "undislike";
        String FAVORITES = "favorites";
        String UNFAVORITES = "unfavorites";
    }

    private WebLogger(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WebLogger getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WebLogger(context);
        }
        return sInstance;
    }

    /** The callback may be null; it runs on the UI thread after the events are cleared. */
    public void sendStat(final Callback<WebLoggerResponse> callback) {
        final DaoProvider daoProvider = DaoProvider.getInstance(context);
        // Only this list, read now, is handed to clearEvents on success.
        List<Event> events = daoProvider.getEvents();
        // With nothing stored, no request is made and the callback is never called.
        if (events.isEmpty()) {
            return;
        }
        String appVersion;
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing version name is sent as null, and the upload still goes out.
            appVersion = null;
        }
        StatLog statLog = new StatLog(RecoSharedPreferences.getInstance(context).getUserHash(), APP_TYPE, appVersion,
                CLIENT_VERSION, events);
        api.sendStat(statLog).enqueue(new Callback<WebLoggerResponse>() {
            @Override
            public void onResponse(Call<WebLoggerResponse> call, Response<WebLoggerResponse> response) {
                // Events stay stored when the server refuses them, so the next upload sends them
                // again.
                if (response.isSuccessful()) {
                    daoProvider.clearEvents(events);
                }
                if (callback != null) {
                    callback.onResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call<WebLoggerResponse> call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(call, t);
                }
            }
        });
    }
}
