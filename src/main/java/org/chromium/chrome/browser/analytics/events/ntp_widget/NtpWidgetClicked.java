package org.chromium.chrome.browser.analytics.events.ntp_widget;

import org.chromium.chrome.browser.analytics.events.Event;

/**
 * A new tab page widget was clicked.
 */
public final class NtpWidgetClicked extends Event {
    public NtpWidgetClicked(final Class<?> widget) {
        // Only the simple name is sent; an anonymous class gives "".
        super("ntp_widget", "NtpWidgetClicked", "widget", widget.getSimpleName());
    }
}
