// Stand-in for the browser host's tab.Tab: its URL and title, shown on a plain page (pages are not rendered), or the new tab page; its back/forward list.
package org.chromium.chrome.browser.tab;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.ChromeActivity;
import org.chromium.chrome.browser.NativePage;
import org.chromium.chrome.browser.bookmarks.BookmarkBridge;
import org.chromium.chrome.browser.history.HistoryModel;
import org.chromium.chrome.browser.ntp.NewTabPage;

public class Tab {
    /** The new tab page's URL. */
    public static final String NTP_URL = "chrome-native://newtab/";

    private static int sNextId;

    public boolean mIncognito;
    /** The new tab page while the tab shows it (a normal tab's is null while the tab is in the background), else null. */
    public NativePage mNativePage;
    private final int mId = sNextId++;
    private final View mView;
    private String mUrl;
    private String mTitle;
    private boolean mFrozen;
    /** The back/forward list: the tab's pages, mCurrent the one shown. */
    private final List<String> mPages = new ArrayList<>();
    private int mCurrent = -1;

    public Tab(Context context, String url) {
        this(context, url, false);
    }

    public Tab(Context context, String url, boolean incognito) {
        mView = LayoutInflater.from(context).inflate(R.layout.tab_page, null);
        mIncognito = incognito;
        loadUrl(url);
    }

    public int getId() {
        return mId;
    }

    /** Loads the URL as the tab's next page: the pages ahead of the current one leave the back/forward list. */
    public void loadUrl(String url) {
        mPages.subList(++mCurrent, mPages.size()).clear();
        mPages.add(url);
        navigateTo(url);
    }

    /**
     * Records the URL (and, outside incognito, the visit in history) and shows it; the new tab URL shows the new tab
     * page (in incognito the host's incognito new tab page, a plain native page).
     */
    private void navigateTo(String url) {
        mUrl = url;
        mFrozen = false;
        if (mNativePage instanceof NewTabPage) ((NewTabPage) mNativePage).destroy();
        mNativePage = !NTP_URL.equals(url) ? null
                : mIncognito ? () -> mView : new NewTabPage((ChromeActivity) mView.getContext(), this, false);
        if (mView.getContext() instanceof ChromeActivity) ((ChromeActivity) mView.getContext()).onTabUrlChanged(this);
        // The title is the URL's host (null for a URL without one), unlike Chromium, which takes
        // the page's own title.
        mTitle = isNativePage() ? mView.getContext().getString(R.string.new_tab_title) : Uri.parse(url).getHost();
        ((TextView) mView.findViewById(R.id.tab_title)).setText(mTitle);
        ((TextView) mView.findViewById(R.id.tab_url)).setText(url);
        if (!isNativePage() && !mIncognito) HistoryModel.addVisit(url, mTitle);
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    /** The page view the window's content frame shows. */
    public View getView() {
        return mNativePage != null ? mNativePage.getView() : mView;
    }

    /** The tab goes to the background: its new tab page is frozen, its state kept until the tab shows again. */
    public void hide() {
        if (mNativePage instanceof NewTabPage) {
            ((NewTabPage) mNativePage).freeze();
            mNativePage = null;
            mFrozen = true;
        }
    }

    /** The tab comes to the front: a frozen new tab page is made again with its state. */
    public void show() {
        if (mFrozen) {
            mFrozen = false;
            mNativePage = new NewTabPage((ChromeActivity) mView.getContext(), this, true);
        }
    }

    public boolean isNativePage() {
        return mNativePage != null;
    }

    /** The id of the page's bookmark, -1 when it has none. */
    public long getBookmarkId() {
        return BookmarkBridge.getBookmarkIdForUrl(mUrl);
    }

    public boolean canGoBack() {
        return mCurrent > 0;
    }

    public boolean canGoForward() {
        return mCurrent < mPages.size() - 1;
    }

    public void goBack() {
        navigateTo(mPages.get(--mCurrent));
    }

    public void goForward() {
        navigateTo(mPages.get(++mCurrent));
    }

    public void reload() {
        navigateTo(mUrl);
    }
}
