/*
 * Reads a required name and value string pair and returns the value, passing it through
 * ReviewCountParser when the name is "review_count".
 */
package com.yandex.mobile.ads.nativeads.parsing.values;

import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.parsing.json.JsonExtractor;

import org.json.JSONException;
import org.json.JSONObject;

public final class NamedValueParser implements ValueParser {

    private final ReviewCountParser textParser = new ReviewCountParser();

    @Override
    public final Object parse(JSONObject jSONObject) throws JSONException, NativeAdException {
        String requiredString = JsonExtractor.getRequiredString(jSONObject, "name");
        String requiredString2 = JsonExtractor.getRequiredString(jSONObject, "value");
        // The result type therefore depends on the name: whatever ReviewCountParser.parse returns
        // for review counts, and the raw String for any other name.
        return "review_count".equals(requiredString) ? this.textParser.parse(requiredString2) : requiredString2;
    }
}
