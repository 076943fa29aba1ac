// Stand-in for the browser host's BookmarkId: the id of a bookmark or folder in the bookmark model.
package org.chromium.components.bookmarks;

public class BookmarkId {
    /**
     * Unlike Chromium's, this id keeps no bookmark type.
     */
    private final long mId;

    public BookmarkId(long id) {
        mId = id;
    }

    /** The id written by toString(); null for an empty or unreadable string. */
    public static BookmarkId getBookmarkIdFromString(String s) {
        try {
            return new BookmarkId(Long.parseLong(s));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public long getId() {
        return mId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BookmarkId && ((BookmarkId) o).mId == mId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mId);
    }

    @Override
    public String toString() {
        return String.valueOf(mId);
    }
}
