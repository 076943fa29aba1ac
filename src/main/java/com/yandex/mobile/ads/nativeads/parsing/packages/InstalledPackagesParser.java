/*
 * Reads the object stored under a caller-given key and turns its optional "installedPackages"
 * array into InstalledPackages, each entry giving a package name with a minimum and maximum
 * version.
 */
package com.yandex.mobile.ads.nativeads.parsing.packages;

import com.yandex.mobile.ads.JsonNumbers;
import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.model.rules.packages.InstalledPackage;
import com.yandex.mobile.ads.nativeads.model.rules.packages.InstalledPackages;
import com.yandex.mobile.ads.nativeads.parsing.json.JsonExtractor;
import com.yandex.mobile.ads.nativeads.parsing.json.JsonValidator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InstalledPackagesParser {

    private final PackageParserHolder holder = new PackageParserHolder();

    /**
     * str names the child object; getJSONObject throws JSONException if it is absent or not an
     * object, whereas a missing "installedPackages" array just gives an empty list.
     */
    public static InstalledPackages parseInstalledPackages(JSONObject jsonObject, String str) throws JSONException, NativeAdException {
        JSONObject optJSONObject = jsonObject.getJSONObject(str);
        List arrayList = new ArrayList();
        JSONArray optJSONArray = optJSONObject.optJSONArray("installedPackages");
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject jsonObject2 = optJSONArray.getJSONObject(i);
                // Each entry must have "name" as checked by JsonValidator.hasRequired; one entry
                // without it fails the whole parse with NativeAdException instead of being
                // skipped.
                if (JsonValidator.hasRequired(jsonObject2, "name")) {
                    // Missing bounds default to 0 and Integer.MAX_VALUE, so {"name":"x"} becomes
                    // name x, minVersion 0 and maxVersion 2147483647, the widest range an int
                    // allows.
                    arrayList.add(new InstalledPackage(JsonExtractor.getRequiredString(jsonObject2, "name"), JsonNumbers.getInt(jsonObject2, "minVersion", 0), JsonNumbers.getInt(jsonObject2, "maxVersion", Integer.MAX_VALUE)));
                } else {
                    throw new NativeAdException("Native Ad json has not required attributes");
                }
            }
        }
        return new InstalledPackages(arrayList);
    }
}
