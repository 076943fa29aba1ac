/*
 * Handles the toolbar navigation button: in edit mode it returns to normal mode and clears the
 * selection, otherwise it finishes the hosting activity.
 */
package org.chromium.chrome.browser.navigation;

import android.view.View;

final class ToolbarNavigationClickListener implements View.OnClickListener {

    private ThroughNavigationActivity activity;

    ToolbarNavigationClickListener(ThroughNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        BaseThroughFragment fragment = activity.baseThroughFragment;

        if (fragment.getMode() == ThroughNavigationActivity.Mode.EDIT) {
            fragment.startMode(ThroughNavigationActivity.Mode.NORMAL);
            fragment.getSelectionController().clearSelection();
            // notify the adapter's observers that the data set changed
            fragment.dataRecyclerView.getAdapter().notifyDataSetChanged();
            return;
        }

        // A detached fragment has no activity, and then the click does nothing.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
