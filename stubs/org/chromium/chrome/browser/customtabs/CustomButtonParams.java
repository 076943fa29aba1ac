// Stand-in for the browser host's CustomButtonParams: a button another app puts on a custom tab: id, icon, description and the intent it sends.
package org.chromium.chrome.browser.customtabs;

import android.app.PendingIntent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class CustomButtonParams {
    public final int mId;
    public final String mDescription;
    final PendingIntent mPendingIntent;
    private final Bitmap mIcon;

    public CustomButtonParams(int id, Bitmap icon, String description, PendingIntent pendingIntent) {
        mId = id;
        mIcon = icon;
        mDescription = description;
        mPendingIntent = pendingIntent;
    }

    public Drawable getIcon(Resources res) {
        return new BitmapDrawable(res, mIcon);
    }
}
