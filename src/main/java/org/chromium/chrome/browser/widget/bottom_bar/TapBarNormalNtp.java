/*
 * Tap bar state for the regular new tab page, built from R.menu.tapbar_ntp on the ThemeController
 * secondary color, with its settings button forwarded to onSettingsListener.
 */
package org.chromium.chrome.browser.widget.bottom_bar;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.util.ThemeController;

/**
 * Presents TapBar in Normal NTP state.
 */
public class TapBarNormalNtp extends TapBar.ButtonsModeWithTabSwitcher {

    public TapBarNormalNtp(Context context) {
        super(R.menu.tapbar_ntp, ThemeController.getThemeSecondaryColor(context));
    }

    @Override
    final boolean onButtonClicked(MenuItem item, View view) {
        boolean handled = true;
        // Reported as handled even when no listener is assigned, so the parent never sees the
        // settings item.
        if (item.getItemId() == R.id.bottom_bar_ntp_settings) {
            if (onSettingsListener != null) {
                onSettingsListener.onClick(view);
            }
        } else {
            handled = super.onButtonClicked(item, view);
        }

        return handled;
    }

    public View.OnClickListener onSettingsListener;
}
