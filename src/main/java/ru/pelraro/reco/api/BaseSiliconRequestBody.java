package ru.pelraro.reco.api;

/**
 * The fields every request body to the push server carries; field names are the JSON keys.
 */
public class BaseSiliconRequestBody {
    /**
     * Snake case here, since Gson writes field names unchanged as the JSON keys.
     */
    String user_hash;
    String platform;

    public BaseSiliconRequestBody(String userHash, String platform) {
        this.user_hash = userHash;
        this.platform = platform;
    }
}
