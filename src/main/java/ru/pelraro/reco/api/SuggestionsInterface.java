/*
 * Retrofit GET that sends the query as parameter q and returns the raw JSON object.
 */
package ru.pelraro.reco.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SuggestionsInterface {

  @GET ("/likemore_sources")
  Call<JsonObject> sources(@Query("q") String query);

}
