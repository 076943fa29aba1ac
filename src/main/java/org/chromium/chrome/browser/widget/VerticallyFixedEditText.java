/*
 * The scrollTo override ignores a requested vertical position unless the call comes from inside
 * bringPointIntoView, while horizontal scrolling passes through unchanged.
 */
package org.chromium.chrome.browser.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * {@link android.widget.EditText} that keeps its vertical scroll position, except while
 * bringing a point into view.
 */
public class VerticallyFixedEditText extends AppCompatEditText {

    /**
     * True only while bringPointIntoView is running, so that scrollTo can tell its scrolls apart.
     */
    private boolean mBringingPointIntoView;

    public VerticallyFixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean bringPointIntoView(int offset) {
        try {
            mBringingPointIntoView = true;
            return super.bringPointIntoView(offset);
        } finally {
            // The finally block clears the flag even if the superclass call throws, so later
            // scrolls stay pinned.
            mBringingPointIntoView = false;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every other caller keeps the current Y; only X changes.
        super.scrollTo(x, mBringingPointIntoView ? y : getScrollY());
    }
}
