// Stand-in for the browser host's TintedDrawable: a bitmap drawable tinted by a colour state list.
package org.chromium.chrome.browser.widget;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public class TintedDrawable extends BitmapDrawable {
    public TintedDrawable(Resources res, int drawableId) {
        super(res, BitmapFactory.decodeResource(res, drawableId));
    }

    public static TintedDrawable constructTintedDrawable(Resources res, int drawableId) {
        return new TintedDrawable(res, drawableId);
    }

    public static TintedDrawable constructTintedDrawableWithColor(Resources res, int drawableId, int color) {
        TintedDrawable drawable = new TintedDrawable(res, drawableId);
        drawable.setTint(ColorStateList.valueOf(color));
        return drawable;
    }

    public void setTint(ColorStateList tint) {
        setTintList(tint);
    }
}
