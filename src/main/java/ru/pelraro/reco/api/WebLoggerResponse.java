/*
 * Response to the register, activity and login calls, holding only a status.
 */
package ru.pelraro.reco.api;

class WebLoggerResponse {
    public String status;
}
