/*
 * Opens the widget's link in a new tab and records an analytics event for the click, but only once
 * data has set a link.
 */
package org.chromium.chrome.browser.ntp.widgets.implementations;

import android.view.View;

import org.chromium.chrome.browser.analytics.Analytics;
import org.chromium.chrome.browser.analytics.events.ntp_widget.NtpWidgetClicked;

final class WeatherClickListener implements View.OnClickListener {
    private WeatherWidget widget;

    WeatherClickListener(WeatherWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View v) {

        // url is empty before data loads and after an error or an empty result, so those taps do
        // nothing.
        if (!widget.url.isEmpty()) {
            widget.newTabPageManager.openUrl(widget.url);
            Analytics.getInstance().track(new NtpWidgetClicked(widget.getClass()));
        }
    }
}
