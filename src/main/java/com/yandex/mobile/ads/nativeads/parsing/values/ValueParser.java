/*
 * Common contract for turning an asset JSON object into a value of type T.
 */
package com.yandex.mobile.ads.nativeads.parsing.values;

import com.yandex.mobile.ads.nativeads.NativeAdException;

import org.json.JSONException;
import org.json.JSONObject;

public interface ValueParser<T> {

    T parse(JSONObject jsonObject) throws JSONException, NativeAdException;

}
