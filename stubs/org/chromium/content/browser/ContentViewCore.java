// Stand-in for the browser host's ContentViewCore: keeps the height of the page's bottom controls (pages are not rendered here).
package org.chromium.content.browser;

public class ContentViewCore {
    private int mBottomControlsHeight;

    public int getBottomControlsHeightPix() {
        return mBottomControlsHeight;
    }

    public void setBottomControlsHeight(int bottomControlsHeightPix) {
        mBottomControlsHeight = bottomControlsHeightPix;
    }
}
