/*
 * Concatenates several RecyclerView adapters into one list. A parent position is resolved by
 * walking the nested adapters in map order, subtracting each adapter's count until the position
 * falls inside one. View types are made unique as adapter id * 100 + inner type, and
 * itemViewTypeCache maps each global type back to its adapter id so that onCreateViewHolder can
 * route creation, which relies on a position of that type having been looked up first. Each nested
 * adapter gets an observer that turns its change notifications into parent positions.
 * adaptersByViewHolder remembers which adapter created or bound a holder, so recycling callbacks
 * reach that adapter.
 */
package org.chromium.chrome.browser.widget.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.WeakHashMap;

import org.chromium.chrome.browser.util.Log;

public final class MultiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        ParentAdapter<Integer> {

    /**
     * Chooses the map type for adapters, whose iteration order is the order in which the nested
     * adapters' items appear in the combined list.
     */
    @SuppressWarnings("WeakerAccess")
    public enum Order {
        /**
         * LinkedHashMap keeps insertion order, so adapters appear in the order they were put; an
         * id cannot be re-put because duplicate ids are rejected.
         */
        PUT_ORDER {
            @Override
            Map<Integer, RecyclerView.Adapter> createAdaptersContainer() {
                return new LinkedHashMap<>();
            }
        },

        /**
         * TreeMap iterates by ascending id, so putting ids 5 then 2 shows adapter 2's items first.
         */
        ID_ORDER {
            @Override
            Map<Integer, RecyclerView.Adapter> createAdaptersContainer() {
                return new TreeMap<>();
            }
        },;


        abstract Map<Integer, RecyclerView.Adapter> createAdaptersContainer();
    }

    public final Map<Integer, RecyclerView.Adapter> adapters;
    /**
     * Weak keys let an entry disappear once nothing else refers to the holder; entries are also
     * removed explicitly on recycle and failed recycle.
     */
    public final Map<RecyclerView.ViewHolder, RecyclerView.Adapter> adaptersByViewHolder;
    /**
     * Maps global view type to adapter id; it is written only by AdapterItemInfo and read by
     * AdapterInfo.
     */
    public final SparseIntArray itemViewTypeCache;
    /**
     * Caches position lookups. It is cleared whenever a nested adapter adds, removes or moves
     * items, since positions after the change then point elsewhere.
     */
    public final SparseArray<AdapterItemInfo> adapterItemInfoCache;
    /**
     * Keeps each adapter's observer by id so that removeAll can unregister the exact instance.
     */
    private final Map<Integer, RecyclerView.AdapterDataObserver> observers = new HashMap<>();

    @SuppressWarnings("unused")
    public MultiAdapter(Order order) {
        adaptersByViewHolder = new WeakHashMap<>();
        itemViewTypeCache = new SparseIntArray();
        adapterItemInfoCache = new SparseArray<>();
        adapters = order.createAdaptersContainer();
    }

    /**
     * Same as {@link #MultiAdapter(Order)} with default order ({@link Order#PUT_ORDER}).
     */
    @SuppressWarnings("unused")
    public MultiAdapter() {
        this(Order.PUT_ORDER);
    }

    /**
     * Puts the adapter under a random positive id that is not used yet.
     *
     * @param adapter adapter to set
     *
     * @return true if adapter was set, false otherwise
     */
    @SuppressWarnings("WeakerAccess")
    public boolean putAdapter(final RecyclerView.Adapter adapter) {
        // Takes the low 32 bits of the UUID's high half, which may be negative or zero, so the
        // loop retries until the id is positive and unused, as the other overload requires.
        int id = (int) UUID.randomUUID().getMostSignificantBits();
        while (id <= 0 || adapters.containsKey(id)) {
            id = (int) UUID.randomUUID().getMostSignificantBits();
        }
        return putAdapter(id, adapter);
    }

    /**
     * Puts the adapter under the given id if no adapter with the same id exists yet.
     * Item view types of the nested adapter must be in range 0..99, because the global
     * view type is built as id * 100 + inner view type.
     *
     * @param adapterTag id of adapter
     * @param adapter adapter to set
     *
     * @return true if adapter was set, false otherwise
     *
     * @throws IllegalArgumentException if id<=0
     */
    @SuppressWarnings("UnusedReturnValue")
    public boolean putAdapter(final int adapterTag, final RecyclerView.Adapter adapter) {
        if (adapterTag <= 0) {
            throw new IllegalArgumentException("Please provide the id > 0");
        }

        // A duplicate id leaves the existing adapter, its observer and the list untouched.
        if (adapters.containsKey(adapterTag)) {
            return false;
        }

        // Turns the nested adapter's notifications into parent ones by offsetting positions with
        // the item counts of the adapters ahead of it.
        final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Any nested content may have changed, so cached position lookups are dropped
                // before the full refresh.
                adapterItemInfoCache.clear();
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                // Changed items keep their positions, so the cache stays valid; with 4 items in
                // earlier adapters, a nested change at 2 becomes parent position 6.
                notifyItemRangeChanged(nestedPosToParent(adapter,
                                                         positionStart),
                                       itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                super.onItemRangeChanged(positionStart, itemCount, payload);
                notifyItemRangeChanged(nestedPosToParent(adapter,
                                                         positionStart),
                                       itemCount,
                                       payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                // Insertions and removals shift every later parent position, so cached lookups are
                // dropped before notifying.
                adapterItemInfoCache.clear();
                notifyItemRangeInserted(nestedPosToParent(adapter, positionStart),
                                        itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                adapterItemInfoCache.clear();
                notifyItemRangeRemoved(nestedPosToParent(adapter, positionStart),
                                       itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromStartPosition,
                                         int toStartPosition,
                                         int itemCount) {
                super.onItemRangeMoved(fromStartPosition,
                                       toStartPosition,
                                       itemCount);
                adapterItemInfoCache.clear();
                // Both ends are offset by the same amount because they lie in the same nested
                // adapter.
                int from = nestedPosToParent(adapter, fromStartPosition);
                int to = nestedPosToParent(adapter, toStartPosition);

                // Moves are reported one item at a time; with an offset of 3, moving 2 items from
                // 0 to 5 notifies 3→8 and 4→9.
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(from + i, to + i);
                }
            }
        };
        adapter.registerAdapterDataObserver(observer);
        observers.put(adapterTag, observer);

        // This runs before the adapter is stored in adapters, so nestedPosToParent for it returns
        // -1 during initWithParent.
        if (adapter instanceof NestedAdapter) {
            ((NestedAdapter) adapter).initWithParent(this);
        }

        adapters.put(adapterTag, adapter);
        // Adding an adapter can shift positions of adapters after it in the map order, hence the
        // cache reset and full refresh.
        adapterItemInfoCache.clear();
        notifyDataSetChanged();
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Throws IllegalStateException if no position lookup has yet recorded this global type in
        // itemViewTypeCache.
        final AdapterInfo adapterInfo = new AdapterInfo(viewType, adapters);
        final RecyclerView.Adapter adapter = adapterInfo.adapter;
        final RecyclerView.ViewHolder result = adapter.onCreateViewHolder(parent, adapterInfo.innerType);
        // Records the creating adapter so recycle callbacks can be routed even before the holder
        // is bound.
        adaptersByViewHolder.put(result, adapter);
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reuses the lookup cached by getItemViewType for this position, unless a structural
        // change has cleared it.
        AdapterItemInfo adapterItemInfo = getAdapterItemInfo(position, false);
        final RecyclerView.Adapter adapter = adapterItemInfo.adapterInfo.adapter;
        // Overwrites the creator entry, since a holder may be bound by the adapter owning the
        // current position.
        adaptersByViewHolder.put(holder, adapter);
        adapter.onBindViewHolder(holder, adapterItemInfo.innerPosition);
    }

    @Override
    public int getItemViewType(int position) {
        // With skipCache true the cache is skipped and the lookup redone, which also refreshes
        // itemViewTypeCache.
        return getAdapterItemInfo(position, true).globalType;
    }

    @Override
    public int getItemCount() {
        // Adds up the nested counts; with no adapters the list is empty.
        int result = 0;
        for (RecyclerView.Adapter adapter : adapters.values()) {
            result += adapter.getItemCount();
        }
        return result;
    }

    @Override
    public int parentPosToNested(int parentPosition) {
        // Walks the adapters as AdapterItemInfo does; with counts 3 and 5, parent position 4
        // exceeds the first count, leaving 1, which lies inside the second, so 1 is returned.
        int localCounter = parentPosition;
        for (Map.Entry<Integer, RecyclerView.Adapter> entry : adapters.entrySet()) {
            final RecyclerView.Adapter adapter = entry.getValue();
            if (localCounter >= adapter.getItemCount()) {
                localCounter -= adapter.getItemCount();
            }
            else {
                final int itemViewType = adapter.getItemViewType(localCounter);
                if (itemViewType >= 0 && itemViewType < 100) {
                    return localCounter;
                }
                else {
                    throw new IllegalStateException("getViewItemType must return value from "
                                                            + "0 to 100");
                }
            }
        }
        // Reached when the position is at or beyond the total item count.
        return -1;
    }

    public int nestedPosToParent(RecyclerView.Adapter nestedAdapter, int nestedPosition) {
        // Sums the counts of the adapters ahead of nestedAdapter, matched by identity; with counts
        // 3 and 5, position 2 of the second adapter gives 5.
        int localCounter = 0;
        for (Map.Entry<Integer, RecyclerView.Adapter> entry : adapters.entrySet()) {
            if (nestedAdapter == entry.getValue()) {
                return localCounter + nestedPosition;
            }
            else {
                localCounter += entry.getValue().getItemCount();
            }
        }
        return -1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Forwards so nested adapters see the same attach and detach lifecycle as a standalone
        // adapter.
        for (RecyclerView.Adapter adapter : adapters.values()) {
            adapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        for (RecyclerView.Adapter adapter : adapters.values()) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Forwards to the recorded adapter and drops the entry; a ClassCastException from the
        // nested adapter is logged, and the nested result is ignored in favour of the default one.
        if (!adapters.isEmpty()) {
            RecyclerView.Adapter adapter = adaptersByViewHolder.get(holder);
            if (adapter != null) {
                try {
                    adapter.onFailedToRecycleView(holder);
                }
                catch (ClassCastException e) {
                    Log.e("MultiAdapter", "Failed to pass onFailedToRecycleView to nested adapter", e);
                }
                adaptersByViewHolder.remove(holder);
            }
        }
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (!adapters.isEmpty()) {
            // Finds the owner by the holder's current position rather than by
            // adaptersByViewHolder.
            getAdapterItemInfo(holder.getAdapterPosition(),
                               false).adapterInfo.adapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (!adapters.isEmpty()) {
            getAdapterItemInfo(holder.getAdapterPosition(),
                               false).adapterInfo.adapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Same routing as onFailedToRecycleView; the mapping is removed so the holder can be
        // rebound by any adapter later.
        if (!adapters.isEmpty()) {
            RecyclerView.Adapter adapter = adaptersByViewHolder.get(holder);
            if (adapter != null) {
                try {
                    adapter.onViewRecycled(holder);
                }
                catch (ClassCastException e) {
                    Log.e("MultiAdapter", "Failed to pass onViewRecycled to nested adapter", e);
                }
                adaptersByViewHolder.remove(holder);
            }
        }
        super.onViewRecycled(holder);
    }


    /**
     * When skipCache is false a cached result is reused; when true the cache is skipped. Either
     * way the fresh result is stored for the position.
     */
    public AdapterItemInfo getAdapterItemInfo(final int position, final boolean skipCache) {
        // Null here means a lookup is needed; SparseArray.get returns null for a position not yet
        // cached.
        AdapterItemInfo result = null;
        if (!skipCache) {
            result = adapterItemInfoCache.get(position);
        }
        if (result == null) {
            result = new AdapterItemInfo(position, adapters);
            adapterItemInfoCache.put(position, result);
        }
        return result;
    }


    /**
     * Resolves one parent position to its owning adapter, the position inside it and the global
     * view type.
     */
    public final class AdapterItemInfo {
        AdapterInfo adapterInfo;
        public int innerPosition;
        int globalType;


        private AdapterItemInfo(int position, Map<Integer, RecyclerView.Adapter> adapters) {
            // Stays -1 only if the constructor throws.
            innerPosition = -1;

            int localCounter = position;
            for (Map.Entry<Integer, RecyclerView.Adapter> entry : adapters.entrySet()) {
                final RecyclerView.Adapter adapter = entry.getValue();
                final int adapterId = entry.getKey();
                // Ids 10 and 20 with counts 2 and 4 and position 3: 3 ≥ 2 leaves 1, adapter 20
                // reports inner type 5, so globalType is 2005 and innerPosition 1.
                if (localCounter >= adapter.getItemCount()) {
                    localCounter -= adapter.getItemCount();
                }
                else {
                    final int localItemType = adapter.getItemViewType(localCounter);
                    if (localItemType >= 0 && localItemType < 100) {
                        globalType = adapterId * 100 + localItemType;
                        innerPosition = localCounter;
                        // Records the type's owner before AdapterInfo is built, since AdapterInfo
                        // reads it from this cache.
                        itemViewTypeCache.put(globalType, adapterId);
                        adapterInfo = new AdapterInfo(globalType, adapters);
                        return;

                    }
                    else {
                        throw new IllegalStateException("getViewItemType must return value from "
                                                                + "0 to 100");
                    }
                }
            }
            // Reached when the position is at or past the total count, including when there are no
            // adapters.
            throw new IllegalStateException("Adapter for position " + position + " not found!");
        }
    }


    /**
     * Splits a global view type back into the owning adapter and its inner type.
     */
    private final class AdapterInfo {
        int innerType;
        RecyclerView.Adapter adapter;



        AdapterInfo(int globalType, Map<Integer, RecyclerView.Adapter> adapters) {
            // The default 0 marks an unknown type, since every stored id is positive.
            int adapterId = itemViewTypeCache.get(globalType, 0);
            if (adapterId == 0) {
                throw new IllegalStateException("Adapter for global inner type="
                                                        + globalType
                                                        + " not found!");
            }
            // For global type 2005 owned by id 20, the inner type is 2005 - 2000 = 5.
            innerType = globalType - adapterId * 100;
            adapter = adapters.get(adapterId);
        }
    }

    /**
     * Drops every nested adapter and the lookups built from them, then notifies a full change.
     */
    public void removeAll() {
        // Unregisters first so the dropped adapters no longer push notifications into this one.
        for (Map.Entry<Integer, RecyclerView.Adapter> entry : adapters.entrySet()) {
            entry.getValue().unregisterAdapterDataObserver(observers.get(entry.getKey()));
        }
        observers.clear();
        adapters.clear();
        adaptersByViewHolder.clear();
        itemViewTypeCache.clear();
        adapterItemInfoCache.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns null when no adapter is stored under the key.
     */
    public RecyclerView.Adapter get(Integer key) {
        return adapters.get(key);
    }
}
