/*
 * Lets the user pick a page to add as a new-tab tile. Saved tiles and browsing history are matched
 * against the search text and shown in a list. The search view is built in onCreateOptionsMenu and
 * expanded at once, and each text change starts a new DataLoader query. DataLoader waits for both
 * sources before filling the adapter. The chosen tile is added to NewTabPageTileSingleton and
 * returned to the caller as a RESULT_OK extra under TILE_KEY.
 */
package org.chromium.chrome.browser.ntp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.SynchronousInitializationActivity;
import org.chromium.chrome.browser.analytics.impl.GoogleExternalAnalytics;
import org.chromium.chrome.browser.history.HistoryJNIWrapper;
import org.chromium.chrome.browser.history.HistoryJNIWrapper.HistoryItem;
import org.chromium.chrome.browser.history.HistoryJNIWrapper.HistoryQueryCallback;
import org.chromium.chrome.browser.ntp.entities.Tile;
import org.chromium.chrome.browser.preferences.privacy.BrowsingDataBridge;
import org.chromium.chrome.browser.util.ThemeController;
import org.chromium.chrome.browser.widget.SimpleMailRuSearchView;

public class NewTabPageAddTileActivity extends SynchronousInitializationActivity implements MenuItemCompat.OnActionExpandListener,
		BrowsingDataBridge.OnClearBrowsingDataListener, SimpleMailRuSearchView.OnQueryTextListener {

	/**
	 * Extra key under which onTileSelected returns the chosen tile, prefixed with the canonical
	 * class name to keep it distinct from other extras.
	 */
	public static final String TILE_KEY = NewTabPageAddTileActivity.class.getCanonicalName() + ".TILE_KEY";

	SimpleMailRuSearchView searchView;
	NewTabPageAddTileAdapter mAdapter;

	private NewTabPageTileSingleton newTabPageTileSingleton;
	private DataLoader dataLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ThemeController.get(this).bindActivity(this);
		setContentView(R.layout.new_tab_add_activity);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.ntp_recycler);

		if (toolbar != null) {
			setSupportActionBar(toolbar);
			toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_action_close));
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View v) {
					finish();
				}
			});
		}

		mAdapter = new NewTabPageAddTileAdapter(this);

		if (recyclerView != null) {
			recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
					super.onScrollStateChanged(recyclerView, newState);
					// Any scroll takes focus from the search field, which onCreateOptionsMenu
					// assigns.
					searchView.clearFocus();
				}
			});
			recyclerView.setAdapter(mAdapter);
		}

		// Row clicks come in with the row position, and only the position is used, to fetch the
		// tile through getItem.
		mAdapter.onItemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onTileSelected(mAdapter.getItem(position));
			}
		};

		newTabPageTileSingleton = NewTabPageTileSingleton.getInstance(this);
		dataLoader = new DataLoader(newTabPageTileSingleton, mAdapter);
		// A null query becomes an empty string in DataLoader, so the list starts unfiltered.
		dataLoader.query(null);
	}

	@Override
	protected void onResume() {
		super.onResume();

		GoogleExternalAnalytics.getInstance().screenView("add_tile");
	}

	@Override
	public final void onBrowsingDataCleared() {
		// Reloads with an empty query, so the list goes back to unfiltered whatever the search
		// field holds.
		dataLoader.query(null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_ntp_add, menu);

		MenuItem menuItem = menu.findItem(R.id.action_search);
		searchView = (SimpleMailRuSearchView) menuItem.getActionView();
		searchView.onQueryTextListener = this;
		searchView.setBackgroundColor(Color.TRANSPARENT);

		MenuItemCompat.setOnActionExpandListener(menuItem, this);
		// The field is expanded right away; collapsing it later ends the activity through
		// onMenuItemActionCollapse.
		menuItem.expandActionView();

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final boolean onMenuItemActionExpand(MenuItem menuItem) {
		return true;
	}

	@Override
	public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
		finish();
		return false;
	}

	@Override
	protected void onDestroy() {
		ThemeController.get(this).unbindActivity(this);

		// The wrapper is destroyed after cancel and then set to null, so any later query() call
		// passes its null check and does nothing.
		dataLoader.cancel();
		dataLoader.historyJNIWrapper.destroy();
		dataLoader.historyJNIWrapper = null;

		super.onDestroy();
	}

	@Override
	public final boolean onQueryTextSubmit(String query) {
		// Empty tile and history lists leave at most the query row, present only when the query is
		// non-empty. Submitting "news" leaves that single row, and getItem(0) turns its empty URL
		// into a typed address or a search URL.
		mAdapter.fillWithData(query, new ArrayList<Tile>(), new ArrayList<HistoryItem>());
		if (mAdapter.getItemCount() > 0) {
			onTileSelected(mAdapter.getItem(0));
		}
		return false;
	}

	@Override
	public final boolean onQueryTextChange(String newText) {
		dataLoader.query(newText);
		return false;
	}

	final void onTileSelected(Tile tile) {
		Intent intent = new Intent();
		// The tile is stored in the singleton before the result intent is built.
		newTabPageTileSingleton.addTile(tile);
		intent.putExtra(TILE_KEY, tile);
		setResult(RESULT_OK, intent);

		// Closes the activity, handing the RESULT_OK intent back to the caller.
		onBackPressed();
	}

	/**
	 * Collects the history and tile results for one query and passes them to the adapter only once
	 * both have arrived.
	 */
	private static final class DataLoader extends NewTabPageTileSingleton.BaseTilesQueryCallback
			implements HistoryQueryCallback {

		private final NewTabPageTileSingleton newTabPageTileSingleton;
		private final NewTabPageAddTileAdapter addAdapter;

		private HistoryJNIWrapper historyJNIWrapper;

		private String query;
		private List<HistoryItem> historyItems;
		private List<Tile> tiles;

		private DataLoader(NewTabPageTileSingleton newTabPageTileSingleton, NewTabPageAddTileAdapter addAdapter) {
			this.newTabPageTileSingleton = newTabPageTileSingleton;
			this.addAdapter = addAdapter;
			this.historyJNIWrapper = new HistoryJNIWrapper();
		}

		public final void query(CharSequence query) {
			cancel();
			if (historyJNIWrapper != null) {
				// A null query becomes "" and any other is trimmed, and the same string goes to
				// both sources and later to the adapter.
				this.query = query == null ? "" : query.toString().trim();
				historyJNIWrapper.query(this.query, this);
				newTabPageTileSingleton.findByQuery(this.query, this);
			}
		}

		public final void cancel() {
			tiles = null;
			historyItems = null;
			// Clears any half-collected results and removes this loader's callback, registered
			// under its inherited id, from the singleton.
			newTabPageTileSingleton.removeCallback(id);
		}

		@Override
		public final void onHistoryLoaded(List<HistoryItem> items) {
			this.historyItems = items;
			updateAdapterIfNeeded();
		}

		@Override
		public final void onTilesLoaded(List<Tile> tiles) {
			this.tiles = tiles;
			updateAdapterIfNeeded();
		}



		private void updateAdapterIfNeeded() {
			// Results may arrive in either order. If history comes first it is stored and this
			// returns; the tile result then triggers the fill. Both fields are reset afterwards so
			// the next query waits for both again.
			if (tiles == null || historyItems == null) return;
			addAdapter.fillWithData(query, tiles, historyItems);
			addAdapter.notifyDataSetChanged();
			tiles = null;
			historyItems = null;
		}

	}
}
