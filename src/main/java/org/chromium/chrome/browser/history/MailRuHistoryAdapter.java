/*
 * Binds a list of history items to rows of a RecyclerView, showing each item's title and URL,
 * requesting its favicon and keeping its row's selectable state in step with a shared
 * SelectionController. Rows are registered with the controller while attached to the window and
 * unregistered when detached. Row clicks go, by position, to the listener set through
 * setOnItemClickListener. Checkbox changes reach onCheckItem, which updates the controller first
 * and then notifies the optional action listener passed to the constructor.
 */
package org.chromium.chrome.browser.history;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import org.chromium.base.ContentUriUtils;
import org.chromium.chrome.R;
import org.chromium.chrome.browser.favicon.FaviconHelper;
import org.chromium.chrome.browser.navigation.BaseNavigationViewHolder;
import org.chromium.chrome.browser.util.GenerationUtils;
import org.chromium.chrome.browser.widget.controller.SelectionController;
import org.chromium.chrome.browser.widget.interfaces.OnListItemActionListener;

final class MailRuHistoryAdapter extends RecyclerView.Adapter implements OnListItemActionListener {

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
        // Holders are reused for different items, so the bound position is stored again on every
        // bind.
        historyViewHolder.position = position;
        HistoryJNIWrapper.HistoryItem historyItem = items.get(position);
        // With no usable title the URL takes the title line and the URL line is blanked, so the
        // address is not shown twice; blanking also clears text left from an earlier bind of a
        // reused holder.
        if (historyItem.title == null || historyItem.title.equals("")) {
            historyViewHolder.title.setText(ContentUriUtils.toUnicode(historyItem.url));
            historyViewHolder.url.setText("");
        } else {
            historyViewHolder.title.setText(ContentUriUtils.toUnicode(historyItem.title));
            historyViewHolder.url.setText(ContentUriUtils.toUnicode(historyItem.url));
        }
        // The holder itself is the favicon callback, so the result lands in onFaviconAvailable for
        // this row.
        HistoryJNIWrapper.loadFavicon(historyItem.url, historyViewHolder.itemView.getResources()
                .getDimensionPixelSize(R.dimen.through_data_item_favicon_size), historyViewHolder);
        // Refreshes this row's selectable state for the item now bound to it.
        selectionController.updateSelectable(historyViewHolder, historyItem);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        final HistoryViewHolder holder = new HistoryViewHolder(viewGroup);
        holder.onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position,
                                          long id) {
                // The item is looked up when the click happens, not when the holder is built,
                // because one holder serves many positions over time.
                onItemClickListener.onItemClicked(items.get(position));
            }
        };
        // Checkbox actions on the row come back to this adapter's onCheckItem.
        holder.onListItemActionListener = this;
        return holder;
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        // Only attached rows are registered; the matching unregister happens in
        // onViewDetachedFromWindow.
        selectionController.register(viewHolder);
        super.onViewAttachedToWindow(viewHolder);
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        selectionController.unregister(viewHolder);
        super.onViewDetachedFromWindow(viewHolder);
    }

    static final class HistoryViewHolder extends BaseNavigationViewHolder implements
            FaviconHelper.FaviconImageCallback {

        private HistoryViewHolder(ViewGroup viewGroup) {
            super(viewGroup);
        }

        @Override
        public final void onFaviconAvailable(Bitmap bitmap, String iconUrl) {
            // A null bitmap means no favicon was found, so a generated icon is used instead.
            if (bitmap == null) {
                // No favicon: generate a placeholder icon sized to the view, once it is laid out.
                if (favicon.getWidth() > 0 && favicon.getHeight() > 0) {
                    // If the view has no width or height yet, nothing is generated and the image
                    // is left as it was.
                    GenerationUtils.SiteIconGenerator iconGenerator =
                            new GenerationUtils.SiteIconGenerator(favicon.getContext());
                    iconGenerator.desiredHeight = favicon.getHeight();
                    iconGenerator.desiredWidth = favicon.getWidth();
                    iconGenerator.url = iconUrl;
                    favicon.setImageBitmap(iconGenerator.generate());
                }
            } else {
                favicon.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Package-visible; normally set through setOnItemClickListener.
     */
    OnItemClickListener onItemClickListener;
    private OnListItemActionListener mListener;
    private SelectionController<HistoryJNIWrapper.HistoryItem> selectionController;

    MailRuHistoryAdapter(SelectionController<HistoryJNIWrapper.HistoryItem> selectionController,
                         List<HistoryJNIWrapper.HistoryItem> items, OnListItemActionListener listener) {
        this.items = items;
        this.mListener = listener;
        this.selectionController = selectionController;
    }

    public interface OnItemClickListener {

        void onItemClicked(HistoryJNIWrapper.HistoryItem item);
    }

    /**
     * This initializer runs before the constructor body, so the empty list is replaced by the list
     * passed to the constructor.
     */
    List<HistoryJNIWrapper.HistoryItem> items = new ArrayList<HistoryJNIWrapper.HistoryItem>();

    /**
     * Returns this so the call can be chained after construction.
     */
    final MailRuHistoryAdapter setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onCheckItem(boolean checked, int position) {
        // The controller is updated before the listener is told, so its selection has already
        // changed when the listener runs; a null listener is allowed and simply skipped.
        this.selectionController.onItemSelectionChanged(items.get(position), checked);
        if (mListener != null) {
            mListener.onCheckItem(checked, position);
        }
    }

}
