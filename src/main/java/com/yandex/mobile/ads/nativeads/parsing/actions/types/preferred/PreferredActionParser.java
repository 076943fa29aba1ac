/*
 * Parses "deeplink" actions into a DeeplinkAction that holds a required fallback URL and a list of
 * preferred packages, each parsed by PreferredPackageParser.parsePackage.
 */
package com.yandex.mobile.ads.nativeads.parsing.actions.types.preferred;

import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.model.actions.Action;
import com.yandex.mobile.ads.nativeads.model.actions.deeplink.DeeplinkAction;
import com.yandex.mobile.ads.nativeads.parsing.json.JsonExtractor;
import com.yandex.mobile.ads.nativeads.parsing.actions.types.ActionParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PreferredActionParser implements ActionParser {

    private final PreferredPackageHolder packageHolder = new PreferredPackageHolder();

    @Override
    public final Action parse(JSONObject jSONObject) throws JSONException, NativeAdException {
        String optionalString = JsonExtractor.getRequiredString(jSONObject, "type");
        // fallbackUrl is required, so a deeplink without it fails even when preferred packages are
        // given.
        String requiredUrl = JsonExtractor.getRequiredUrl(jSONObject, "fallbackUrl");
        JSONArray jSONArray = jSONObject.optJSONArray("preferredPackages");
        List arrayList = new ArrayList();
        // A missing "preferredPackages" array gives an empty list rather than null, unlike the
        // handling of "actions" in ActionsParser.
        if (jSONArray != null) {
            for (int i = 0;  i < jSONArray.length(); i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                // optJSONObject returns null for entries that are not objects, so those entries
                // are skipped, while a malformed package object still throws from parsePackage.
                if (optJSONObject != null) {
                    arrayList.add(PreferredPackageParser.parsePackage(optJSONObject));
                }
            }
        }
        return new DeeplinkAction(optionalString, requiredUrl, arrayList);
    }
}
