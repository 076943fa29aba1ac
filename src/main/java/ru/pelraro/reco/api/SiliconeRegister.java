/*
 * Request body for the register call. It carries the new and old push tokens, application id, a
 * status and client settings with the app version and the device time zone.
 */
package ru.pelraro.reco.api;

import java.util.TimeZone;

public class SiliconeRegister {
    String application;
    Settings settings;
    String platform;
    String token;
    String application_id;
    String old_token;
    String status;

    public SiliconeRegister(String platform, String pushToken, String oldToken, String applicationId, int appVersion) {
        TimeZone tz = TimeZone.getDefault();
        // Uses the device's default time zone ID, taken once at construction.
        String timeZone = tz.getID();
        status = "0";
        // The platform argument is stored as application, while the platform field is always the
        // literal android.
        this.application = platform;
        settings = new Settings();
        settings.client = new Client();
        settings.client.version = Integer.valueOf(appVersion).toString();
        settings.client_time_zone = timeZone;
        this.platform = "android";
        this.token = pushToken;
        this.application_id = applicationId;
        this.old_token = oldToken;
    }

    public class Settings {
        Client client;
        String client_time_zone;
        String geo_id;
    }

    public class Client {
        String version;
    }
}
