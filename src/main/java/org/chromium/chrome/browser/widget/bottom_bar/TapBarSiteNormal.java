/*
 * Tap bar state for a normal web page, built from R.menu.tapbar_site on a theme color; new-tab and
 * share buttons go to public listeners and other items to BaseSiteState. TapBarSiteIncognito
 * reuses it through the package-private constructor with another color.
 */
package org.chromium.chrome.browser.widget.bottom_bar;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.util.ThemeController;

/**
 * Presents TapBar in Normal Site state.
 */
public class TapBarSiteNormal extends BaseSiteState {

    public TapBarSiteNormal(Context context){
        this(ThemeController.getThemeSecondaryColor(context));
    }

    TapBarSiteNormal(int themeColorID){
        super(R.menu.tapbar_site, themeColorID);
    }

    @Override
    final boolean onButtonClicked(MenuItem item, View view) {
        boolean handled = true;
        // Both listener branches report the click as handled even when the listener is null, so
        // BaseSiteState never sees these items.
        if (item.getItemId() == R.id.bottom_bar_new_tab) {
            if( newTabClickedListener != null){
                newTabClickedListener.onClick(view);
            }
        } else if (item.getItemId() == R.id.bottom_bar_share){
            if( shareClickedListener != null){
                shareClickedListener.onClick(view);
            }
        } else {
            handled = super.onButtonClicked(item, view);
        }

        return handled;
    }

    public View.OnClickListener newTabClickedListener;
    public View.OnClickListener shareClickedListener;
}
