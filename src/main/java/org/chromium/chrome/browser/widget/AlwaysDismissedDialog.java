package org.chromium.chrome.browser.widget;

import android.app.Activity;
import android.app.Dialog;

import org.chromium.base.ApplicationStatus;

/**
 * A utility class for the dialog that follows Activity state and is dismissed when the activity
 * is destroyed.
 */
public class AlwaysDismissedDialog extends Dialog implements ApplicationStatus.ActivityStateListener {
    /**
     * Creates an {@link AlwaysDismissedDialog} for the activity.
     *
     * @param activity  The activity to use when creating the dialog.
     * @param themeId   The theme to use for this dialog.
     */
    public AlwaysDismissedDialog(Activity activity, int themeId) {
        // The listener is tied to this activity, so the dialog follows that activity's lifecycle
        // from construction on.
        super(activity, themeId);
        ApplicationStatus.registerStateListenerForActivity(this, activity);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering here means the listener is dropped on every dismissal, whether by the user
        // or on activity destruction.
        ApplicationStatus.unregisterActivityStateListener(this);
    }

    @Override
    public final void onActivityStateChange(Activity activity, int newState) {
        // 6 is the destroyed activity state.
        if (newState == 6) {
            // Dismissing on destruction keeps the dialog from outliving the window it was created
            // with.
            dismiss();
        }
    }
}
