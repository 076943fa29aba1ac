/*
 * Builds a CloseAction carrying only the action's "type" string.
 */
package com.yandex.mobile.ads.nativeads.parsing.actions.types;

import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.model.actions.Action;
import com.yandex.mobile.ads.nativeads.model.actions.CloseAction;
import com.yandex.mobile.ads.nativeads.parsing.json.JsonExtractor;

import org.json.JSONException;
import org.json.JSONObject;

final class CloseActionParser implements ActionParser {

    CloseActionParser() {
    }

    @Override
    public final Action parse(JSONObject jSONObject) throws JSONException, NativeAdException {
        // The type is read again with getRequiredString after the registry used it for lookup, so
        // the stored value is the same string that selected this parser.
        return new CloseAction(JsonExtractor.getRequiredString(jSONObject, "type"));
    }
}
