/*
 * Tap bar state for the incognito new tab page: it builds buttons from R.menu.tapbar_incognito_ntp
 * on the ThemeController darker color and sends the new-tab button to a listener the owner
 * assigns.
 */
package org.chromium.chrome.browser.widget.bottom_bar;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.util.ThemeController;

/**
 * Presents TapBar in Incognito NTP state.
 */
public class TapBarIncognitoNtp extends TapBar.ButtonsModeWithTabSwitcher {
    public TapBarIncognitoNtp(Context context) {
        super(R.menu.tapbar_incognito_ntp,
                ThemeController.getThemeDarkerColor(context));
    }

    @Override
    final boolean onButtonClicked(MenuItem item, View view) {
        boolean handled = true;
        // The new-tab click counts as handled even with no listener set; every other item goes to
        // the parent class.
        if (item.getItemId() == R.id.bottom_bar_new_tab) {
            if(onAddNewTabClicked != null) {
                onAddNewTabClicked.onClick(view);
            }
        } else {
            handled = super.onButtonClicked(item, view);
        }

        return handled;
    }

    public View.OnClickListener onAddNewTabClicked;
}
