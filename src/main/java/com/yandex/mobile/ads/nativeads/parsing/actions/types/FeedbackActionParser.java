/*
 * Builds a FeedbackAction from the action's type and its required "items" array, turning each item
 * into a title and URL pair.
 */
package com.yandex.mobile.ads.nativeads.parsing.actions.types;

import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.model.actions.Action;
import com.yandex.mobile.ads.nativeads.model.actions.FeedbackAction;
import com.yandex.mobile.ads.nativeads.parsing.json.JsonExtractor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FeedbackActionParser implements ActionParser {

    FeedbackActionParser() {
        super();
    }

    @Override
    public final Action parse(JSONObject jSONObject) throws JSONException, NativeAdException {
        String optionalString = JsonExtractor.getRequiredString(jSONObject, "type");
        // getJSONArray throws JSONException if "items" is missing or not an array, so a feedback
        // action without items fails the whole parse; an empty array yields an action with no
        // items.
        JSONArray jSONArray = jSONObject.getJSONArray("items");
        List arrayList = new ArrayList();
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObj = jSONArray.getJSONObject(i);
            // Both fields are mandatory per item; one bad item aborts the parse rather than being
            // skipped, and item order is kept.
            arrayList.add(new FeedbackAction.FeedbackItem(JsonExtractor.getRequiredString(jSONObj, "title"), JsonExtractor.getRequiredUrl(jSONObj, "url")));
        }
        return new FeedbackAction(optionalString, arrayList);
    }
}
