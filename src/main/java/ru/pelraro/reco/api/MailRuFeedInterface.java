/*
 * A single GET /mobile call carries every feed-related option as a query parameter. Retrofit omits
 * any parameter passed as null, so callers set only the ones a request needs. The reply comes back
 * as a raw JsonObject for the caller to parse.
 */
package ru.pelraro.reco.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

interface MailRuFeedInterface {
    @GET("/mobile")
    Call<JsonObject> getFeed(
            @Query("query_type") String queryType,
            @Query("session") String session,
            @Query("categories") String categoryId,
            @Query("add_list") String add_list,
            @Query("remove_list") String remove_list,
            @Query("preset") String preset,
            @Query("q") String query,
            @Query("n") String n,
            @Query("doc_id") String doc_id,
            @Query("gender") String gender,
            @Query("age") String age,
            @Query("external_id") String external_id,
            @Query("external_type") String external_type,
            @Query("code") String code,
            @Query("recodebug") String debug,
            @Query("no_cookies") String noCookies,
            @Query("reset") String reset);
}
