// Stand-in for the browser host's org.chromium.ui.base.ActivityWindowAndroid: the WindowAndroid of an activity.
package org.chromium.ui.base;

import android.app.Activity;

public class ActivityWindowAndroid extends WindowAndroid {
    /**
     * listenToActivityState is ignored here; the real class uses it to follow the activity's
     * lifecycle.
     */
    public ActivityWindowAndroid(Activity activity, boolean listenToActivityState) {
        super(activity);
    }
}
