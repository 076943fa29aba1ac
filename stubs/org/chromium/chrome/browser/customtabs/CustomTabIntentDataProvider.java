// Stand-in for the browser host's CustomTabIntentDataProvider: the custom tab's toolbar button, and the click that sends its intent with the page's URL.
package org.chromium.chrome.browser.customtabs;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

public class CustomTabIntentDataProvider {
    public CustomButtonParams mToolbarButton;

    public static class CustomTabMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
        private final CustomTabActivity mActivity;
        private final CustomButtonParams mParams;

        public CustomTabMenuItemClickListener(CustomTabActivity activity, CustomButtonParams params) {
            mActivity = activity;
            mParams = params;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            try {
                mParams.mPendingIntent.send(mActivity, 0,
                        new Intent().setData(Uri.parse(mActivity.getActivityTab().getUrl())));
            } catch (PendingIntent.CanceledException e) {
                return false;
            }
            return true;
        }
    }
}
