// Stand-in for the browser host's ChromeFullscreenManager: keeps the listeners of the browser controls' offsets (this build has no fullscreen, so the offsets never move).
package org.chromium.chrome.browser.fullscreen;

import org.chromium.base.ObserverList;

public class ChromeFullscreenManager {
    private final ObserverList<FullscreenListener> mListeners = new ObserverList<>();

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
}
