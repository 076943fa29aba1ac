// Stand-in for the browser host's org.chromium.ui.UiUtils: keyboard state and scaled view screenshots.
package org.chromium.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class UiUtils {
    public static boolean hideKeyboard(View view) {
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Whether a keyboard covers the bottom of the view's window (more than 100dp of it). */
    public static boolean isKeyboardShowing(Context context, View view) {
        View rootView = view.getRootView();
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        return rootView.getHeight() - visible.bottom > 100 * context.getResources().getDisplayMetrics().density;
    }

    /** The view drawn into a bitmap whose larger side is at most maximumDimension; null for an unmeasured view. */
    public static Bitmap generateScaledScreenshot(View view, int maximumDimension, Bitmap.Config bitmapConfig) {
        if (view.getWidth() == 0 || view.getHeight() == 0) return null;
        float scale = Math.min(1f, (float) maximumDimension / Math.max(view.getWidth(), view.getHeight()));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(view.getWidth() * scale)),
                Math.max(1, Math.round(view.getHeight() * scale)), bitmapConfig);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        view.draw(canvas);
        return bitmap;
    }
}
