// Stand-in for the browser host's NativePage: a page of the browser's own that a tab shows, by its view.
package org.chromium.chrome.browser;

import android.view.View;

public interface NativePage {
    View getView();
}
