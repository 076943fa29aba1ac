// Stand-in for the browser host's favicon.FaviconHelper: the host keeps no favicons here, so each request answers no image, later on the main thread.
package org.chromium.chrome.browser.favicon;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import org.chromium.chrome.browser.profiles.Profile;

public class FaviconHelper {
    public interface FaviconImageCallback {
        void onFaviconAvailable(Bitmap image, String iconUrl);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void getLocalFaviconImageForURL(Profile profile, String url, int desiredSizePx, FaviconImageCallback callback) {
        mHandler.post(() -> callback.onFaviconAvailable(null, null));
    }

    /** Drops the answers not yet given. */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
