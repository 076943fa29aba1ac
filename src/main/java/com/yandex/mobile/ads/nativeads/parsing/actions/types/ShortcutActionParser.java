/*
 * Builds a ShortcutAction from four required fields of the action object: type, icon, title and
 * url.
 */
package com.yandex.mobile.ads.nativeads.parsing.actions.types;

import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.model.actions.Action;
import com.yandex.mobile.ads.nativeads.model.actions.ShortcutAction;
import com.yandex.mobile.ads.nativeads.parsing.json.JsonExtractor;

import org.json.JSONException;
import org.json.JSONObject;

final class ShortcutActionParser implements ActionParser {

    ShortcutActionParser() {
    }

    @Override
    public final Action parse(JSONObject jSONObject) throws JSONException, NativeAdException {
        // Fields are read in the order type, icon, title, url, and the first missing one stops the
        // parse with the extractor's exception; url goes through getRequiredUrl rather than plain
        // string extraction.
        return new ShortcutAction(JsonExtractor.getRequiredString(jSONObject, "type"), JsonExtractor.getRequiredString(jSONObject, "icon"), JsonExtractor.getRequiredString(jSONObject, "title"), JsonExtractor.getRequiredUrl(jSONObject, "url"));
    }
}
