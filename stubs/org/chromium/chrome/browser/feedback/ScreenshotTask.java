// Stand-in for the browser host's feedback.ScreenshotTask: a screenshot of an activity's window, handed over later on the main thread.
package org.chromium.chrome.browser.feedback;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import org.chromium.ui.UiUtils;

public final class ScreenshotTask {
    public interface ScreenshotTaskCallback {
        void onGotBitmap(Bitmap bitmap);
    }

    /** The window at a quarter of its larger side; null when it is not laid out. */
    public static void create(Activity activity, final ScreenshotTaskCallback callback) {
        final View window = activity.getWindow().getDecorView();
        window.post(() -> callback.onGotBitmap(UiUtils.generateScaledScreenshot(window,
                Math.max(window.getWidth(), window.getHeight()) / 4, Bitmap.Config.ARGB_8888)));
    }
}
