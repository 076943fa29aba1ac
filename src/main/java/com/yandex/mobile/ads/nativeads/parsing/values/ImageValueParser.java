/*
 * Produces a TypedValue from an asset's "value" field. A JSON null value gives an IMAGE-typed
 * value with no content; every other case reads "value" as a required string and tags it TEXT.
 */
package com.yandex.mobile.ads.nativeads.parsing.values;

import com.yandex.mobile.ads.nativeads.AssetTypes;
import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.model.TypedValue;
import com.yandex.mobile.ads.nativeads.parsing.json.JsonExtractor;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImageValueParser implements ValueParser {

    @Override
    public final Object parse(JSONObject jSONObject) throws JSONException, NativeAdException {
        return (!jSONObject.has("value") || !jSONObject.isNull("value")) ? new TypedValue(AssetTypes.Type.TEXT, JsonExtractor.getRequiredString(jSONObject, "value")) : new TypedValue(AssetTypes.Type.IMAGE, null);
    }
}
