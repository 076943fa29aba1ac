/*
 * Provides an ImageView that always scales its image with CENTER_CROP, so the picture fills the
 * whole view and any overflow is cropped. Each constructor calls setScaleType after super, so the
 * crop mode holds however the view is created.
 */
package org.chromium.chrome.browser.ntp.background;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * {@link ImageView} that automatically sets its image view scale type to {@link ScaleType#CENTER_CROP}
 * in all constructors.
 */
public class BackgroundImageView extends ImageView {

    public BackgroundImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public BackgroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public BackgroundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * This four-argument constructor takes a default style resource as well as a style attribute,
     * and the TargetApi annotation marks it for API 21 and later.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BackgroundImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        return super.setFrame(l, t, r, b);
    }
}
