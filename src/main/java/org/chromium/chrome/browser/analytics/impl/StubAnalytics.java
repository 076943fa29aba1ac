/*
 * Implements the analytics interface without sending anything: track builds text such as "track
 * group/name : [{k:v}]" from its arguments and then drops it.
 */
package org.chromium.chrome.browser.analytics.impl;

import java.util.Map;

/**
 * Analytics stub that sends nothing.
 */
public final class StubAnalytics implements ExternalAnalytics {

    @Override
    public final void track(final String group, final String name, final Map<String, String> data) {
        // data must not be null, since isEmpty is called on it.
        final StringBuilder builder = new StringBuilder("track ").append(group).append("/").append(name)
                .append(" : [");
        if (!data.isEmpty()) {
            for (final String key : data.keySet()) {
                builder.append("{").append(key).append(":").append(data.get(key)).append("}");
            }
        }
        builder.append("]");
    }
}
