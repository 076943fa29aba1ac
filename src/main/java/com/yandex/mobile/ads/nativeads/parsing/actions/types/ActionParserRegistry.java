/*
 * Maps the "type" string of an action object to the parser that handles it; the map is filled
 * once, when the class is initialised, and shared by all callers.
 */
package com.yandex.mobile.ads.nativeads.parsing.actions.types;

import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.parsing.json.JsonExtractor;
import com.yandex.mobile.ads.nativeads.parsing.actions.types.preferred.PreferredActionParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionParserRegistry {

    /**
     * Keys must match the JSON "type" values exactly; "deeplink" is served by
     * PreferredActionParser, which builds a DeeplinkAction.
     */
    private static final Map<String, ActionParser> parsers = new HashMap<String, ActionParser>() {
        {
            put("close", new CloseActionParser());
            put("deeplink", new PreferredActionParser());
            put("feedback", new FeedbackActionParser());
            put("shortcut", new ShortcutActionParser());
        }
    };

    public static ActionParser findParser(JSONObject jsonObject) throws JSONException, NativeAdException {
        // Returns null for an unregistered type, which ActionsParser treats as a signal to skip
        // that entry.
        return parsers.get(JsonExtractor.getRequiredString(jsonObject, "type"));
    }
}
