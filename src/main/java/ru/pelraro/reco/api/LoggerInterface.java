/*
 * Retrofit API that posts a StatLog as the request body to the root path.
 */
package ru.pelraro.reco.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

interface LoggerInterface {
    @POST("/")
    Call<WebLoggerResponse> sendStat(@Body StatLog statLog);
}
