/*
 * Gson model for one ad event, holding its campaign name.
 */
package org.chromium.chrome.browser.analytics.adwords;

import com.google.gson.annotations.SerializedName;

final class AdEvent {
    @SerializedName("campaign_name")
    String campaignName;
}
