package org.chromium.chrome.browser.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * View and layout helpers.
 */
public final class ViewUtils {
    private ViewUtils() {}

    /** First visible adapter position of a linear (or grid) layout manager, else NO_POSITION. */
    public static int getFirstVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        // GridLayoutManager extends LinearLayoutManager, so grids pass this check. Any other
        // manager, such as a staggered grid, gives NO_POSITION.
        return layoutManager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition()
                : RecyclerView.NO_POSITION;
    }

    /** Last visible adapter position of a linear (or grid) layout manager, else NO_POSITION. */
    public static int getLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        return layoutManager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition()
                : RecyclerView.NO_POSITION;
    }

    /** The view's margin on the side that gravity names (TOP, BOTTOM, LEFT or RIGHT). */
    public static int getMargin(View view, int gravity) {
        // Params without margins, or no params at all, give 0.
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return 0;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Gravity must match exactly. START, END or combined values such as TOP|LEFT give 0.
        switch (gravity) {
            case Gravity.TOP:
                return params.topMargin;
            case Gravity.BOTTOM:
                return params.bottomMargin;
            case Gravity.LEFT:
                return params.leftMargin;
            case Gravity.RIGHT:
                return params.rightMargin;
            default:
                return 0;
        }
    }

    /** Sets the text and hides the view when the text is empty. */
    public static void setTextWithVisibility(TextView view, CharSequence text) {
        view.setText(text);
        // GONE lets an empty label take no space. Null text hides the view too.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** Sets the view's width and height, laying out again only when they change. */
    public static void updateLayoutParamsIfNeeded(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The view must already have layout params.
        if (params.width != width || params.height != height) {
            params.width = width;
            params.height = height;
            // setLayoutParams requests a layout pass; skipping it when nothing changed saves that
            // pass.
            view.setLayoutParams(params);
        }
    }

    public static void updateLayoutParamsIfNeeded(View view, float width, float height) {
        // The cast truncates toward zero: 10.9f gives 10.
        updateLayoutParamsIfNeeded(view, (int) width, (int) height);
    }

    /** A copy of the params of the same class, or null when that class has no copy constructor. */
    public static ViewGroup.LayoutParams copyLayoutParams(ViewGroup.LayoutParams params) {
        try {
            // getConstructor finds only a public constructor whose parameter type is exactly the
            // params' runtime class.
            return params.getClass().getConstructor(params.getClass()).newInstance(params);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
