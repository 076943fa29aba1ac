// Stand-in for the browser host's compositor Layout: the active layout's wish to hide the Android browser controls.
package org.chromium.chrome.browser.compositor.layouts;

public interface Layout {
    boolean forceHideBrowserControlsAndroidView();
}
