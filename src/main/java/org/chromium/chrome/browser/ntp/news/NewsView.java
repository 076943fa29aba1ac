/*
 * Shows the news titles that NewsController hands over, as one inflated row per item. Tapping a
 * row opens that item's URL through the new tab page manager. Each result replaces every row.
 * Nothing changes when a load starts, so the old titles stay on screen until the new list or a
 * failure arrives.
 */
package org.chromium.chrome.browser.ntp.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.ntp.NewTabPageManager;

/** The new tab page's news block: the titles its controller loaded; a tap opens one. */
public class NewsView extends LinearLayout implements NewsController.NewsViewInterface {
    private final NewTabPageManager manager;

    public NewsView(Context context, NewTabPageManager manager) {
        super(context);
        this.manager = manager;
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setController(NewsController controller) {
    }

    @Override
    public void onStartLoading() {
    }

    @Override
    public void onNewsLoaded(List<NewsController.NewsElement> news, long actualClusterTimestamp) {
        // Clearing first stops a reload from adding rows after the old ones.
        removeAllViews();
        for (NewsController.NewsElement element : news) {
            // With attachToRoot set to false, the row gets this layout's params but is attached
            // only once, by addView below.
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.v_news_item, this, false);
            item.setText(element.title);
            item.setOnClickListener(v -> manager.openUrl(element.url));
            addView(item);
        }
    }

    /** Without news the block is empty. */
    @Override
    public void onLoadFailed(Error error) {
        // The error is ignored; the block simply becomes empty.
        removeAllViews();
    }
}
