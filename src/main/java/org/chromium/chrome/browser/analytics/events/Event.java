package org.chromium.chrome.browser.analytics.events;

import java.util.HashMap;
import java.util.Map;

/**
 * An analytics event as the sinks take it: a group (the event's package), a name (its class) and
 * its data.
 */
public abstract class Event {
    public final String group;
    public final String name;
    /**
     * One map per event. The four-argument constructor puts exactly one pair, and HashMap keeps a
     * null value as given.
     */
    public final Map<String, String> data = new HashMap<>();

    protected Event(final String group, final String name) {
        this.group = group;
        this.name = name;
    }

    protected Event(final String group, final String name, final String key, final String value) {
        this(group, name);
        data.put(key, value);
    }
}
