package org.chromium.chrome.browser.widget.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * GroupsAdapter is recycler view adapter for displaying data in list with group headers.<br>
 * <br>
 *
 * Implementations are supposed to call {@link #addHeader} or {@link #addAllToTheLastGroup}
 * in certain sequence to create a group list.<br>
 * <br>
 *
 * Example:<br>
 * <pre><code>
 * PublicationsInfo.Category[] categories = PublicationsInfo.Category.sortedValues();
 *
 * for (PublicationsInfo.Category category : categories) {
 *     addHeader(category.toString());
 *     addAllToTheLastGroup(publicationsInfo.getByCategory(category));
 * }
 * </code></pre><br>
 *
 * In such example above items from other categories will be grouped by their
 * category name.<br>
 *
 * @param <HEADER_DATA_TYPE> - type of data provided with header view holder.
 * @param <ITEM_DATA_TYPE> - type of data provided with item view holder.
 */
public abstract class GroupsAdapter<HEADER_DATA_TYPE, ITEM_DATA_TYPE>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of a header row; onCreateViewHolder and onBindViewHolder switch on this value to
     * pick the header callbacks.
     */
    @SuppressWarnings("WeakerAccess")
    protected static final int ADAPTER_HEADER_ITEM = 1;
    /**
     * View type of a data row. It must differ from ADAPTER_HEADER_ITEM, since rows are told apart
     * only by this value.
     */
    @SuppressWarnings("WeakerAccess")
    protected static final int ADAPTER_ITEM = 2;


    /**
     * Flat list of headers and data rows in display order; a group is a header followed by the
     * rows up to the next header. Changes made here directly skip the typed add methods.
     */
    public List<Item> items = new ArrayList<>();


    /**
     * Implementation must return view holder with view for item header.
     */
    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    /**
     * Implementation must return view holder with view for item.
     */
    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent);

    /**
     * Implementation must bind data to item header view holder.
     */
    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, HEADER_DATA_TYPE data);

    /**
     * Implementation must bind data to item view holder.
     */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, ITEM_DATA_TYPE data);

    /**
     * Both view types map to the abstract factories; any other type means a row was stored with a
     * type this class never creates.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch(viewType) {
            case ADAPTER_HEADER_ITEM:
                return onCreateHeaderViewHolder(parent);
            case ADAPTER_ITEM:
                return onCreateItemViewHolder(parent);
            default:
                throw new IllegalArgumentException("Unknown item type");
        }
    }

    /**
     * The cast to HEADER_DATA_TYPE or ITEM_DATA_TYPE is unchecked, so a wrong data type fails only
     * later inside the subclass binder, not here.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //noinspection unchecked
        Item item = items.get(position);
        // Dispatches on the stored row type, so a header is never bound with the item binder.
        switch (getItemViewType(position)) {
            case ADAPTER_HEADER_ITEM:
                onBindHeaderViewHolder(holder, (HEADER_DATA_TYPE) item.data);
                break;
            case ADAPTER_ITEM:
                onBindItemViewHolder(holder, (ITEM_DATA_TYPE) item.data);
                break;
            default:
                throw new IllegalArgumentException("Unknown item type");
        }
    }

    /**
     * Counts headers and data rows together, matching the positions used by items.
     */
    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * The stored type doubles as the RecyclerView view type, so headers and items are recycled
     * separately.
     */
    @Override
    public final int getItemViewType(int position) {
        return items.get(position).type;
    }

    /**
     * Returns item data for item view in certain position.
     * Throws {@link IllegalArgumentException} if position is header view position.
     *
     * @param position position of item view.
     */
    public final ITEM_DATA_TYPE getItem(int position) {
        //noinspection unchecked
        Item item = items.get(position);
        // Header positions are refused because their data has the header type, not ITEM_DATA_TYPE.
        if (item.type != ADAPTER_ITEM) {
            throw new IllegalArgumentException("This is header position");
        }
        return (ITEM_DATA_TYPE) item.data;
    }

    /**
     * Appends rows after whatever was added last, so they belong to the most recent header, or to
     * no header if none was added yet. An empty collection adds nothing. Observers are not
     * notified; returns this for chaining.
     */
    public final GroupsAdapter<HEADER_DATA_TYPE, ITEM_DATA_TYPE> addAllToTheLastGroup(
            Collection<ITEM_DATA_TYPE> items) {
        for (ITEM_DATA_TYPE item : items) {
            this.items.add(new Item(ADAPTER_ITEM, item));
        }
        return this;
    }

    /**
     * Starts a new group. The data is stored as Object and cast to HEADER_DATA_TYPE only at bind
     * time. Observers are not notified; returns this for chaining.
     */
    public final GroupsAdapter<HEADER_DATA_TYPE, ITEM_DATA_TYPE> addHeader(Object headerData) {
        items.add(new Item(ADAPTER_HEADER_ITEM, headerData));
        return this;
    }

    /**
     * Clears groups. Observers are not notified.
     */
    public final void clear() {
        items.clear();
    }

    /**
     * One row: its view type and the data handed to the matching binder.
     */
    public static final class Item {
        public int type;
        public Object data;

        public Item(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }
}
