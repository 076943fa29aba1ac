package org.chromium.chrome.browser.analytics.impl;

import java.util.Map;

/**
 * An external analytics system.
 */
public interface ExternalAnalytics {

    /**
     * track event with analytics system
     * @param group group of event
     * @param name name of event
     * @param data optional data for event
     */
    void track(String group, String name, Map<String, String> data);
}
