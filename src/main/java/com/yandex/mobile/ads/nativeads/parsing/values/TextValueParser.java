/*
 * Returns the asset's "value" field as a required string, leaving missing or invalid values to
 * JsonExtractor.getRequiredString.
 */
package com.yandex.mobile.ads.nativeads.parsing.values;

import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.parsing.json.JsonExtractor;

import org.json.JSONException;
import org.json.JSONObject;

public final class TextValueParser implements ValueParser {

    @Override
    public final Object parse(JSONObject jSONObject) throws JSONException, NativeAdException {
        return JsonExtractor.getRequiredString(jSONObject, "value");
    }
}
