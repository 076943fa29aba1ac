/*
 * Reads the oauth_url object and exposes its three login URLs. Each getter dereferences oauthUrl
 * directly, so the response must contain that object.
 */
package ru.pelraro.reco.api;

import com.google.gson.annotations.SerializedName;

class GlobalSettingsResponse extends BaseResponse {
    @SerializedName("oauth_url")
    private OAuthUrls oauthUrl;

    public String getMailRuOAuthUrl() {
        return oauthUrl.mail;
    }

    public String getVKOAuthUrl() {
        return oauthUrl.vk;
    }

    public String getOKOAuthUrl() {
        return oauthUrl.ok;
    }

    public class OAuthUrls {
        public String mail;
        public String vk;
        public String ok;
    }
}
