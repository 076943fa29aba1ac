// Stand-in for the browser host's tab.Tab: its URL and title, shown on a plain page (pages are not rendered).
package org.chromium.chrome.browser.tab;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.ChromeActivity;
import org.chromium.chrome.browser.NativePage;
import org.chromium.chrome.browser.bookmarks.BookmarkBridge;
import org.chromium.chrome.browser.history.HistoryModel;

public class Tab {
    /** The new tab page's URL. */
    public static final String NTP_URL = "chrome-native://newtab/";

    public boolean mIncognito;
    /** The new tab page's view while the tab shows it, else null. */
    public NativePage mNativePage;
    private final View mView;
    private String mUrl;
    private String mTitle;

    public Tab(Context context, String url) {
        mView = LayoutInflater.from(context).inflate(R.layout.tab_page, null);
        loadUrl(url);
    }

    /** Records the URL (and the visit in history) and shows it; the new tab URL shows a placeholder until the new tab page joins. */
    public void loadUrl(String url) {
        mUrl = url;
        mNativePage = isNativePage() ? () -> mView : null;
        if (mView.getContext() instanceof ChromeActivity) ((ChromeActivity) mView.getContext()).onTabUrlChanged(this);
        mTitle = isNativePage() ? mView.getContext().getString(R.string.new_tab_title) : Uri.parse(url).getHost();
        ((TextView) mView.findViewById(R.id.tab_title)).setText(mTitle);
        ((TextView) mView.findViewById(R.id.tab_url)).setText(url);
        if (!isNativePage()) HistoryModel.addVisit(url, mTitle);
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    /** The page view the window's content frame shows. */
    public View getView() {
        return mView;
    }

    public boolean isNativePage() {
        return NTP_URL.equals(mUrl);
    }

    /** The id of the page's bookmark, -1 when it has none. */
    public long getBookmarkId() {
        return BookmarkBridge.getBookmarkIdForUrl(mUrl);
    }

    /** The stand-in keeps no back/forward list, so there is never a page to go forward to. */
    public boolean canGoForward() {
        return false;
    }

    public void reload() {
        loadUrl(mUrl);
    }
}
