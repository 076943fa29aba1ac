/*
 * Adapts a list of feed cards, document cards with native ad cards placed between them, for a
 * RecyclerView nested inside a parent adapter. addAll builds the list, and the view type of each
 * row comes from its variant and the current orientation, so onOrientationChanged forces every row
 * to be created and bound again. Scroll callbacks turn parent positions into feed indices and
 * queue the matching documents in ViewInOutTracker, whose thread reports them to the Reco logger.
 * initWithParent must run before clicks or view-in and view-out callbacks arrive, since they use
 * parentAdapter.
 */
package org.chromium.chrome.browser.ntp.feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.yandex.mobile.ads.nativeads.NativeGenericAd;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

import org.chromium.chrome.browser.widget.adapters.NestedAdapter;
import org.chromium.chrome.browser.widget.adapters.ParentAdapter;

import ru.pelraro.reco.api.Reco;
import ru.pelraro.reco.api.entities.Document;

public final class NewTabPageFeedAdapter extends RecyclerView.Adapter
        implements AdapterView.OnItemClickListener, Iterable<FeedItem>,
        FeedListView.ListOrientationUpdateListener, NestedAdapter {
    /**
     * Backing list indexed by position in this adapter; addAll, remove and removeAll change it
     * without notifying observers, so the caller must do that.
     */
    public List<FeedItem> feedItems = new ArrayList<>();
    /**
     * Supplies the context and listeners that addAll hands to every DocumentFeedItem it builds.
     */
    public final DocumentFeedItem.DocumentFeedItemFactory documentFeedItemFactory;
    private AdapterView.OnItemClickListener onItemClickListener;
    public ParentAdapter parentAdapter;
    /**
     * Read by getItemViewType, onCreateViewHolder and onBindViewHolder; only the constructor and
     * onOrientationChanged set it.
     */
    private int orientation;
    public ViewInOutTracker viewInOutTracker;

    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        FeedItem.FeedItemViewHolder holder = (FeedItem.FeedItemViewHolder) vh;
        FeedItem item = feedItems.get(position);
        // The item reads the current orientation when its image arrives (light dislike icon).
        item.orientation = this.orientation;
        item.bind(holder);
    }

    /**
     * Inverse of getItemViewType: the first variant whose type for the current orientation equals
     * viewType builds the holder, so types must differ between variants within one orientation.
     */
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        for (FeedItem.FeedItemVariant feedItemVariant : FeedItem.FeedItemVariant.values()) {
            if (feedItemVariant.type(this.orientation) == viewType) {
                holder = feedItemVariant.create(parent, this.orientation);
                break;
            }
        }
        if (holder != null) {
            return holder;
        }
        throw new IllegalStateException("Unknown type=" + viewType);
    }

    public final void onViewRecycled(RecyclerView.ViewHolder vh) {
        FeedItem.FeedItemViewHolder holder = (FeedItem.FeedItemViewHolder) vh;
        super.onViewRecycled(holder);
        // Lets the holder release its view state after the RecyclerView's own recycling step.
        holder.recycle();
    }

    public NewTabPageFeedAdapter(Context context, DocumentFeedItem.DocumentFeedItemFactory factory, int orientation) {
        // Building the tracker starts its background thread, so each adapter owns a running thread
        // until ViewInOutTracker.stop is called.
        viewInOutTracker = new ViewInOutTracker(context);
        this.orientation = orientation;
        this.documentFeedItemFactory = factory;
    }

    public final int getItemViewType(int position) {
        // The same item can get a different type after an orientation change, which is what makes
        // the RecyclerView create new holders for it.
        return feedItems.get(position).feedItemVariant.type(this.orientation);
    }

    public final int getItemCount() {
        return feedItems.size();
    }

    /**
     * Queues documents that scrolled into or out of view and reports them to the Reco logger
     * from a low-priority background thread.
     */
    public static final class ViewInOutTracker implements Runnable {
        /**
         * 30 is only the initial capacity; the queues grow as needed, and each one is guarded by
         * its own monitor.
         */
        public final Queue<Document> viewInTracks = new ArrayDeque(30);
        public final Queue<Document> viewOutTracks = new ArrayDeque(30);
        private final Reco reco;
        public final Thread thread;

        /**
         * Null documents, which tryGetDocument returns for ad rows and for positions outside the
         * feed, are dropped here.
         */
        public static void trackViewIn(ViewInOutTracker tracker, Document document) {
            if (document != null) {
                synchronized (tracker.viewInTracks) {
                    tracker.viewInTracks.offer(document);
                }
            }
        }

        public static void trackViewOut(ViewInOutTracker tracker, Document document) {
            if (document != null) {
                synchronized (tracker.viewOutTracks) {
                    tracker.viewOutTracks.offer(document);
                }
            }
        }

        /**
         * Interrupting ends the run loop and clearing discards unreported documents; nothing in
         * the class starts the thread again.
         */
        public static void stop(ViewInOutTracker tracker) {
            tracker.thread.interrupt();
            tracker.viewInTracks.clear();
            tracker.viewOutTracks.clear();
        }

        @Override
        public final void run() {
            // Each pass hands at most one queued document of each kind to the logger and then
            // sleeps a second, so five queued view-ins take about five seconds to report.
            while (!thread.isInterrupted()) {
                synchronized (viewInTracks) {
                    reco.getLogger().viewIn(viewInTracks.poll());
                }
                // Checked between the two reports so that stop takes effect without waiting for
                // the view-out step.
                if (thread.isInterrupted()) break;
                synchronized (viewOutTracks) {
                    reco.getLogger().viewOut(viewOutTracks.poll());
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // Sleeping clears the interrupted flag; restore it so the loop ends.
                    Thread.currentThread().interrupt();
                }
            }
        }

        /**
         * Private, so only the enclosing adapter creates trackers; the thread starts here and runs
         * this object's run.
         */
        private ViewInOutTracker(Context context) {
            reco = Reco.getInstance(context);
            this.thread = new Thread(this);
            this.thread.setPriority(Thread.MIN_PRIORITY);
            this.thread.start();
        }
    }

    /**
     * Converts the parent position to a feed position via parentAdapter; the view's id is passed
     * in place of the row id.
     */
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.onItemClickListener != null) {
            this.onItemClickListener.onItemClick(
                    parent, view, this.parentAdapter.parentPosToNested(position), view.getId());
        }
    }

    public final void initWithParent(ParentAdapter parent) {
        this.parentAdapter = parent;
    }

    public interface OnFeedItemDislikedListener {
        void onFeedItemDisliked(int position);
    }

    public final void onOrientationChanged(int orientation) {
        this.orientation = orientation;
        // Full rebind, because view types and holder layouts both depend on orientation.
        notifyDataSetChanged();
    }

    public final boolean isFeedItem(int position) {
        // True only for an in-range row holding a document card, never for ad cards.
        return position >= 0 && position < feedItems.size() &&
                feedItems.get(position).feedItemVariant == FeedItem.FeedItemVariant.DOCUMENT;
    }

    /**
     * Appends a page: one card per document, and ad i at adPositions[i] (a position in this feed)
     * once the cards before it are in. Positions beyond the ads that arrived stay without an ad.
     */
    public final void addAll(List<Document> documents, List<NativeGenericAd> ads, List<Integer> adPositions) {
        // Index of the next ad; an ad is placed only when the feed size just before a document
        // equals its position. With an empty feed, six documents, two ads and positions [2, 5],
        // the result is d0 d1 A0 d2 d3 A1 d4 d5. A position already passed or reached only after
        // the last document stops all later ads, and adPositions needs an entry for each ad that
        // is reached.
        int ad = 0;
        for (Document document : documents) {
            if (ad < ads.size() && feedItems.size() == adPositions.get(ad)) {
                feedItems.add(new YandexAdFeedItem(this, ads.get(ad++)));
            }
            feedItems.add(new DocumentFeedItem(documentFeedItemFactory.context, this, document,
                    documentFeedItemFactory.onFeedItemDislikedListener, documentFeedItemFactory.feedInvalidater,
                    documentFeedItemFactory.onDocumentClickedListener, (byte) 0));
        }
    }

    public final void removeAll() {
        // Only the list changes; the caller notifies observers.
        feedItems.clear();
    }

    /**
     * The position is the parent's (MultiAdapter); it is taken as a position in this feed, so other
     * adapters' rows and ad cards are not tracked.
     */
    public final void onViewIn(int position) {
        // Subtracting the parent position of this feed's row 0 gives a feed index: if the feed
        // starts at parent row 4, parent row 7 maps to feed row 3. Rows before the feed map to
        // negative indices and yield null.
        ViewInOutTracker.trackViewIn(viewInOutTracker, tryGetDocument(position - parentAdapter.nestedPosToParent(this, 0)));
    }

    public final void onViewOut(int position) {
        ViewInOutTracker.trackViewOut(viewInOutTracker, tryGetDocument(position - parentAdapter.nestedPosToParent(this, 0)));
    }

    public final void remove(int position) {
        // Later rows shift down by one; the caller must notify observers.
        feedItems.remove(position);
    }

    public final boolean isEmpty() {
        return feedItems.isEmpty();
    }

    /**
     * Returns null for out-of-range positions and ad rows; for document cards the payload is the
     * Document itself.
     */
    public final Document tryGetDocument(int position) {
        if (position < 0 || position >= feedItems.size()) {
            return null;
        }
        FeedItem item = feedItems.get(position);
        if (item.feedItemVariant == FeedItem.FeedItemVariant.DOCUMENT) {
            return (Document) item.getPayload();
        }
        return null;
    }

    public final Iterator<FeedItem> iterator() {
        // Iterates the backing list directly, so removing through the iterator changes the feed
        // without notifying observers.
        return feedItems.iterator();
    }
}
