/*
 * Shows the children of the mobile bookmarks folder as a selectable list, with search,
 * multi-select, edit and removal. onCreate builds a shared BookmarkModel, a FaviconHelper and the
 * adapter, and onDestroy tears the model and helper down. The adapter keeps only a list of
 * BookmarkIds and looks each bookmark up in the model when a row is bound. Full loads go through
 * loadAllItems, which waits for the model to finish loading, and a model change reloads the whole
 * list. Checkbox changes pass through the adapter's SelectionController before reaching the
 * fragment, which switches between NORMAL and EDIT modes and updates the counter and edit menu
 * item.
 */
package org.chromium.chrome.browser.bookmarks;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import org.chromium.base.ContentUriUtils;
import org.chromium.chrome.R;
import org.chromium.chrome.browser.favicon.FaviconHelper;
import org.chromium.chrome.browser.navigation.BaseNavigationViewHolder;
import org.chromium.chrome.browser.navigation.BaseThroughFragment;
import org.chromium.chrome.browser.navigation.ThroughNavigationActivity;
import org.chromium.chrome.browser.partnerbookmarks.PartnerBookmarksShim;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.chrome.browser.util.ArraysCollectionsUtil;
import org.chromium.chrome.browser.util.GenerationUtils;
import org.chromium.chrome.browser.util.Log;
import org.chromium.chrome.browser.widget.NumberRollView;
import org.chromium.chrome.browser.widget.controller.SelectionController;
import org.chromium.chrome.browser.widget.interfaces.OnListItemActionListener;
import org.chromium.components.bookmarks.BookmarkId;

/**
 * Bookmarks UI
 */
public final class BookmarksFragment extends BaseThroughFragment<BookmarkId>
        implements AdapterView.OnItemClickListener, OnListItemActionListener {

    private static final String TAG = "BookmarksFragment";

    // Request code of the bookmark edit activity.
    private static final int BOOKMARK_ACTIVITY_REQUEST = 14;

    /**
     * One Runnable instance is reused for every full load. It lists only the direct children of
     * the mobile folder, not nested items, and replaces the adapter's whole id list.
     */
    private final Runnable afterModelLoadedRunnable = new Runnable() {
        @Override
        public final void run() {
            BookmarkId rootId = bookmarkModel.getMobileFolderId();
            List<BookmarkBridge.BookmarkItem> bookmarksForFolder =
                    bookmarkModel.getBookmarksForFolder(rootId);
            // A fresh list sized to the folder's child count, so the adapter never holds the
            // model's item list.
            List<BookmarkId> result = new ArrayList<>(bookmarksForFolder.size());
            for (BookmarkBridge.BookmarkItem item: bookmarksForFolder) {
                result.add(item.mId);
            }
            // The placeholder is decided from the model's item list, which has the same size as
            // the id list built above.
            BookmarksFragment.this.updatePlaceholderState(
                    ArraysCollectionsUtil.isEmpty(bookmarksForFolder));
            bookmarksAdapter.ids = result;
            bookmarksAdapter.notifyDataSetChanged();
            // The base class is told the load finished only after the adapter has been given the
            // new ids.
            onItemsLoaded();
        }
    };

    /**
     * Any general model change reloads the full list, while each removal callback returns the
     * fragment to NORMAL mode.
     */
    private final BookmarkBridge.BookmarkModelObserver bookmarkModelObserver =
            new BookmarkBridge.BookmarkModelObserver() {
        @Override
        public final void bookmarkModelChanged() {
            Log.d(TAG, "bookmarkModelChanged " + bookmarkModel.isBookmarkModelLoaded());
            loadAllItems();
        }

        @Override
        public final void bookmarkAllUserNodesRemoved() {
            // The superclass callback runs first, then the mode is reset, which hides the edit and
            // counter menu items.
            super.bookmarkAllUserNodesRemoved();
            Log.d(TAG, "bookmarkAllUserNodesRemoved " + bookmarkModel.isBookmarkModelLoaded());
            startMode(ThroughNavigationActivity.Mode.NORMAL);
        }

        // Both bookmarkNodeRemoved overloads do the same thing, so either form of the callback
        // leaves EDIT mode.
        @Override
        public final void bookmarkNodeRemoved(BookmarkBridge.BookmarkItem parent, int oldIndex,
                BookmarkBridge.BookmarkItem node, boolean isDoingExtensiveChanges) {
            super.bookmarkNodeRemoved(parent, oldIndex, node, isDoingExtensiveChanges);
            Log.d(TAG, "bookmarkNodeRemoved 1 " + bookmarkModel.isBookmarkModelLoaded());
            startMode(ThroughNavigationActivity.Mode.NORMAL);
        }

        @Override
        public final void bookmarkNodeRemoved(BookmarkBridge.BookmarkItem parent, int oldIndex,
                BookmarkBridge.BookmarkItem node) {
            super.bookmarkNodeRemoved(parent, oldIndex, node);
            Log.d(TAG, "bookmarkNodeRemoved 2 " + bookmarkModel.isBookmarkModelLoaded());
            startMode(ThroughNavigationActivity.Mode.NORMAL);
        }
    };

    /**
     * Set to null in onDestroy, after the observer has been removed so no callback can reach the
     * null field.
     */
    BookmarkModel bookmarkModel;
    BookmarksAdapter bookmarksAdapter;
    private FaviconHelper faviconHelper;
    /**
     * The three menu fields stay null until inflateOptionsMenu runs, and startMode and onCheckItem
     * check for null before using them.
     */
    private MenuItem counterItem;
    private NumberRollView selectionCounter;
    private MenuItem editMenuItem;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model and adapter exist before the observer is added, so a callback's loadAllItems
        // always finds both.
        bookmarkModel = new BookmarkModel();
        PartnerBookmarksShim.kickOffReading(getActivity());
        faviconHelper = new FaviconHelper();
        bookmarksAdapter = new BookmarksAdapter(bookmarkModel, faviconHelper, this, this);
        bookmarkModel.addObserver(bookmarkModelObserver);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On a first creation the adapter's ids are still empty, so the placeholder shows until a
        // load fills the list.
        updatePlaceholderState(bookmarksAdapter.getItemCount() == 0);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the bookmark edit activity are handled here.
        if (requestCode == BOOKMARK_ACTIVITY_REQUEST) {
            // The result may name a bookmark to visit. If opening it succeeds, the activity is
            // finished on phones.
            if (data != null) {
                String visitBookmarkId = data.getStringExtra("BookmarkEditActivity.VisitBookmarkId");
                BookmarkId bookmark = BookmarkId.getBookmarkIdFromString(visitBookmarkId);
                if (BookmarkUtils.openBookmark(bookmarkModel, getActivity(),
                        bookmark, 5)) {
                    BookmarkUtils.finishActivityOnPhone(getContext());
                }
            }
            // Whether or not anything was opened, the screen returns to NORMAL mode and the
            // selection is cleared. The redraw resets the checkbox state of visible rows.
            startMode(ThroughNavigationActivity.Mode.NORMAL);
            bookmarksAdapter.selectionController.clearSelection();
            bookmarksAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onCheckItem(boolean checked, int adapterPosition) {
        // The adapter updates the controller before calling this, so the selected count already
        // includes the change.
        if (bookmarksAdapter.selectionController.isInSelectionMode) {
            int selectedItemsNumber =
                    bookmarksAdapter.selectionController.selectedElements.size();
            if (selectionCounter != null) {
                selectionCounter.setNumber(selectedItemsNumber, true);
            }

            // startMode(EDIT) makes the edit item visible, and the next line then narrows that.
            // With two items selected, edit is shown and then hidden again; with exactly one it
            // stays visible, because the edit action uses only the first selected element.
            startMode(ThroughNavigationActivity.Mode.EDIT);
            if (editMenuItem != null) {
                editMenuItem.setVisible(selectedItemsNumber == 1);
            }
        } else {
            // Taken when the controller reports it has left selection mode, for example after the
            // last checked item is unchecked.
            startMode(ThroughNavigationActivity.Mode.NORMAL);
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's current id list, which holds search results while a
        // search is shown.
        BookmarkId bookmark = bookmarksAdapter.ids.get(position);
        if (BookmarkUtils.openBookmark(bookmarkModel, getActivity(), bookmark,
                0)) {
            BookmarkUtils.finishActivityOnPhone(getActivity());
        }
    }

    @Override
    public final void inflateOptionsMenu(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.menu_bookmarks, menu);
        editMenuItem = menu.findItem(R.id.action_edit);
        counterItem = menu.findItem(R.id.counter);
        // The NumberRollView is inflated without a parent and installed as the counter item's
        // action view, so onCheckItem can roll it to the selection count.
        selectionCounter = (NumberRollView)
                getLayoutInflater(null).inflate(R.layout.v_number_roll, null, false);
        counterItem.setActionView(selectionCounter);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == R.id.action_edit) {
            // Opens the editor for the first selected bookmark. Its result comes back through
            // onActivityResult under BOOKMARK_ACTIVITY_REQUEST.
            BookmarkUtils.startEditActivity(getActivity(),
                    bookmarksAdapter.selectionController.selectedElements.get(0));
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public final int getTitle() {
        return R.string.bookmarks;
    }

    @Override
    public final RecyclerView.Adapter getAdapter() {
        return bookmarksAdapter;
    }

    @Override
    public final void onDestroy() {
        // The observer is removed before the model is destroyed, so no model callback reaches this
        // fragment once teardown starts.
        bookmarkModel.removeObserver(bookmarkModelObserver);
        bookmarkModel.destroy();
        bookmarkModel = null;
        faviconHelper.destroy();
        faviconHelper = null;
        super.onDestroy();
    }

    @Override
    public final SelectionController<BookmarkId> getSelectionController() {
        return bookmarksAdapter.selectionController;
    }

    @Override
    public final void performRemoveAll() {
        bookmarkModel.removeAllUserBookmarks();
        onItemsRemoved();
    }

    @Override
    public final void performRemove(List<BookmarkId> items) {
        // The list is copied into an array because deleteBookmarks takes BookmarkIds as an array.
        bookmarkModel.deleteBookmarks(items.toArray(new BookmarkId[items.size()]));
        onItemsRemoved();
    }

    @Override
    public final void loadAllItems() {
        super.loadAllItems();
        // super runs first, then afterModelLoadedRunnable is queued to fill the adapter once the
        // model reports it has loaded.
        bookmarkModel.runAfterBookmarkModelLoaded(afterModelLoadedRunnable);
    }

    @Override
    public final void loadItems(String query) {
        super.loadItems(query);
        // A null or empty query restores the full folder list. In that case onItemsLoaded is
        // called both here and again by afterModelLoadedRunnable.
        if (TextUtils.isEmpty(query)) {
            loadAllItems();
        } else {
            // Search results are capped at 500 ids and replace the adapter's list directly, with
            // no wait for the model to load.
            List<BookmarkId> ids = bookmarkModel.searchBookmarks(query, 500);
            updatePlaceholderState(ids.isEmpty());
            bookmarksAdapter.ids = ids;
            bookmarksAdapter.notifyDataSetChanged();
        }
        onItemsLoaded();
    }

    @Override
    public final int getRemoveAllAlertMessage() {
        return R.string.bookmarks_remove_all;
    }

    @Override
    public final int getRemoveItemsAlertMessage() {
        return R.string.bookmarks_remove_select;
    }

    @Override
    public final void inflatePlaceholder(LayoutInflater inflater, ViewGroup container) {
        super.inflatePlaceholder(inflater, container);
        // The empty-list layout is attached to the container after the base class has inflated its
        // own placeholder content.
        inflater.inflate(R.layout.v_bookmarks_empty_placeholder, container, true);
    }

    @Override
    public final void inflateSearchPlaceholder(LayoutInflater inflater, ViewGroup container) {
        super.inflateSearchPlaceholder(inflater, container);
        // Search has its own empty-result layout, attached the same way.
        inflater.inflate(R.layout.v_bookmarks_history_search_empty_placeholder, container, true);
    }

    @Override
    public final void startMode(int mode) {
        // The base mode change always happens, but menu visibility changes only after the menu
        // exists.
        super.startMode(mode);
        if (editMenuItem == null || counterItem == null) {
            return;
        }
        // EDIT shows the edit and counter items, and SEARCH and NORMAL hide both. Any other mode
        // leaves their visibility unchanged.
        switch (mode) {
            case ThroughNavigationActivity.Mode.EDIT:
                editMenuItem.setVisible(true);
                counterItem.setVisible(true);
                break;
            case ThroughNavigationActivity.Mode.SEARCH:
            case ThroughNavigationActivity.Mode.NORMAL:
                editMenuItem.setVisible(false);
                counterItem.setVisible(false);
                break;
        }
    }

    @Override
    public final void onOptionsMenuInflated() {
        super.onOptionsMenuInflated();
        // The menu is inflated after the view, so the placeholder state is refreshed here against
        // the current item count.
        updatePlaceholderState(bookmarksAdapter.getItemCount() == 0);
    }

    /**
     * Holds the ids to display and resolves each one through the shared model at bind time. The
     * fragment replaces ids as a whole and then calls notifyDataSetChanged.
     */
    static final class BookmarksAdapter extends RecyclerView.Adapter
            implements OnListItemActionListener {
        private BookmarkModel bookmarkModel;
        private FaviconHelper faviconHelper;
        SelectionController<BookmarkId> selectionController;
        private AdapterView.OnItemClickListener onItemClickListener;
        private OnListItemActionListener onListItemActionListener;
        /**
         * Starts empty, so getItemCount is 0 until the first load or search.
         */
        List<BookmarkId> ids = new ArrayList<>();

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Any holder type other than this adapter's ViewHolder throws ClassCastException here.
            BookmarksAdapter.ViewHolder viewHolder = (BookmarksAdapter.ViewHolder) holder;
            BookmarkId bookmarkId = ids.get(position);
            // Each bind looks the bookmark up again, so rows show the model's current title and
            // URL.
            BookmarkBridge.BookmarkItem item = bookmarkModel.getBookmarkById(bookmarkId);
            String url = item.mUrl;
            String title = item.mTitle;

            viewHolder.title.setText(ContentUriUtils.toUnicode(title));
            viewHolder.url.setText(ContentUriUtils.toUnicode(url));
            // The previous bitmap of a recycled holder is cleared, so no stale icon shows while
            // the new favicon is fetched.
            viewHolder.favicon.setImageBitmap(null);

            // The request is sized from the favicon dimension resource. The holder itself receives
            // the result in onFaviconAvailable.
            faviconHelper.getLocalFaviconImageForURL(Profile.getLastUsedProfile(), url,
                    viewHolder.favicon.getResources().getDimensionPixelSize(
                            R.dimen.through_data_item_favicon_size), viewHolder);
            // The holder's checked state is synced to the controller for this bookmark, so
            // recycled rows do not keep an old selection.
            selectionController.updateSelectable(viewHolder, item.mId);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BookmarksAdapter.ViewHolder holder = new BookmarksAdapter.ViewHolder(parent);
            // Row clicks go to the fragment's listener, but checkbox actions go to this adapter
            // first so it can update the controller.
            holder.onItemClickListener = onItemClickListener;
            holder.onListItemActionListener = this;
            return holder;
        }

        @Override
        public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            BookmarksAdapter.ViewHolder viewHolder = (BookmarksAdapter.ViewHolder) holder;
            if (viewHolder != null) {
                // Holders are registered while attached and unregistered on detach, so the
                // controller tracks only holders in the window.
                selectionController.register(viewHolder);
            }
            super.onViewAttachedToWindow(viewHolder);
        }

        @Override
        public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            BookmarksAdapter.ViewHolder viewHolder = (BookmarksAdapter.ViewHolder) holder;
            if (viewHolder != null) {
                selectionController.unregister(viewHolder);
            }
            super.onViewDetachedFromWindow(viewHolder);
        }

        public BookmarksAdapter(BookmarkModel bookmarkModel,
                FaviconHelper faviconHelper, OnListItemActionListener onListItemActionListener,
                AdapterView.OnItemClickListener onItemClickListener) {
            this.bookmarkModel = bookmarkModel;
            this.faviconHelper = faviconHelper;
            this.onItemClickListener = onItemClickListener;
            this.onListItemActionListener = onListItemActionListener;
            selectionController = new SelectionController<>();
        }

        @Override
        public final void onCheckItem(boolean checked, int adapterPosition) {
            // The controller is updated before the fragment is notified, because the fragment
            // reads the selected count from it.
            selectionController.onItemSelectionChanged(
                    ids.get(adapterPosition), checked);
            if (BookmarksAdapter.this.onListItemActionListener != null) {
                BookmarksAdapter.this.onListItemActionListener.onCheckItem(checked,
                        adapterPosition);
            }
        }

        @Override
        public final int getItemCount() {
            return ids.size();
        }

        public static final class ViewHolder extends BaseNavigationViewHolder
                implements FaviconHelper.FaviconImageCallback {
            public ViewHolder(ViewGroup parent) {
                super(parent);
            }

            @Override
            public final void onFaviconAvailable(final Bitmap image, String iconUrl) {
                Bitmap bitmap = image;
                // With no favicon and a laid-out view, an icon is generated from the URL text the
                // row currently shows, at the view's size. Before layout, when width or height is
                // 0, a null image is set and the icon stays blank.
                if (image == null && this.favicon.getWidth() > 0 && this.favicon.getHeight() > 0) {
                    GenerationUtils.SiteIconGenerator siteIconGenerator =
                            new GenerationUtils.SiteIconGenerator(this.itemView.getContext());
                    siteIconGenerator.url = this.url.getText().toString();
                    siteIconGenerator.desiredWidth = this.favicon.getWidth();
                    siteIconGenerator.desiredHeight = this.favicon.getHeight();
                    bitmap = siteIconGenerator.generate();
                }
                this.favicon.setImageBitmap(bitmap);
            }
        }
    }
}
