package org.chromium.chrome.browser.ntp.feed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import org.chromium.chrome.R;

public final class SourcesEditingMenuHelper {
    public Context context;
    public UIUpdater UIUpdater;

    public SourcesEditingMenuHelper(Context context) {
        this.context = context;
    }

    public interface UIUpdater {
        void updateUiOnSourcesCleared();
    }

    /**
     * Enables or disables the clear-sources item; a menu without that item is left unchanged.
     */
    public static void onPrepareMenuItem(Menu menu, boolean enabled) {
        MenuItem clearSourcesItem = menu.findItem(R.id.app_menu_clear_sources);
        if (clearSourcesItem != null) {
            clearSourcesItem.setEnabled(enabled);
        }
    }
}
