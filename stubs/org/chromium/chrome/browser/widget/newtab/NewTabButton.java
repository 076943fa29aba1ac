// Stand-in for the browser host's widget.newtab.NewTabButton: the toolbar's new-tab button (the project's toolbar hides it).
package org.chromium.chrome.browser.widget.newtab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class NewTabButton extends ImageButton {
    public NewTabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
