/*
 * Site tap bar for incognito, identical to TapBarSiteNormal except that its background comes from
 * ThemeController.getThemeDarkerColor.
 */
package org.chromium.chrome.browser.widget.bottom_bar;

import android.content.Context;

import org.chromium.chrome.browser.util.ThemeController;

/**
 * Presents TapBar in Incognito Site state.
 */
public final class TapBarSiteIncognito extends TapBarSiteNormal {
    public TapBarSiteIncognito(Context context) {
        super(ThemeController.getThemeDarkerColor(context));
    }
}
