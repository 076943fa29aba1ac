// Stand-in for the browser host's InfoBarContainer: the frame of the page's infobars, with their total height.
package org.chromium.chrome.browser.infobar;

import android.content.Context;
import android.util.AttributeSet;

import org.chromium.chrome.browser.banners.SwipableOverlayView;

public class InfoBarContainer extends SwipableOverlayView {
    public int mTotalHeight;

    public InfoBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
