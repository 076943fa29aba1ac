package org.chromium.chrome.browser;

import org.chromium.chrome.browser.ntp.background.BackgroundsModel;

/**
 * The project's part of the browser's main window: the window creates it at its start and keeps it
 * in {@code ChromeActivity.mailRuChromeActivityDelegate}, where the project's views find it.
 */
public class MailRuChromeActivityDelegate {
    final ChromeActivity activity;

    /** The window's one backgrounds model, shared by its toolbar, new tab pages and selectors. */
    public final BackgroundsModel backgroundsModel;

    public MailRuChromeActivityDelegate(ChromeActivity activity) {
        this.activity = activity;
        // Built from this window's activity, so each window gets its own model, which lives as
        // long as this delegate.
        backgroundsModel = new BackgroundsModel(activity);
    }
}
