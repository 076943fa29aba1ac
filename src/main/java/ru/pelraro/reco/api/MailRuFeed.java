package ru.pelraro.reco.api;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Client of the recommendation service. Every query is GET /mobile with query_type naming it:
 * "feed" (reset=1 starts the feed over: the first page; without it the next page), "account_info",
 * "edit_categories", "edit_sources" and "edit_bookmarks" (add_list and remove_list, ids joined by
 * commas). The session names this client to the server, which keeps its subscriptions, sources
 * and place in the feed; it is made once and kept in the preferences. Replies are JSON objects
 * with "result" (0 is success, see ErrorCode). Callbacks run on the UI thread.
 */
public class MailRuFeed {
    static final String BASE_URL = "https://reco.example/";
    static final Retrofit RETROFIT = new Retrofit.Builder().baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create()).build();
    private static final String SESSION = "recommends_session_v.1";
    private static MailRuFeed sInstance;

    private final MailRuFeedInterface api = RETROFIT.create(MailRuFeedInterface.class);
    private final Gson gson = new Gson();
    private final String session;

    public interface Callback<T extends BaseResponse> {
        void onSuсcess(T result, Bundle data);

        void onError(BaseResponse result, Bundle data);
    }

    private MailRuFeed(Context context) {
        RecoSharedPreferences preferences = RecoSharedPreferences.getInstance(context);
        // Made only once. Later starts read the same session, so the server keeps this client's
        // subscriptions and feed position.
        if (preferences.getString(SESSION) == null) {
            preferences.putString(SESSION, UUID.randomUUID().toString());
        }
        session = preferences.getString(SESSION);
    }

    /** Reco calls this before the first getInstance. */
    static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new MailRuFeed(context);
        }
    }

    static MailRuFeed getInstance() {
        return sInstance;
    }

    void getNew(String preset, Callback<FeedResponse> callback, Bundle data) {
        // reset "1" asks for the first page again; getNext passes null for it.
        call("feed", null, null, preset, "1", FeedResponse.class, callback, data);
    }

    void getNext(String preset, Callback<FeedResponse> callback, Bundle data) {
        call("feed", null, null, preset, null, FeedResponse.class, callback, data);
    }

    void getAccountInfo(Callback<AccountInfoResponse> callback) {
        call("account_info", null, null, null, null, AccountInfoResponse.class, callback, new Bundle());
    }

    void putEditCategories(String addList, String removeList, Callback<BaseResponse> callback) {
        call("edit_categories", addList, removeList, null, null, BaseResponse.class, callback, new Bundle());
    }

    void putEditSources(String addList, String removeList, Callback<EditSourcesResponse> callback) {
        call("edit_sources", addList, removeList, null, null, EditSourcesResponse.class, callback, new Bundle());
    }

    void putEditBookmarks(String addList, String removeList, Callback<EditBookmarksResponse> callback) {
        call("edit_bookmarks", addList, removeList, null, null, EditBookmarksResponse.class, callback, new Bundle());
    }

    /** A reply that is not a JSON object, or whose result is not 0, goes to onError. */
    private <T extends BaseResponse> void call(String queryType, String addList, String removeList, String preset,
            String reset, final Class<T> type, final Callback<T> callback, final Bundle data) {
        // Only the query type, session, edit lists, preset and reset are filled; every other
        // parameter stays null.
        api.getFeed(queryType, session, null, addList, removeList, preset, null, null, null, null, null, null,
                null, null, null, null, reset).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // An empty body, as on an HTTP error status, gives a null result, and that goes to
                // onError.
                T result = response.body() == null ? null : gson.fromJson(response.body(), type);
                // Both a missing reply and a nonzero code go to onError, so onError must accept
                // null.
                if (result != null && ErrorCode.ERROR_CODE_OK.equals(result.result)) {
                    callback.onSuсcess(result, data);
                } else {
                    callback.onError(result, data);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure carries no reply, so onError gets null.
                callback.onError(null, data);
            }
        });
    }
}
