// Stand-in for the browser host's BookmarkUtils: opens a bookmark in the browser window; the host's bookmark edit screen is not in this build.
package org.chromium.chrome.browser.bookmarks;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.components.bookmarks.BookmarkId;

public class BookmarkUtils {
    /** Sends the bookmark's URL to the window that started the bookmarks screen (else the main window); false for an unknown id. */
    public static boolean openBookmark(BookmarkModel model, Activity activity, BookmarkId bookmarkId, int launchLocation) {
        BookmarkBridge.BookmarkItem item = model.getBookmarkById(bookmarkId);
        if (item == null) return false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.mUrl));
        ComponentName parent = activity.getIntent().getParcelableExtra("org.chromium.chrome.browser.parent_component");
        if (parent != null) {
            intent.setComponent(parent);
        } else {
            intent.setClass(activity, ChromeTabbedActivity.class);
        }
        activity.startActivity(intent);
        return true;
    }

    /** This build runs as a phone app, so the bookmarks screen closes. */
    public static void finishActivityOnPhone(Context context) {
        if (context instanceof Activity) ((Activity) context).finish();
    }

    /** The host's bookmark edit screen is not in this build: nothing opens. */
    public static void startEditActivity(Context context, BookmarkId bookmarkId) {
    }
}
