/*
 * Contract for turning one action JSON object into a typed Action; implementations are looked up
 * by type in ActionParserRegistry.
 */
package com.yandex.mobile.ads.nativeads.parsing.actions.types;

import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.model.actions.Action;

import org.json.JSONException;
import org.json.JSONObject;

public interface ActionParser<T extends Action> {

    T parse(JSONObject jsonObject) throws JSONException, NativeAdException;
}
