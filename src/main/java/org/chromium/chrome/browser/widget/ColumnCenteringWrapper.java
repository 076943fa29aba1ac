package org.chromium.chrome.browser.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A FrameLayout that wraps a view inside it, then centers it inside this view, and is sized to
 * fit the dimension specified in the orientation passed to wrap.
 */
public final class ColumnCenteringWrapper<VIEW_TYPE extends View> extends FrameLayout {
    VIEW_TYPE wrappedView;

    private ColumnCenteringWrapper(Context context) {
        super(context);
    }

    /**
     * @param view The view to wrap and center.
     * @param orientation {@link LinearLayout#VERTICAL} or {@link LinearLayout#HORIZONTAL}.
     *
     * @return The wrapper containing the view.
     */
    public static <T extends View> ColumnCenteringWrapper<T> wrap(T view, int orientation) {
        // The wrapper takes the wrapped view's context.
        final ColumnCenteringWrapper<T> wrapper = new ColumnCenteringWrapper<>(view.getContext());

        // The wrapper fills the parent across the given orientation and wraps content along it.
        ViewGroup.LayoutParams params = null;
        if (orientation == LinearLayout.VERTICAL) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (orientation == LinearLayout.HORIZONTAL) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            throw new IllegalArgumentException("Unknown orientation");
        }

        // The view's existing layout params are reused so its own size survives, with only gravity
        // added for centering; the view must already have layout params.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(view.getLayoutParams());
        frameParams.gravity = Gravity.CENTER;
        view.setLayoutParams(frameParams);

        wrapper.wrappedView = view;
        wrapper.addView(wrapper.wrappedView);
        wrapper.setLayoutParams(params);

        return wrapper;
    }
}
