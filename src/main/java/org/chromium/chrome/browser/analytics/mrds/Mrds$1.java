package org.chromium.chrome.browser.analytics.mrds;

import org.chromium.base.ContextUtils;
import org.chromium.chrome.browser.preferences.MailRuPreferences;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Marks the first search as sent on any HTTP response, including error statuses; on failure the
 * flag stays unset.
 */
public final class Mrds$1 extends Mrds.CallbackAdapter<JSONObject> {
    public Mrds$1(final Mrds mrds) {
        mrds.super();
    }

    @Override
    public final void onResponse(final Call<JSONObject> call, final Response<JSONObject> response) {
        MailRuPreferences.getInstance(ContextUtils.getApplicationContext()).putBoolean("MRDS_FIRST_SEARCH_SENDED_v.1", true);
    }
}
