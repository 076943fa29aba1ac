// Stand-in for the browser host's AppMenuObserver: told when the app menu shows or hides.
package org.chromium.chrome.browser.appmenu;

public interface AppMenuObserver {
    void onMenuVisibilityChanged(boolean isVisible);
}
