// Stand-in for the browser host's snackbar.SnackbarManager: the window's snackbars (none are shown here).
package org.chromium.chrome.browser.snackbar;

public class SnackbarManager {
    /** A window that owns a snackbar manager. */
    public interface SnackbarManageable {
        SnackbarManager getSnackbarManager();
    }
}
