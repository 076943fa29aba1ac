/*
 * Tap bar state for the incognito tab switcher, built from R.menu.tapbar_incognito_tab_switcher on
 * the ThemeController darker color, with the new-tab button sent to newTabClickedListener.
 */
package org.chromium.chrome.browser.widget.bottom_bar;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.util.ThemeController;

/**
 * Presents TapBar in Incognito TabSwitcher state.
 */
public final class TapBarTabSwitcherIncognito extends TapBar.ButtonsModeWithTabSwitcher{
    public TapBarTabSwitcherIncognito(Context context){
        super(R.menu.tapbar_incognito_tab_switcher,
                ThemeController.getThemeDarkerColor(context));
    }

    @Override
    final boolean onButtonClicked(MenuItem item, View view) {
        boolean handled = true;
        // True is returned for new tab whether or not a listener is set; any other item falls
        // through to the parent.
        if (item.getItemId() == R.id.bottom_bar_new_tab) {
            if(newTabClickedListener != null){
                newTabClickedListener.onClick(view);
            }
        } else {
            handled = super.onButtonClicked(item, view);
        }

        return handled;
    }

    @Override
    protected final boolean isInTabSwitcher(){
        return true;
    }

    public View.OnClickListener newTabClickedListener;
}
