package org.chromium.chrome.browser.analytics.events.rnews;

import org.chromium.chrome.browser.analytics.events.Event;

/**
 * A feed source was added, by its title.
 */
public final class SourceAdded extends Event {
    public SourceAdded(final String source) {
        // The source title is sent as given, not an id.
        super("rnews", "SourceAdded", "source", source);
    }
}
