package org.chromium.chrome.browser.widget.bottom_bar;

import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;
import android.view.MenuItem;
import android.view.View;

import org.chromium.chrome.browser.util.ThemeController;

/**
 * With no menu items, all four slots are hidden and only menuBtn remains.
 */
public final class TapBarEmpty extends TapBar.ButtonsMode {

    /**
     * Mode without menu-dependent buttons, using the theme's secondary color
     *
     * @param context To init default style
     */
    public TapBarEmpty(Context context) {
        super(
                /*
                 * empty menu
                 */
                new MenuBuilder(context),
                ThemeController.getThemeSecondaryColor(context)
        );
    }

    @Override
    final boolean onButtonClicked(MenuItem menuItem, View btn) {
        return false;
    }
}
