/*
 * Retrofit interface for the conversion endpoint: one POST that sends the device and app fields as
 * query parameters and returns a Gson-parsed AdWordsResponse.
 */
package org.chromium.chrome.browser.analytics.adwords;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

interface AdWordsAPI {
    /**
     * Posts to the base URL plus "1.0/". User agent and forwarded address go as headers,
     * everything else as query strings.
     */
    @POST("1.0/")
    Call<AdWordsResponse> sendEvent(
            @Header("User-Agent") String userAgent,
            @Header("X-Forwarded-For") String x_forwarded_for,
            @Query("dev_token") String dev_token,
            @Query("link_id") String link_id,
            @Query("app_event_type") String app_event_type,
            @Query("rdid") String rdid,
            @Query("id_type") String id_type,
            @Query("lat") String lat,
            @Query("app_version") String app_version,
            @Query("os_version") String os_version,
            @Query("sdk_version") String sdk_version,
            @Query("timestamp") String timestamp
    );
}
