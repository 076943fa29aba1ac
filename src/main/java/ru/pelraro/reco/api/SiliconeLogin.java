/*
 * Request body for the login call. It adds an action, push token, application id and a typed user
 * id to the base fields passed to the superclass.
 */
package ru.pelraro.reco.api;

public class SiliconeLogin extends BaseSiliconRequestBody {

    String action = "login";
    String token;
    String application_id;
    UserId user_id;

    public SiliconeLogin(String platform, String token, String applicationId, String userId, String userHash) {
        super(userHash, platform);
        this.token = token;
        this.application_id = applicationId;
        user_id = new UserId();
        // The user id type is a fixed constant; only the id varies.
        user_id.type = "stepan";
        user_id.id = userId;
    }

    public class UserId {
        String type;
        String id;
    }
}
