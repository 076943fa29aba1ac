// Stand-in for the browser host's BasicNativePage: a page of the browser's own that a tab shows in place of a web page.
package org.chromium.chrome.browser;

import android.app.Activity;
import android.view.View;

public abstract class BasicNativePage {
    public BasicNativePage(Activity activity, NativePageHost host) {
        initialize(activity, host);
    }

    /** Builds the page's view. */
    protected abstract void initialize(Activity activity, NativePageHost host);

    public abstract View getView();

    public abstract String getTitle();

    public abstract String getHost();

    public void destroy() {
    }
}
