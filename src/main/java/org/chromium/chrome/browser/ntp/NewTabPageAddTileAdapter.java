/*
 * Backs the add-tile list with rows built from saved tiles, history items and an optional row for
 * the typed query. Each fillWithData call rebuilds the rows and sorts them by relevance to the
 * query. getItem resolves a row with no URL into a typed address or a search URL, while binding
 * reads rows without changing them. ViewHolder forwards clicks to onItemClickListener with the
 * adapter position.
 */
package org.chromium.chrome.browser.ntp;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.target.ImageViewTarget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.chromium.base.ContentUriUtils;
import org.chromium.chrome.R;
import org.chromium.chrome.browser.history.HistoryJNIWrapper.HistoryItem;
import org.chromium.chrome.browser.ntp.entities.ImageInfo;
import org.chromium.chrome.browser.ntp.entities.Tile;
import org.chromium.chrome.browser.preferences.MailRuPreferences;
import org.chromium.chrome.browser.search_engines.TemplateUrlService;
import org.chromium.chrome.browser.util.UrlUtilities;
import org.chromium.chrome.browser.util.ViewUtils;

final class NewTabPageAddTileAdapter extends RecyclerView.Adapter {

	static final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private NewTabPageAddTileAdapter adapter;
		ImageView favicon;
		TextView title;
		TextView url;

		public ViewHolder(View view, NewTabPageAddTileAdapter adapter) {
			super(view);
			this.adapter = adapter;
			view.setOnClickListener(this);
		}

		@Override
		public final void onClick(View view) {
			// The parent passed on is null and the id is the view's id, so listeners can only rely
			// on the position.
			if (adapter.onItemClickListener != null)
				adapter.onItemClickListener.onItemClick(null, view,
						getAdapterPosition(), view.getId());
		}
	}

	/**
	 * Orders tiles by descending relevance to the query, with ties ordered by title in reverse
	 * alphabetical order.
	 */
	private static final class RelevanceComparator implements Comparator {

		private final String query;
		private final String fixedUpQuery;
		/**
		 * Scores keyed by tile id for the life of one sort, so tiles sharing an id share the first
		 * score computed.
		 */
		private Map<String, Integer> relevanceCache = new HashMap<>();

		private RelevanceComparator(CharSequence query) {
			this.query = query == null ? "" : query.toString();
			this.fixedUpQuery = UrlUtilities.fixupUrl(this.query);
		}

		@Override
		public final int compare(Object lhs, Object rhs) {
			Tile lhsTile = (Tile) lhs;
			Tile rhsTile = (Tile) rhs;

			int lr = getRelevanceForTile(lhsTile, query);
			int rr = getRelevanceForTile(rhsTile, query);

			if (lr > rr) return -1;
			if (lr < rr) return 1;

			return rhsTile.getTitle().compareTo(lhsTile.getTitle());
		}

		private int getRelevanceForTile(Tile tile, String query) {
			// Stays in force when the fixed-up query and the tile URL have the same host.
			int relevance = Integer.MAX_VALUE - 1;

			if (relevanceCache.containsKey(tile.getId()))
				return relevanceCache.get(tile.getId());

			String url = tile.getUrl();

			// The query row has an empty URL and the query as its title, so it gets the top score
			// and sorts first.
			if (TextUtils.isEmpty(url) && query.equals(tile.getTitle())) {
				relevance = Integer.MAX_VALUE;
			} else if (!UrlUtilities.sameHost(fixedUpQuery, url)) {
				Uri uri = Uri.parse(url);
				String host = UrlUtilities.getDomain(uri.getHost());
				List<String> path = uri.getPathSegments();
				int pathLength = path == null ? 0 : path.size();

				// A bare host ranks above any url with a path. Example: with "mail" as the query,
				// "pelraro.ru" scores MAX-1, "gmail.com" MAX-2, and "pelraro.ru/a/b" MAX/2+2.
				if (pathLength == 0) {
					if (host.startsWith(query)) {
						relevance = Integer.MAX_VALUE - 1;
					} else if (host.contains(query)) {
						relevance = Integer.MAX_VALUE - 2;
					} else {
						relevance = 0;
					}
				} else if (host.startsWith(query)) {
					relevance = Integer.MAX_VALUE / 2 + pathLength;
				} else if (host.contains(query)) {
					relevance = Integer.MAX_VALUE / 2 - pathLength;
				} else {
					relevance = 0;
				}
			}

			relevanceCache.put(tile.getId(), relevance);
			return relevance;
		}
	}

	AdapterView.OnItemClickListener onItemClickListener;
	private Context mContext;
	private List<Tile> tileData = new ArrayList<>();

	NewTabPageAddTileAdapter(Context context) {
		mContext = context;
	}

	final void fillWithData(String query, Collection<Tile> tiles, Collection<HistoryItem> historyItems) {
		Tile queryTile = null;

		// The previous first row is kept as the object to reuse for the query row, and every other
		// row is dropped.
		if (!tileData.isEmpty()) {
			queryTile = tileData.get(0);
			tileData.clear();
		}

		// A query row is added only for a non-empty query that findByUrl does not match among the
		// tiles. Its empty id and URL mark it for getItem to resolve.
		if (!TextUtils.isEmpty(query) && NewTabPageTileSingleton.findByUrl(tiles, query) == null) {
			if (queryTile == null) queryTile = new Tile();
			tileData.add(queryTile);
			queryTile.setId("");
			queryTile.setTitle(query);
			queryTile.setUrl("");
			// Icon data is reset only when the row does not already use the empty icon loader.
			if (queryTile.getIconLoader() != TileIconLoader.EMPTY_ICON_LOADER) {
				queryTile.setImageInfo(new ImageInfo());
				queryTile.setImageUrl("", TileIconLoader.EMPTY_ICON_LOADER);
			}
		}

		tileData.addAll(tiles);

		// Each history entry becomes a tile whose id is the history id as a string, drawn with the
		// history icon loader.
		for (HistoryItem item : historyItems) {
			tileData.add(new Tile(String.valueOf(item.id),
					item.url, item.title, null,
					item.url, TileIconLoader.HISTORY_ICON_LOADER));
		}

		Collections.sort(tileData, new RelevanceComparator(query));
	}

	private Tile getItemInternal(int position) {
		return tileData.get(position);
	}

	public final Tile getItem(int position) {
		Tile item = getItemInternal(position);

		// Rows are resolved only on request, and the URL is stored back, so a second call on the
		// same row skips this.
		if (TextUtils.isEmpty(item.getUrl())) {
			String title = ContentUriUtils.toUnicode(item.getTitle());
			String url;
			if (UrlUtilities.isUrl(title)) {
				url = UrlUtilities.fixupUrl(title);
				// If fixupUrl returns null, the title is used with only a scheme added.
				if (url == null) url = UrlUtilities.justAddScheme(ContentUriUtils.toUnicode(item.getTitle()));
			} else {
				url = TemplateUrlService.getInstance().getUrlForSearchQuery(item.getTitle());
				// The search URL's "&gp=%s" placeholder is filled with the GP value from
				// preferences.
				url = url.replace("&gp=%s", "&gp=" + MailRuPreferences.getInstance(mContext).getGP());
			}
			item.setUrl(url);
		}

		return item;
	}

	@Override
	public final int getItemCount() {
		return tileData.size();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(mContext).inflate(R.layout.v_base_through_data_list, parent, false);
		ViewHolder viewHolder = new ViewHolder(itemView, this);
		viewHolder.favicon = (ImageView) itemView.findViewById(R.id.favicon);
		viewHolder.title = (TextView) itemView.findViewById(R.id.title);
		viewHolder.url = (TextView) itemView.findViewById(R.id.url);
		return viewHolder;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final ViewHolder viewHolder = (ViewHolder) holder;
		// Uses getItemInternal, so binding never builds URLs for query rows.
		Tile item = getItemInternal(position);

		ViewUtils.setTextWithVisibility(viewHolder.url, item.getUrl() != null ? ContentUriUtils.toUnicode(item.getUrl()) : null);
		ViewUtils.setTextWithVisibility(viewHolder.title, ContentUriUtils.toUnicode(item.getTitle()));
		// The favicon is hidden for rows with an empty title.
		viewHolder.favicon.setVisibility( item.getTitle().isEmpty() ? View.GONE : View.VISIBLE );
		item.loadIcon(viewHolder.itemView.getContext(), new ImageViewTarget<Bitmap>(viewHolder.favicon) {
			@Override
			protected final void setResource(Bitmap resource) {
				// Set the bitmap to the ImageView
				getView().setImageBitmap(resource);
			}
		}, 0);
	}

}
