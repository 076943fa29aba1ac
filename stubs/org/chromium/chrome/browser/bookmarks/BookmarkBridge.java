// Stand-in for the browser host's BookmarkBridge: the bookmark model kept in memory, one for the running app (the host keeps it natively), with one folder, the mobile bookmarks.
package org.chromium.chrome.browser.bookmarks;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.chromium.base.ContextUtils;
import org.chromium.base.ObserverList;
import org.chromium.components.bookmarks.BookmarkId;

public class BookmarkBridge {
    private static final BookmarkItem MOBILE_FOLDER = new BookmarkItem(new BookmarkId(0), null, "Mobile bookmarks");
    private static Context sModelOwner;
    private static List<BookmarkItem> sBookmarks;
    private static ObserverList<BookmarkModelObserver> sObservers;
    private static long sLastId;

    public long mNativeBookmarkBridge = 1;

    /** A bookmark: its id, URL and title. */
    public static class BookmarkItem {
        public final BookmarkId mId;
        public final String mUrl;
        public final String mTitle;

        BookmarkItem(BookmarkId id, String url, String title) {
            mId = id;
            mUrl = url;
            mTitle = title;
        }
    }

    /** Told of each change of the model; every change reaches bookmarkModelChanged unless overridden. */
    public abstract static class BookmarkModelObserver {
        public abstract void bookmarkModelChanged();

        public void bookmarkNodeRemoved(BookmarkItem parent, int oldIndex, BookmarkItem node, boolean isDoingExtensiveChanges) {
            // This goes straight to bookmarkModelChanged, so an override of the three-argument
            // form is never called. The host's passes on to that form and skips extensive changes.
            bookmarkModelChanged();
        }

        public void bookmarkNodeRemoved(BookmarkItem parent, int oldIndex, BookmarkItem node) {
            bookmarkModelChanged();
        }

        public void bookmarkAllUserNodesRemoved() {
            bookmarkModelChanged();
        }
    }

    /** Editing bookmarks is always allowed here. */
    public static boolean nativeIsEditBookmarksEnabled(long nativeBookmarkBridge) {
        return true;
    }

    /** The bookmarks of the running app: a new app (as each Robolectric test has) starts with none. */
    static List<BookmarkItem> bookmarks() {
        if (sBookmarks == null || sModelOwner != ContextUtils.getApplicationContext()) {
            sModelOwner = ContextUtils.getApplicationContext();
            sBookmarks = new ArrayList<>();
            sObservers = new ObserverList<>();
        }
        return sBookmarks;
    }

    /** The id of the bookmark of this URL, -1 when there is none (what the host's Tab.getBookmarkId answers). */
    public static long getBookmarkIdForUrl(String url) {
        for (BookmarkItem item : bookmarks()) {
            if (item.mUrl.equals(url)) return item.mId.getId();
        }
        return -1;
    }

    public boolean isBookmarkModelLoaded() {
        return true;
    }

    public void runAfterBookmarkModelLoaded(Runnable runnable) {
        // This runs at once because this model is always loaded; the host's waits until the native
        // model has loaded.
        runnable.run();
    }

    public void addObserver(BookmarkModelObserver observer) {
        bookmarks();
        sObservers.addObserver(observer);
    }

    public void removeObserver(BookmarkModelObserver observer) {
        bookmarks();
        sObservers.removeObserver(observer);
    }

    public BookmarkId getMobileFolderId() {
        return MOBILE_FOLDER.mId;
    }

    public List<BookmarkItem> getBookmarksForFolder(BookmarkId folderId) {
        return MOBILE_FOLDER.mId.equals(folderId) ? new ArrayList<>(bookmarks()) : new ArrayList<BookmarkItem>();
    }

    public BookmarkItem getBookmarkById(BookmarkId id) {
        for (BookmarkItem item : bookmarks()) {
            if (item.mId.equals(id)) return item;
        }
        return null;
    }

    /** The ids of at most maxNumberOfResult bookmarks whose title or URL holds the query, in any case. */
    public List<BookmarkId> searchBookmarks(String query, int maxNumberOfResult) {
        String needle = query.toLowerCase(Locale.ROOT);
        List<BookmarkId> result = new ArrayList<>();
        for (BookmarkItem item : bookmarks()) {
            if (result.size() == maxNumberOfResult) break;
            if (item.mTitle.toLowerCase(Locale.ROOT).contains(needle) || item.mUrl.toLowerCase(Locale.ROOT).contains(needle)) {
                result.add(item.mId);
            }
        }
        return result;
    }

    /** Adds a bookmark at index in the mobile folder (the one folder here). */
    public BookmarkId addBookmark(BookmarkId parent, int index, String title, String url) {
        BookmarkItem item = new BookmarkItem(new BookmarkId(++sLastId), url, title);
        bookmarks().add(Math.max(0, Math.min(index, sBookmarks.size())), item);
        for (BookmarkModelObserver observer : sObservers) observer.bookmarkModelChanged();
        return item.mId;
    }

    public void deleteBookmark(BookmarkId id) {
        BookmarkItem item = getBookmarkById(id);
        if (item == null) return;
        int index = sBookmarks.indexOf(item);
        sBookmarks.remove(index);
        for (BookmarkModelObserver observer : sObservers) observer.bookmarkNodeRemoved(MOBILE_FOLDER, index, item, false);
    }

    public void removeAllUserBookmarks() {
        bookmarks().clear();
        for (BookmarkModelObserver observer : sObservers) observer.bookmarkAllUserNodesRemoved();
    }
}
