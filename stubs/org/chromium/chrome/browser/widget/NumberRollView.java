// Stand-in for the browser host's widget.NumberRollView: shows a count (the host rolls the digits; here they change at once).
package org.chromium.chrome.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class NumberRollView extends TextView {
    public NumberRollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumber(int number, boolean animate) {
        setText(String.valueOf(number));
    }
}
