// Stand-in for the browser host's preferences.privacy.BrowsingDataBridge: only its listener for cleared browsing data.
package org.chromium.chrome.browser.preferences.privacy;

public class BrowsingDataBridge {
    /** Told when the browsing data has been cleared. */
    public interface OnClearBrowsingDataListener {
        void onBrowsingDataCleared();
    }
}
