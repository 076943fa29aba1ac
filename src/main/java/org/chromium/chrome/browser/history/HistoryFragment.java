/*
 * Shows browsing history as a list grouped by calendar day, with a date header row before each
 * day's items. Queries go through mHistory with this fragment as the callback, and each result in
 * onHistoryLoaded rebuilds the whole MultiAdapter and its divider decoration. Clicking an item
 * records an analytics event, returns the item's URL to the calling activity as a result and goes
 * back. Removals call native methods and then report through onItemsRemoved, while cleared
 * browsing data triggers a full reload.
 */
package org.chromium.chrome.browser.history;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.analytics.Analytics;
import org.chromium.chrome.browser.analytics.events.history.Open;
import org.chromium.chrome.browser.history.HistoryJNIWrapper.HistoryClearedCallback;
import org.chromium.chrome.browser.history.HistoryJNIWrapper.HistoryItem;
import org.chromium.chrome.browser.history.HistoryJNIWrapper.HistoryQueryCallback;
import org.chromium.chrome.browser.navigation.BaseThroughFragment;
import org.chromium.chrome.browser.preferences.privacy.BrowsingDataBridge;
import org.chromium.chrome.browser.util.ThemeController;
import org.chromium.chrome.browser.util.format.FormatUtils;
import org.chromium.chrome.browser.widget.DividerDecoration;
import org.chromium.chrome.browser.widget.DividerDecoration.ForPositionsRule;
import org.chromium.chrome.browser.widget.adapters.MultiAdapter;
import org.chromium.chrome.browser.widget.adapters.SingleViewAdapter;
import org.chromium.chrome.browser.widget.controller.SelectionController;

public final class HistoryFragment extends BaseThroughFragment<HistoryItem>
        implements HistoryClearedCallback, HistoryQueryCallback,
        BrowsingDataBridge.OnClearBrowsingDataListener {
    /**
     * Created in onCreate and destroyed in onDestroy; every query and removal in this class goes
     * through it.
     */
    private HistoryJNIWrapper mHistory;
    /**
     * One controller is handed to every per-day adapter built in onHistoryLoaded, so selection is
     * tracked across all day groups.
     */
    private SelectionController<HistoryItem> selectionController = new SelectionController<>();
    private MailRuHistoryAdapter.OnItemClickListener
            onItemClickListener = new MailRuHistoryAdapter.OnItemClickListener() {
        @Override
        public void onItemClicked(HistoryItem item) {
            String url = item.url;
            Analytics.getInstance().track(new Open(url));

            // The calling activity reads the URL from this extra once onBackPressed closes this
            // screen with RESULT_OK.
            Intent intent = new Intent();
            intent.putExtra("org.chromium.chrome.browser.history.HistoryFragment.URL", url);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().onBackPressed();
        }
    };
    private MultiAdapter adapter;
    private DividerDecoration mDividerDecoration;

    @Override
    public final RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHistory = new HistoryJNIWrapper();
        // Created before the view exists, so onViewCreated sees zero items and shows the
        // placeholder until the first query result arrives.
        adapter = new MultiAdapter();
        selectionController.setCanSelectItems(true);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updatePlaceholderState(adapter.getItemCount() == 0);
    }

    @Override
    public final void onHistoryLoaded(List<HistoryItem> history) {
        onItemsLoaded();
        // Each result replaces everything, so groups from an earlier query or search are dropped
        // first.
        adapter.removeAll();

        Calendar calendar = Calendar.getInstance();
        List<HistoryItem> dayHistoryItems = new ArrayList<>();
        // DAY_OF_MONTH is never 0, so the first item always differs from these starting values and
        // opens a header.
        int day = 0, month = 0, year = 0;

        // Positions of the date headers, which get dividers drawn around them
        final ForPositionsRule dividerRule = new ForPositionsRule();
        // Counts flat positions over header and item rows, treating each item as one row. Items A
        // and B on one day and C on the next give header 0, A 1, B 2, header 3, C 4, so the
        // divider positions are 0 and 3.
        int index = 0;
        for (HistoryItem item : history) {
            calendar.setTimeInMillis(item.timestamp);
            int itemDay = calendar.get(Calendar.DAY_OF_MONTH);
            int itemMonth = calendar.get(Calendar.MONTH);
            int itemYear = calendar.get(Calendar.YEAR);

            // A new day starts when day, month or year changes; the list is not sorted here, so a
            // day whose items are not adjacent gets more than one header.
            if (itemDay != day || itemMonth != month || itemYear != year) {
                // The previous day's items are flushed before the new header so rows stay in the
                // order header, items.
                if (!dayHistoryItems.isEmpty()) {
                    adapter.putAdapter(new MailRuHistoryAdapter(selectionController, dayHistoryItems, this)
                            .setOnItemClickListener(onItemClickListener));
                    // A fresh list rather than clear(), because the old list now belongs to the
                    // adapter just added.
                    dayHistoryItems = new ArrayList<>();
                }
                // The header text is this item's timestamp formatted with the shared date format
                // and upper-cased in the default locale.
                adapter.putAdapter(new SingleViewAdapter<TextView, String>(dataRecyclerView,
                        R.layout.v_history_date_header, FormatUtils.get(getActivity()).simpleDateFormat
                                .format(item.timestamp).toUpperCase(Locale.getDefault())) {
                    @Override
                    public void onBindViewHolder(ViewHolder holder, String data) {
                        super.onBindViewHolder(holder, data);
                        ((TextView)holder.itemView).setText(data);
                    }
                });
                dividerRule.positions.add(index++);
            }
            dayHistoryItems.add(item);

            day = itemDay;
            month = itemMonth;
            year = itemYear;

            index++;
        }

        dividerRule.gravity = Gravity.TOP | Gravity.BOTTOM;
        // Positions are already ascending because index only grows.
        Collections.sort(dividerRule.positions);

        // Removing the old decoration first keeps repeated loads from stacking dividers.
        if (mDividerDecoration != null) dataRecyclerView.removeItemDecoration(mDividerDecoration);
        mDividerDecoration = new DividerDecoration(dividerRule,
                getResources().getDimensionPixelSize(R.dimen.history_date_divider_height))
                .setShouldUseParentWidth(true)
                .setDividerColor(ThemeController.getThemeSecondaryColor(getActivity()));
        dataRecyclerView.addItemDecoration(mDividerDecoration);

        // The last day's items have no later header to flush them, so they are added after the
        // loop.
        if (!dayHistoryItems.isEmpty())
            adapter.putAdapter(new MailRuHistoryAdapter(selectionController, dayHistoryItems, this)
                    .setOnItemClickListener(onItemClickListener));

        // Only the passed list is emptied; the per-day adapters hold their own lists.
        history.clear();
        updatePlaceholderState(adapter.getItemCount() == 0);
    }

    @Override
    public final void onHistoryCleared() {
        // Clearing finishes asynchronously, so the list is updated here rather than in
        // performRemoveAll.
        onItemsRemoved();
    }

    @Override
    public final void onBrowsingDataCleared() {
        // History may have changed outside this screen, so everything is queried again.
        loadAllItems();
    }

    @Override
    public final void inflatePlaceholder(LayoutInflater inflater, ViewGroup placeholder) {
        super.inflatePlaceholder(inflater, placeholder);
        inflater.inflate(R.layout.v_history_empty_placeholder, placeholder, true);
    }

    @Override
    public final void inflateSearchPlaceholder(LayoutInflater inflater, ViewGroup placeholder) {
        super.inflateSearchPlaceholder(inflater, placeholder);
        inflater.inflate(R.layout.v_bookmarks_history_search_empty_placeholder, placeholder, true);
    }

    @Override
    public final int getTitle() {
        return R.string.history;
    }

    @Override
    public final SelectionController<HistoryItem> getSelectionController() {
        return selectionController;
    }

    @Override
    public final void performRemoveAll() {
        // Completion arrives through onHistoryCleared.
        HistoryJNIWrapper.nativeClearHistory(mHistory.nativeHistoryJNIWrapper, this);
    }

    @Override
    public final void performRemove(List<HistoryItem> items) {
        HistoryJNIWrapper history = mHistory;
        // One native removal per selected item, keyed by its URL, followed by a single
        // onItemsRemoved call.
        for (HistoryItem item : items)
            HistoryJNIWrapper.nativeRemoveHistoryItem(
                    history.nativeHistoryJNIWrapper, item.url);
        onItemsRemoved();
    }

    @Override
    public final void onOptionsMenuInflated() {
        super.onOptionsMenuInflated();
        updatePlaceholderState(adapter.getItemCount() == 0);
    }

    @Override
    public final void loadAllItems() {
        super.loadAllItems();
        // An empty query string loads all history.
        mHistory.query("", this);
    }

    @Override
    public final void loadItems(String query) {
        super.loadItems(query);
        mHistory.query(query, this);
    }

    @Override
    public final int getRemoveAllAlertMessage() {
        return R.string.history_remove_all;
    }

    @Override
    public final int getRemoveItemsAlertMessage() {
        return R.string.history_remove_select;
    }

    @Override
    public final void inflateOptionsMenu(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.menu_history, menu);
    }

    @Override
    public final void onDestroy() {
        // The native side is released before the base class tears the fragment down.
        mHistory.destroy();
        super.onDestroy();
    }
}
