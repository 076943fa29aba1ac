// Stand-in for the browser host's new tab page: shows the project's NewTabPageMailruView as a tab's page, opens its URLs in the tab, hands its search to the omnibox and keeps its state while the tab is in the background.
package org.chromium.chrome.browser.ntp;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.ChromeActivity;
import org.chromium.chrome.browser.NativePage;
import org.chromium.chrome.browser.ntp.feed.NewTabPageFeedAdapter;
import org.chromium.chrome.browser.omnibox.UrlBar;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.chrome.browser.util.persister.MailRuPersister;

public class NewTabPage implements NativePage, NewTabPageManager {
    private final ChromeActivity mActivity;
    private final Tab mTab;
    private final NewTabPageMailruView mView;
    private final MailRuPersister mPersister;

    /**
     * The page for tab; a page that was frozen gets its saved state back once its first feed page is in (a scroll
     * position needs the items it points at).
     */
    public NewTabPage(ChromeActivity activity, Tab tab, boolean wasFrozen) {
        mActivity = activity;
        mTab = tab;
        mView = (NewTabPageMailruView) LayoutInflater.from(activity).inflate(R.layout.new_tab_page, null);
        mView.initialize(this, tab.getId());
        mPersister = new MailRuPersister(activity, new MailRuPersister.BaseRestorer(), "ntp_" + tab.getId());
        if (!wasFrozen) return;
        mView.feedListView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mView.feedListView.getAdapter().unregisterAdapterDataObserver(this);
                mPersister.restore(mView);
            }
        });
    }

    @Override
    public NewTabPageMailruView getView() {
        return mView;
    }

    /** The tab goes to the background: the page keeps its state in its file and goes. */
    public void freeze() {
        mPersister.persist(mView);
        destroy();
    }

    /** The page goes: its feed stops reporting what is on screen. */
    public void destroy() {
        NewTabPageFeedAdapter.ViewInOutTracker.stop(mView.feedAdapter().viewInOutTracker);
    }

    @Override
    public void openUrl(String url) {
        mTab.loadUrl(url);
    }

    /** Focuses the omnibox, with the text typed into the page's search box when there is some. */
    @Override
    public void focusSearchBox(boolean isVoiceSearch, String replaceText) {
        UrlBar urlBar = (UrlBar) mActivity.findViewById(R.id.url_bar);
        urlBar.requestFocus();
        if (replaceText != null) {
            urlBar.setText(replaceText);
            urlBar.setSelection(replaceText.length());
        }
    }
}
