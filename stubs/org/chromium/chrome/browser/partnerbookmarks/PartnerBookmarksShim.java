// Stand-in for the browser host's partnerbookmarks.PartnerBookmarksShim: reads a device partner's bookmarks; this build has no partner, so there is nothing to read.
package org.chromium.chrome.browser.partnerbookmarks;

import android.content.Context;

public class PartnerBookmarksShim {
    public static void kickOffReading(Context context) {
    }
}
