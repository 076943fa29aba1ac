// Stand-in for the browser host's InfoBarLayout: the icon and close button of an infobar row.
package org.chromium.chrome.browser.infobar;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageButton;
import android.widget.ImageView;

import org.chromium.chrome.R;

public class InfoBarLayout {
    /** The icon from the bitmap, else from the drawable id; null when there is neither. */
    static ImageView createIconView(Context context, int iconResourceId, Bitmap iconBitmap) {
        if (iconResourceId == 0 && iconBitmap == null) return null;
        ImageView iconView = new ImageView(context);
        if (iconBitmap != null) {
            iconView.setImageBitmap(iconBitmap);
        } else {
            iconView.setImageResource(iconResourceId);
        }
        return iconView;
    }

    static ImageButton createCloseButton(Context context) {
        ImageButton closeButton = new ImageButton(context);
        closeButton.setId(R.id.infobar_close_button);
        closeButton.setImageResource(R.drawable.ic_tapbar_close);
        closeButton.setContentDescription(context.getString(R.string.infobar_close));
        return closeButton;
    }
}
