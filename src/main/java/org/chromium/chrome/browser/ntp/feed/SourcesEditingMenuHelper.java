/*
 * Drives the "clear sources" menu item: onPrepareMenuItem enables or disables it, and choosing it
 * opens a confirmation dialog whose OK button deselects every source through Reco and then lets
 * the optional UIUpdater refresh the screen. Cancel just closes the dialog.
 */
package org.chromium.chrome.browser.ntp.feed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;

import org.chromium.chrome.R;

import ru.pelraro.reco.api.Reco;

public final class SourcesEditingMenuHelper {
    public Context context;
    /**
     * Optional callback set by the owner; when it is null, clearing still happens with no UI
     * refresh.
     */
    public UIUpdater UIUpdater;

    public SourcesEditingMenuHelper(Context context) {
        this.context = context;
    }

    public interface UIUpdater {
        void updateUiOnSourcesCleared();
    }

    /**
     * Static and tolerant of menus that lack the item, which are left untouched.
     */
    public static void onPrepareMenuItem(Menu menu, boolean enabled) {
        MenuItem clearSourcesItem = menu.findItem(R.id.app_menu_clear_sources);
        if (clearSourcesItem != null) {
            clearSourcesItem.setEnabled(enabled);
        }
    }

    /**
     * "Clear sources" asks first; its confirm button clears them. Other items are left to the caller.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.app_menu_clear_sources) return false;
        new AlertDialog.Builder(context)
                .setMessage(R.string.clear_sources_message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        // Runs only after the user confirms, never when the item is first
                        // selected.
                        Reco.getInstance(context).deselectAll();
                        if (UIUpdater != null) {
                            UIUpdater.updateUiOnSourcesCleared();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
        // True marks the selection as handled even though clearing waits for the dialog.
        return true;
    }
}
