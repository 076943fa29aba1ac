// Stand-in for the browser host's compositor LayoutProvider: the active layout, the fullscreen manager and the viewport that overlays read.
package org.chromium.chrome.browser.compositor.layouts;

import android.graphics.RectF;

import org.chromium.chrome.browser.fullscreen.ChromeFullscreenManager;

public interface LayoutProvider {
    Layout getActiveLayout();

    ChromeFullscreenManager getFullscreenManager();

    /** Puts the viewport, in pixels, into the rect. */
    void getViewportPixel(RectF outRect);
}
