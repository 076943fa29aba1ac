/*
 * Wraps an optional image description in a NestedValue. The "value" key must exist but may be JSON
 * null, in which case the NestedValue holds null instead of an ImageInfo.
 */
package com.yandex.mobile.ads.nativeads.parsing.values;

import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.model.ImageInfo;
import com.yandex.mobile.ads.nativeads.model.NestedValue;

import org.json.JSONException;
import org.json.JSONObject;

public final class NestedValueParser implements ValueParser {

    private final ImageInfoParser valueParser;

    public NestedValueParser(ImageInfoParser imageInfoParser) {
        this.valueParser = imageInfoParser;
    }

    @Override
    public final Object parse(JSONObject jSONObject) throws JSONException, NativeAdException {
        if (!jSONObject.has("value")) {
            throw new NativeAdException("Native Ad json has not required attributes");
        }
        // Only a non-null value reaches ImageInfoParser.parseImageSize, whose own null check would
        // otherwise raise NativeAdException; a present object still needs url, w and h.
        ImageInfo parseImageSize = !jSONObject.isNull("value") ? ImageInfoParser.parseImageSize(jSONObject) : null;
        return new NestedValue(parseImageSize);
    }
}
