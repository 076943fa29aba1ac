// Stand-in for the browser host's ViewResourceFrameLayout: a FrameLayout (the host also captures it for the compositor, which this build has not).
package org.chromium.chrome.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewResourceFrameLayout extends FrameLayout {
    public ViewResourceFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
