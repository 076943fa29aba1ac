package org.chromium.chrome.browser.widget.bottom_bar;

/**
 * Presents TapBar in AppMenu opened state without a background color.
 */
public final class TapBarMenuClean extends TapBarMenuOpened {
    public TapBarMenuClean() {
        // Menu id 0 and background color 0, so this state draws with no background color.
        super(0);
    }
}
