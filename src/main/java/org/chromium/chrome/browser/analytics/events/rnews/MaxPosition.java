package org.chromium.chrome.browser.analytics.events.rnews;

import org.chromium.chrome.browser.analytics.events.Event;

/**
 * The furthest feed position seen when the page was left.
 */
public final class MaxPosition extends Event {
    public MaxPosition(final int innerPosition) {
        // Sent as decimal text; for example, 12 becomes "12".
        super("rnews", "MaxPosition", "position", String.valueOf(innerPosition));
    }
}
