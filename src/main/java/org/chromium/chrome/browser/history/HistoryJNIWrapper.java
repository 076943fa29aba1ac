package org.chromium.chrome.browser.history;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.chrome.browser.favicon.FaviconHelper;
import org.chromium.chrome.browser.profiles.Profile;

/** Provides access to native methods of history service for the Android history manager. */
public class HistoryJNIWrapper {

    /**
     * Class with public fields to hold data for a single row of history.
     */
    public static final class HistoryItem {
        public long id;
        public String title; // title of the page the visit was for.
        public String url;

        // The timestamp field is stored in ms from epoch.
        long timestamp;

        // Instantiated by addToHistoryItemsList.
        private HistoryItem(long id, String title, String url, long timestamp) {
            this.id = id;
            this.title = title;
            this.url = url;
            this.timestamp = timestamp;
        }
    }

    /** The callback passed into query. */
    public interface HistoryQueryCallback {
        // Called with a list of matching history items.
        @CalledByNative
        public void onHistoryLoaded(List<HistoryItem> items);
    }

    /** The callback passed into nativeClearHistory. */
    public interface HistoryClearedCallback {
        // Called when history is deleted.
        @CalledByNative
        public void onHistoryCleared();
    }

    long nativeHistoryJNIWrapper;

    public HistoryJNIWrapper() {
        // Binds the native instance to the original profile of the last used profile. This object
        // owns the instance until destroy.
        nativeHistoryJNIWrapper = nativeInit(Profile.getLastUsedProfile().getOriginalProfile());
    }

    public final void query(String query, HistoryQueryCallback callback) {
        // The native side fills this fresh list through addToHistoryItemsList and passes it to
        // onHistoryLoaded. The handle is passed unchecked, so call this only before destroy.
        nativeQueryHistory(nativeHistoryJNIWrapper, query, new ArrayList<HistoryItem>(), callback);
    }

    /**
     * Cleans up.
     */
    public final void destroy() {
        // Zero marks that no native instance is held, so a repeated destroy does nothing.
        if (nativeHistoryJNIWrapper != 0) {
            nativeDestroy(nativeHistoryJNIWrapper);
            nativeHistoryJNIWrapper = 0;
        }
    }

    @CalledByNative
    private static void addToHistoryItemsList(List<HistoryItem> items, long id, String title,
            String url, long timestamp) {
        // The native timestamp is scaled by 1000 before it is stored. For example, 1700 becomes
        // 1700000, matching the field's milliseconds comment.
        items.add(new HistoryItem(id, title, url, timestamp * 1000));
    }

    // Returns a native instance of the history, to be owned by the java object.
    private static native long nativeInit(Profile profile);

    // Destroys the native instance; must be called when the Java part is done with it.
    private static native void nativeDestroy(long nativeHistoryJNIWrapper);

    // Queries history, calls callback.onHistoryLoaded() with the results of the query.
    private static native void nativeQueryHistory(long nativeHistoryJNIWrapper, String query,
            List<HistoryItem> items, HistoryQueryCallback callback);

    // Removes all history items with the given url.
    static native void nativeRemoveHistoryItem(long nativeHistoryJNIWrapper, String url);

    /**
     * Remove all history items for this profile, call
     * callback.onHistoryCleared() when done.
     */
    static native void nativeClearHistory(long nativeHistoryJNIWrapper,
            HistoryClearedCallback callback);

    /**
     * Keyed by the caller's callback, so each callback has at most one pending request.
     */
    private static final Map<FaviconHelper.FaviconImageCallback, FaviconRequest> requests =
            new HashMap<FaviconHelper.FaviconImageCallback, FaviconRequest>();

    private static final class FaviconRequest implements FaviconHelper.FaviconImageCallback {
        private FaviconHelper faviconHelper = new FaviconHelper();
        private FaviconHelper.FaviconImageCallback largeIconCallback;
        private final int desiredSizePx;
        private final String url;

        private FaviconRequest(
                int desiredSizePx, String url, FaviconHelper.FaviconImageCallback largeIconCallback) {
            this.largeIconCallback = largeIconCallback;
            this.url = url;
            this.desiredSizePx = desiredSizePx;
        }

        @Override
        public final void onFaviconAvailable(Bitmap image, String iconUrl) {
            if (isCancelled()) return;
            // When no icon url is reported, the page url is passed on instead.
            String faviconUrl = TextUtils.isEmpty(iconUrl) ? url : iconUrl;
            largeIconCallback.onFaviconAvailable(image, faviconUrl);
            // Remove the self from the request list
            requests.remove(largeIconCallback);
            // Releases the helper after delivery, so each request reports at most once.
            cancel();
        }

        private boolean isCancelled() {
            return faviconHelper == null;
        }

        private void cancel() {
            if (isCancelled()) return;
            faviconHelper.destroy();
            largeIconCallback = null;
            faviconHelper = null;
        }
    }

    /**
     * Loads the local favicon for the given url, cancelling any pending request
     * made with the same callback.
     */
    public static synchronized void loadFavicon(String url, int desiredSizePx,
            FaviconHelper.FaviconImageCallback largeIconCallback) {
        // An empty url starts nothing and leaves any earlier request for this callback pending.
        if (TextUtils.isEmpty(url)) return;
        {
            FaviconRequest request = requests.get(largeIconCallback);
            if (request != null) {
                // Stops the older request so a stale icon is not reported. The put below replaces
                // its map entry.
                request.cancel();
            }
        }
        {
            FaviconRequest request = new FaviconRequest(desiredSizePx, url, largeIconCallback);
            requests.put(largeIconCallback, request);
            if (!request.isCancelled()) {
                request.faviconHelper.getLocalFaviconImageForURL(
                        Profile.getLastUsedProfile().getOriginalProfile(), request.url,
                        request.desiredSizePx, request);
            }
        }
    }
}
