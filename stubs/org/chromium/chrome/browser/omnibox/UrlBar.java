// Stand-in for the browser host's omnibox.UrlBar: the location bar's text field, dark or light text.
package org.chromium.chrome.browser.omnibox;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import org.chromium.chrome.browser.widget.VerticallyFixedEditText;

public class UrlBar extends VerticallyFixedEditText {
    public UrlBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUseDarkTextColors(boolean useDarkColors) {
        setTextColor(useDarkColors ? Color.BLACK : Color.WHITE);
    }
}
