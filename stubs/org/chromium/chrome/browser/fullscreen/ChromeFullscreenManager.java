// Stand-in for the browser host's ChromeFullscreenManager: keeps the listeners of the browser controls' offsets (this build has no fullscreen, so the offsets never move).
package org.chromium.chrome.browser.fullscreen;

import org.chromium.base.ObserverList;

public class ChromeFullscreenManager {
    private final ObserverList<FullscreenListener> mListeners = new ObserverList<>();
    /** The height of the browser controls at the bottom of the window. */
    public int mBottomControlContainerHeight;

    /** Told when the browser controls move; method names as the project's listener spells them. */
    public interface FullscreenListener {
        void onContentOffsetChanged$133aeb();

        void onControlsOffsetChanged(float topOffset, float bottomOffset, boolean needsAnimate);

        void onToggleOverlayVideoMode(boolean enabled);

        void onBottomControlsHeightChanged(int bottomControlsHeight);
    }

    public void addListener(FullscreenListener listener) {
        mListeners.addObserver(listener);
    }

    public void removeListener(FullscreenListener listener) {
        mListeners.removeObserver(listener);
    }

    /** No compositor here draws the controls as a texture. */
    public boolean drawControlsAsTexture() {
        return false;
    }

    /** The controls' Android views always show here: no compositor draws them in their place. */
    public void setHideBrowserControlsAndroidView(boolean hide) {
    }
}
