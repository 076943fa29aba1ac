/*
 * Parses one preferred-package object into a PreferredPackage with a required package name, a
 * required URL and an optional map of extras.
 */
package com.yandex.mobile.ads.nativeads.parsing.actions.types.preferred;

import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.model.actions.deeplink.PreferredPackage;
import com.yandex.mobile.ads.nativeads.parsing.json.JsonExtractor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class PreferredPackageParser {


    private final PreferredPackageFieldsParser parser = new PreferredPackageFieldsParser();

    PreferredPackageParser() {
    }

    static PreferredPackage parsePackage(JSONObject jSONObject) throws JSONException, NativeAdException {
        Map<String, Object> hashMap;
        Iterator<String> keysIterator;
        String requiredString = JsonExtractor.getRequiredString(jSONObject, "package");
        String requiredUrl = JsonExtractor.getRequiredUrl(jSONObject, "url");
        JSONObject optJSONObject = jSONObject.optJSONObject("extras");
        // The extras map stays null both when "extras" is absent and when it is an empty object,
        // because it is created only after a first key is seen. For example, {"extras":{}} gives
        // null and {"extras":{"a":1}} gives {a=1}.
        if (optJSONObject != null && (keysIterator = optJSONObject.keys()).hasNext()) {
            hashMap = new HashMap<>();
            while (keysIterator.hasNext()) {
                String str = keysIterator.next();
                // Keys whose value is JSON null are left out, so {"a":null,"b":2} yields {b=2};
                // values are stored as org.json returns them, so nested objects and arrays stay
                // JSONObject and JSONArray.
                if (!optJSONObject.isNull(str)) {
                    hashMap.put(str, optJSONObject.get(str));
                }
            }
        } else {
            hashMap = null;
        }
        return new PreferredPackage(requiredString, requiredUrl, hashMap);
    }

}
