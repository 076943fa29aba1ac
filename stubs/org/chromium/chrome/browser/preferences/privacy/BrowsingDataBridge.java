// Stand-in for the browser host's BrowsingDataBridge: the listener told when browsing data is cleared.
package org.chromium.chrome.browser.preferences.privacy;

public final class BrowsingDataBridge {
    public interface OnClearBrowsingDataListener {
        void onBrowsingDataCleared();
    }
}
