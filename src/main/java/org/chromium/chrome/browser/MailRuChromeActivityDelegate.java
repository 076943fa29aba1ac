package org.chromium.chrome.browser;

/**
 * The project's part of the browser's main window: the window creates it at its start and keeps it
 * in {@code ChromeActivity.mailRuChromeActivityDelegate}, where the project's views find it.
 */
public class MailRuChromeActivityDelegate {
    final ChromeActivity activity;

    public MailRuChromeActivityDelegate(ChromeActivity activity) {
        this.activity = activity;
    }
}
