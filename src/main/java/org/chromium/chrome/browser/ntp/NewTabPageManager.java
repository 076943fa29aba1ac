package org.chromium.chrome.browser.ntp;

/**
 * Actions the new tab page asks of its host.
 */
public interface NewTabPageManager {
    void focusSearchBox(boolean isVoiceSearch, String replaceText);

    /**
     * Opens the specified URL.
     *
     * @param url to open
     */
    void openUrl(String url);
}
