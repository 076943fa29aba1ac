/*
 * Login reply that carries the user_hash field.
 */
package ru.pelraro.reco.api;

import com.google.gson.annotations.SerializedName;

class LoginResponse extends BaseResponse {
    @SerializedName("user_hash")
    String userHash;

    public String getUserHash() {
        return userHash;
    }
}
