/*
 * Gson model of the conversion reply: error strings and matched ad events.
 */
package org.chromium.chrome.browser.analytics.adwords;

import com.google.gson.annotations.SerializedName;

import java.util.List;

final class AdWordsResponse {
    List<String> errors;
    @SerializedName("ad_events")
    List<AdEvent> adEvents;
}
