/*
 * Builds an AdActions model from an ad JSON object. Each entry of the optional "actions" array is
 * routed by its "type" string to a per-type parser from ActionParserRegistry. The resulting
 * actions are combined with the false-click and tracking fields read from the same object.
 */
package com.yandex.mobile.ads.nativeads.parsing.actions;

import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.model.AdActions;
import com.yandex.mobile.ads.nativeads.parsing.json.JsonExtractor;
import com.yandex.mobile.ads.nativeads.parsing.actions.types.ActionParser;
import com.yandex.mobile.ads.nativeads.parsing.actions.types.ActionParserRegistry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActionsParser {

    public static AdActions parse(JSONObject jsonObject) throws JSONException, NativeAdException {
        List list;
        JSONArray optJSONArray = jsonObject.optJSONArray("actions");
        // An absent "actions" key gives a null list, not an empty one, while an array whose
        // entries all have unknown types gives an empty list.
        if (optJSONArray != null) {
            list = new ArrayList();
            ActionParserRegistry actionParserRegistry = new ActionParserRegistry();
            for (int i = 0;  i < optJSONArray.length(); i++) {
                JSONObject jSONObj = optJSONArray.getJSONObject(i);
                // Entries whose type has no registered parser are skipped silently; a missing
                // "type" field is left to JsonExtractor.getRequiredString, which the lookup calls.
                ActionParser actionParser = ActionParserRegistry.findParser(jSONObj);
                if (actionParser != null) {
                    list.add(actionParser.parse(jSONObj));
                }
            }
        } else {
            list = null;
        }
        // falseClickInterval defaults to 0 when the key is absent; the three URL strings are
        // optional and read through JsonExtractor.getOptionalString.
        return new AdActions(list, JsonExtractor.getOptionalString(jsonObject, "falseClickUrl"), Long.valueOf(jsonObject.optLong("falseClickInterval", 0)), JsonExtractor.getOptionalString(jsonObject, "trackingUrl"), JsonExtractor.getOptionalString(jsonObject, "url"));
    }
}
