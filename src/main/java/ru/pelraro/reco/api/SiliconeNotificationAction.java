/*
 * Request body that reports either a notification status or an app activity status, serialized to
 * JSON with Gson together with the base class fields.
 */
package ru.pelraro.reco.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class SiliconeNotificationAction extends BaseSiliconRequestBody {
    public static final String NOTIFY_STATUS_RECEIVED = "received";
    public static final String NOTIFY_STATUS_DISMISSED = "dismissed";
    public static final String NOTIFY_STATUS_CLICKED = "clicked";
    public static final String APP_ACTIVITY_ONLINE = "online";
    String token;
    AppActivity app_activity;
    NotifyStatus notify_status;
    /**
     * Each setter clears the other object, so at most one of notify_status and app_activity is
     * set. The last setter called wins.
     */
    public SiliconeNotificationAction setNotifyStatus(String pushId, String tag, String status) {
        notify_status = new NotifyStatus();
        app_activity = null;

        notify_status.id = pushId;
        notify_status.tag = tag;
        notify_status.status = status;
        return this;
    }

    public SiliconeNotificationAction setAppActivityStatus(String status) {
        notify_status = null;
        app_activity = new AppActivity();
        app_activity.status = status;
        return this;
    }

    public SiliconeNotificationAction(String platform, String token, String userHash) {
        super(userHash, platform);
        this.token = token;
    }

    public String toJson() {
        Gson gson = new GsonBuilder().create();
        // Gson leaves null fields out by default, so the cleared object does not appear in the
        // JSON.
        return gson.toJson(this);
    }

    public class AppActivity {
        String status;
    }

    public class NotifyStatus {
        String id;
        String tag;
        String status;
    }
}
