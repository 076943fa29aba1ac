/*
 * Retrofit service with three POST calls for the register, activity and login bodies, each
 * returning a WebLoggerResponse.
 */
package ru.pelraro.reco.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SiliconeServerInterface {
    @POST("/register")
    Call<WebLoggerResponse> register(@Body SiliconeRegister silicon);

    @POST("/activity")
    Call<WebLoggerResponse> action(@Body SiliconeNotificationAction action);

    @POST("/login")
    Call<WebLoggerResponse> login(@Body SiliconeLogin login);
}
