/*
 * Turns an asset object whose "value" holds an image description into ImageInfo with a URL, width,
 * height and optional size type; parse simply delegates to the static parseImageSize.
 */
package com.yandex.mobile.ads.nativeads.parsing.values;

import android.text.TextUtils;

import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.model.ImageInfo;
import com.yandex.mobile.ads.nativeads.parsing.json.JsonExtractor;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImageInfoParser implements ValueParser {

    @Override
    public final Object parse(JSONObject jsonObject) throws JSONException, NativeAdException {
        return parseImageSize(jsonObject);
    }

    public static ImageInfo parseImageSize(JSONObject jSONObject) throws JSONException, NativeAdException {
        // A missing key and an explicit JSON null both count as absent and raise
        // NativeAdException.
        if (!jSONObject.has("value") || jSONObject.isNull("value")) {
            throw new NativeAdException("Native Ad json has not required attributes");
        }
        ImageInfo imageInfo = new ImageInfo();
        JSONObject jSONObject2 = jSONObject.getJSONObject("value");
        imageInfo.setUrl(JsonExtractor.getRequiredUrl(jSONObject2, "url"));
        // w and h are required: getInt throws JSONException when either is missing or not numeric.
        imageInfo.setWidth(jSONObject2.getInt("w"));
        imageInfo.setHeight(jSONObject2.getInt("h"));
        String optString = jSONObject2.optString("sizeType");
        // optString returns "" for a missing key, so sizeType is set only when a non-empty string
        // is present and is otherwise left at the ImageInfo default.
        if (!TextUtils.isEmpty(optString)) {
            imageInfo.setSizeType(optString);
        }
        return imageInfo;
    }
}
