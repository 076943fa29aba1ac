package ru.pelraro.reco.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.reco.api.entities.Category;

/**
 * Reply to the account info query: the linked logins, every category and the top sources.
 */
class AccountInfoResponse extends BaseResponse {
    /**
     * The JSON keys differ from the field names, so user_creds and top_sources are named here;
     * categories maps by its own name.
     */
    @SerializedName("user_creds")
    private ArrayList<UserCredAccountInfo> userCreds;
    private List<Category> categories;
    @SerializedName("top_sources")
    private List<RemoteSource> topSources;

    ArrayList<UserCredAccountInfo> getUserCreds() {
        return userCreds;
    }

    List<Category> getCategories() {
        return categories;
    }

    List<RemoteSource> getTopSources() {
        return topSources;
    }
}
