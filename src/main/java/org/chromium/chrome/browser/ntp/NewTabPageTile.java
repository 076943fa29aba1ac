/*
 * Hosts a horizontal RecyclerView of new-tab-page tiles. It loads the saved tile list from
 * preferences, or the default tiles when none is saved, and hands it to NewTabPageTileAdapter. The
 * adapter calls back through OnTileItemListener. open builds the final URL for the
 * NewTabPageManager, onRemove deletes the tile from the tiles DAO, and open, onRemove and onMove
 * each call update, which writes the whole list back as JSON. A touch outside any tile ends the
 * adapter's edit mode, including touches reported by the GlassViewController while the view is
 * attached. The layout manager's scroll state is saved and restored through the persister.
 */
package org.chromium.chrome.browser.ntp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.sql.SQLException;
import java.util.List;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.database.TilesDao;
import org.chromium.chrome.browser.ntp.entities.Tile;
import org.chromium.chrome.browser.preferences.MailRuPreferences;
import org.chromium.chrome.browser.util.ArraysCollectionsUtil;
import org.chromium.chrome.browser.util.GlassViewController;
import org.chromium.chrome.browser.util.Log;
import org.chromium.chrome.browser.util.animations.NTPTileItemAnimator;
import org.chromium.chrome.browser.util.persister.MailRuPersister;

public class NewTabPageTile extends FrameLayout implements NewTabPageTileAdapter.OnTileItemListener, GlassViewController.GlassListener, MailRuPersister.PersistableObject {
    /**
     * Read directly by AddTileRunnable, which appends to its item list and announces the insert
     * itself.
     */
    NewTabPageTileAdapter mAdapter;
    /**
     * May be null, in which case open only saves the list and opens nothing.
     */
    NewTabPageManager newTabPageManager;
    public RecyclerView mTileView;
    private MailRuPreferences preferenceManager;
    /**
     * Set by init and cleared by the first onLayout, so the start scroll is applied once per
     * instance.
     */
    private boolean initialLayoutChange;

    public NewTabPageTile(Context context) {
        super(context);
        init();
    }

    public NewTabPageTile(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewTabPageTile(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public NewTabPageTile(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Shared by all four constructors. It builds the list view, loads the tiles and wires the
     * adapter, so every field except newTabPageManager is set once construction ends.
     */
    @SuppressWarnings("ConstantConditions")
    private void init() {
        initialLayoutChange = true;
        mTileView = new RecyclerView(getContext());
        // With padding not clipped, the side and top padding scroll with the content instead of
        // cutting tiles off at the edges.
        mTileView.setClipToPadding(false);
        mTileView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        final int padding = getResources().getDimensionPixelSize(R.dimen.ntp_tilebar_sides_padding);
        final int margin = getResources().getDimensionPixelSize(R.dimen.ntp_tilebar_top_margin);
        mTileView.setPadding(padding, margin, padding, 0);
        ((LinearLayoutManager) mTileView.getLayoutManager()).setOrientation(LinearLayoutManager.HORIZONTAL);
        mTileView.setItemAnimator(new NTPTileItemAnimator(getContext()));
        mTileView.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public final boolean onTouch(final View v, final MotionEvent event) {
                // A touch that lands between or beyond the tiles ends edit mode. Returning false
                // leaves the event to the RecyclerView, so scrolling still works.
                View foundView = mTileView.findChildViewUnder(event.getX(), event.getY());
                if (foundView == null) {
                    mAdapter.stopEdit();
                }
                return false;
            }
        });
        mTileView.setFocusable(false);
        addView(mTileView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        preferenceManager = MailRuPreferences.getInstance(getContext());
        List<Tile> savedTileItems = preferenceManager.getNtpTab();
        // The singleton's getInstance is called only for its side effect, since its result is
        // discarded, before the default tiles are read.
        if (savedTileItems == null) {
            NewTabPageTileSingleton.getInstance(getContext());
            savedTileItems = TilesDao.getDefaultTiles();
        }
        mAdapter = new NewTabPageTileAdapter(getContext(), savedTileItems, this);
        // The helper is driven by the adapter's reordering controller, whose canDrag stays false
        // until a long press turns on edit mode.
        new ItemTouchHelper(mAdapter.recyclerAdapterReorderingController).attachToRecyclerView(mTileView);
        mTileView.setAdapter(mAdapter);
    }

    @Override
    public final void addTile() {
        // The context must be an Activity or the cast below fails. The result comes back to that
        // activity's onActivityResult with request code 73.
        Intent intent = new Intent(getContext(), NewTabPageAddTileActivity.class);
        ((Activity) getContext()).startActivityForResult(intent, 73);
    }

    @Override
    public final void open(final int pos) {
        // The list is saved before the tile is read. pos is an index into the adapter's item list,
        // already shifted past the add button.
        this.update(false);
        final Tile tile = mAdapter.get(pos);
        String url = tile.getUrl();
        // Two tile ids get a query suffix. The go.pelraro.ru tile also carries the current GP value
        // from preferences.
        if ("id:http://go.pelraro.ru".equals(tile.getId())) {
            String gp = MailRuPreferences.getInstance(getContext()).getGP();
            url += "/?gp=" + gp;
        } else if ("id:http://pelraro.ru".equals(tile.getId())) {
            url += "/?mainfrompuls";
        }
        if (newTabPageManager != null) {
            newTabPageManager.openUrl(url);
        }
    }

    @Override
    public final void onRemove(final Tile tile) {
        // By this point the adapter has already taken the tile out of its list. If the DAO delete
        // throws, the error is only logged and the shortened list is still saved.
        NewTabPageTileSingleton singleton = NewTabPageTileSingleton.getInstance(getContext());
        try {
            singleton.tilesDao.delete(tile);
        } catch (SQLException e) {
            Log.e("NewTabPageTileSingleton", "Failed to save user created tile", e);
        }
        this.update(false);
    }

    @Override
    public final void onMove() {
        this.update(false);
    }

    /**
     * Stores the full list under "ntp_tab_v.1", or an empty string when the list is empty or null.
     * With force true, every visible tile is also rebound.
     */
    public final void update(final boolean force) {
        final MailRuPreferences mailruPreferences = preferenceManager;
        final List<Tile> items = mAdapter.mItems;
        if (ArraysCollectionsUtil.isEmpty(items)) {
            mailruPreferences.putString("ntp_tab_v.1", "");
        } else {
            mailruPreferences.putString("ntp_tab_v.1", mailruPreferences.gson.toJson(items));
        }
        if (force) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Posting to the next animation frame runs the scroll after this layout pass, once the
        // list has laid out children to scroll by.
        if (initialLayoutChange) {
            postOnAnimation(baseOffsetRunnable);
            initialLayoutChange = false;
        }
    }

    private final Runnable baseOffsetRunnable = new Runnable() {
        @Override
        public final void run() {
            mTileView.scrollBy(getContext().getResources().getDimensionPixelSize(R.dimen.ntp_item_start_scroll), 0);
        }
    };

    @Override
    public final void persistState(MailRuPersister.PersistState persistState) {
        // Only the layout manager's scroll state is kept. The tile list itself is saved separately
        // by update.
        persistState.putAsJson(mTileView.getLayoutManager().onSaveInstanceState());
    }

    @Override
    public final void restoreState(MailRuPersister.RestoreState restoreState) {
        // A missing entry yields null, which is passed on to the layout manager.
        Parcelable restoredState = restoreState.getAsJson(LinearLayoutManager.SavedState.class, null);
        this.mTileView.getLayoutManager().onRestoreInstanceState(restoredState);
    }

    @Override
    public final boolean onGlassInterceptionStarted(MotionEvent event) {
        // Raw screen coordinates are checked against the list's on-screen rectangle. The result is
        // true only when the touch is outside and edit mode was actually on and has just been
        // ended.
        boolean interrupt = false;
        if (mTileView != null) {
            Rect rect = new Rect();
            mTileView.getGlobalVisibleRect(rect);
            if (!rect.contains((int)event.getRawX(), (int)event.getRawY())) {
                if (mAdapter.stopEdit()) {
                    interrupt = true;
                }
            }
        }
        return interrupt;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here and removal before super in onDetachedFromWindow keep the controller
        // from calling a view that has left the window.
        GlassViewController.instance.attach(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        GlassViewController.instance.detach(this);
        super.onDetachedFromWindow();
    }
}
