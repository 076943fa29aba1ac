/*
 * Declares the one Retrofit GET call used by Mrds: each argument becomes a named query parameter
 * on a fixed path, and the response body is converted to a JSONObject.
 */
package org.chromium.chrome.browser.analytics.mrds;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MrdsInterface {

    /**
     * The leading slash makes the path absolute, so Retrofit resolves it from the host of the base
     * URL.
     */
    @GET("/mobile_update/1/version.txt")
    Call<JSONObject> send(@Query("kind") String kind,
                          @Query("type") String type,
                          @Query("GUID") String guid,
                          @Query("BID") String bid,
                          @Query("ver") String ver,
                          @Query("mrcu") String mrcu,
                          @Query("vid") String vid,
                          @Query("rfr") String advId
    );
}
