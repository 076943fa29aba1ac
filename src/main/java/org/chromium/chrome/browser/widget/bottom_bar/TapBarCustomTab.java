/*
 * Supplies the bottom bar mode for a custom tab: a prebuilt menu holding the tab's toolbar button,
 * if the intent data gives one, drawn over the theme's secondary color. Since the menu exists
 * before setMode runs, no menu resource is inflated, and clicks fall through to the item's own
 * listener.
 */
package org.chromium.chrome.browser.widget.bottom_bar;

import android.support.v7.view.menu.MenuBuilder;
import android.view.MenuItem;
import android.view.View;

import org.chromium.chrome.browser.customtabs.CustomButtonParams;
import org.chromium.chrome.browser.customtabs.CustomTabActivity;
import org.chromium.chrome.browser.customtabs.CustomTabIntentDataProvider;
import org.chromium.chrome.browser.util.ThemeController;

/**
 * Mode showing the custom tab's toolbar button, if there is one
 */
public final class TapBarCustomTab extends TapBar.ButtonsMode {
    public TapBarCustomTab(CustomTabActivity activity, CustomTabIntentDataProvider customTabIntentDataProvider) {
        super(
                /* menu with the toolbar button */
                createMenu(activity, customTabIntentDataProvider),
                ThemeController.getThemeSecondaryColor(activity)
        );
    }

    /**
     * Without a toolbar button the menu stays empty, so setMode shows no menu buttons; one item is
     * an odd count, so it takes the first slot.
     */
    private static MenuBuilder createMenu(CustomTabActivity activity, CustomTabIntentDataProvider intentDataProvider) {
        final MenuBuilder menu = new MenuBuilder(activity);
        final CustomButtonParams toolbarButton = intentDataProvider.mToolbarButton;
        if (toolbarButton != null) {
            MenuItem item = menu.add(
                    0,
                    toolbarButton.mId,
                    0,
                    toolbarButton.mDescription
            ).setIcon(toolbarButton.getIcon(activity.getResources()));
            item.setOnMenuItemClickListener(new CustomTabIntentDataProvider.CustomTabMenuItemClickListener(
                    activity,
                    toolbarButton
            ));
        }
        return menu;
    }

    @Override
    public final boolean onButtonClicked(MenuItem menuItem, View btn) {
        // Not handling the click lets TapBar's click listener invoke the MenuItemImpl, which runs
        // the click listener set on the item.
        return false;
    }
}
