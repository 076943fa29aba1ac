// Stand-in for the browser host's BookmarkModel: the bookmark bridge with the calls of the bookmarks screen.
package org.chromium.chrome.browser.bookmarks;

import org.chromium.components.bookmarks.BookmarkId;

public class BookmarkModel extends BookmarkBridge {
    public void destroy() {
        mNativeBookmarkBridge = 0;
    }

    public void deleteBookmarks(BookmarkId... bookmarks) {
        for (BookmarkId id : bookmarks) deleteBookmark(id);
    }
}
