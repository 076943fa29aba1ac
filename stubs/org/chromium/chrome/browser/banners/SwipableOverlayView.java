// Stand-in for the browser host's SwipableOverlayView: a frame at the bottom of the page, with the listener of its moves.
package org.chromium.chrome.browser.banners;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipableOverlayView extends FrameLayout {
    public OnTranslationYChangeListener onTranslationYChangeListener;

    public interface OnTranslationYChangeListener {
        void onTranslationYChanged(float translationY);
    }

    public SwipableOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
