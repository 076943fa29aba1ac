// Stand-in for the browser host's omnibox.OmniboxSuggestion: one suggestion of the omnibox, in the project's form with 14 values.
package org.chromium.chrome.browser.omnibox;

public class OmniboxSuggestion {
    /** The kind of a suggestion's text parts (the project builds them but hands none in). */
    public static class MatchClassification {
    }

    public final int mType;
    public final boolean mIsSearchType;
    public final int mRelevance;
    public final String mDisplayText;
    /** The text the URL bar takes for this suggestion. */
    public final String mFillIntoEdit;
    public final String mUrl;
    /** The project's local icon: a tile's id for a tile (type 19), the favicon's URL for a site. */
    public final String mIconLocal;

    public OmniboxSuggestion(int type, boolean needsExtraction, boolean isSearchType, int relevance, int transition,
            String displayText, String description, String answerContents, String answerType, String fillIntoEdit,
            String url, boolean isStarred, boolean isDeletable, String iconLocal) {
        // Most arguments are dropped here; Chromium's suggestion keeps each.
        mType = type;
        mIsSearchType = isSearchType;
        mRelevance = relevance;
        mDisplayText = displayText;
        mFillIntoEdit = fillIntoEdit;
        mUrl = url;
        mIconLocal = iconLocal;
    }

    public boolean isUrlSuggestion() {
        return !mIsSearchType;
    }
}
