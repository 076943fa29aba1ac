package org.chromium.chrome.browser.analytics.events.rnews;

import org.chromium.chrome.browser.analytics.events.Event;

/**
 * A feed item came into view at this position.
 */
public final class PostPosition extends Event {
    public PostPosition(final int innerPosition) {
        // Sent as decimal text; a negative position keeps its minus sign.
        super("rnews", "PostPosition", "position", String.valueOf(innerPosition));
    }
}
