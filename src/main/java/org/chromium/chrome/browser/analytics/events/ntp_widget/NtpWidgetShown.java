package org.chromium.chrome.browser.analytics.events.ntp_widget;

import org.chromium.chrome.browser.analytics.events.Event;

/**
 * A new tab page widget was shown.
 */
public final class NtpWidgetShown extends Event {
    public NtpWidgetShown(final Class<?> widget) {
        // Widgets sharing a simple name across packages report the same value.
        super("ntp_widget", "NtpWidgetShown", "widget", widget.getSimpleName());
    }
}
