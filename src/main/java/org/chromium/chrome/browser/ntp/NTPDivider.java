package org.chromium.chrome.browser.ntp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.chromium.chrome.R;

/**
 * The new tab page's divider between the header and the news: a title, and beside it the date of
 * the news shown.
 */
public class NTPDivider extends LinearLayout {
    public TextView mainText;
    public TextView secondaryText;

    public NTPDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only once inflation finishes. Until then, or when the layout lacks
        // these ids, both fields are null.
        mainText = (TextView) findViewById(R.id.divider_main_text);
        secondaryText = (TextView) findViewById(R.id.divider_secondary_text);
    }
}
