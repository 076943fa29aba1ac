/*
 * Lets the user pick which feed sources are included. When the search box is empty it shows a
 * two-group grid (included, then not included), and while a query is typed it shows a flat list of
 * ranked matches. Typed text goes to a SearchProcessor: LocalSourceDataProvider answers from the
 * cached sources or merges top sources with a remote query, JudgeDredd scores them, and itemsReady
 * puts the matching adapter and layout manager in place. Sources are loaded by getVisibleSources,
 * which loads categories and retries once when the first answer is empty. Each toggle goes through
 * BaseAdapter.setSourceIncluded, which records the id in a change set that is kept across adapter
 * swaps and returned to the caller as a boolean extra when the screen closes.
 */
package org.chromium.chrome.browser.ntp.feed.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.SynchronousInitializationActivity;
import org.chromium.chrome.browser.analytics.Analytics;
import org.chromium.chrome.browser.analytics.events.rnews.SourceAdded;
import org.chromium.chrome.browser.analytics.impl.GoogleExternalAnalytics;
import org.chromium.chrome.browser.ntp.feed.SearchProcessor;
import org.chromium.chrome.browser.ntp.feed.SourcesEditingMenuHelper;
import org.chromium.chrome.browser.ntp.feed.widgets.LoadWithPlaceholderView;
import org.chromium.chrome.browser.ntp.feed.widgets.TitledImageView;
import org.chromium.chrome.browser.util.ArraysCollectionsUtil;
import org.chromium.chrome.browser.util.GenerationUtils;
import org.chromium.chrome.browser.util.RecoHelper;
import org.chromium.chrome.browser.util.ThemeController;
import org.chromium.chrome.browser.util.ViewUtils;
import org.chromium.chrome.browser.widget.CornerButtonPictureView;
import org.chromium.chrome.browser.widget.DividerDecoration;
import org.chromium.chrome.browser.widget.ErrorIconView;
import org.chromium.chrome.browser.widget.MailRuAutofitRecyclerView;
import org.chromium.chrome.browser.widget.SimpleMailRuSearchView;
import org.chromium.chrome.browser.widget.adapters.GroupsAdapter;
import org.chromium.net.NetworkChangeNotifier;
import org.chromium.ui.UiUtils;

import ru.pelraro.reco.api.Reco;
import ru.pelraro.reco.api.callbacks.CategoriesLoadListener;
import ru.pelraro.reco.api.callbacks.SourcesLoadedListener;
import ru.pelraro.reco.api.entities.Category;
import ru.pelraro.reco.api.entities.LocalSource;

/**
 * Activity that is both the search processor's data receiver (itemsReady) and the menu helper's UI
 * updater (updateUiOnSourcesCleared). The list view holds either a NotSearchingAdapter or a
 * SearchingAdapter at any time.
 */
@SuppressWarnings("AccessStaticViaInstance")
public class AddFeedSourceActivity extends SynchronousInitializationActivity implements SearchProcessor.DataReceiver<LocalSource>, SourcesEditingMenuHelper.UIUpdater {
    /**
     * Key of the boolean result extra set in onBackPressed. It is true when the net
     * include/exclude toggles leave at least one source changed.
     */
    private static final String HAS_CHANGES_EXTRA = "org.chromium.chrome.browser.ntp.feed.activities.AddFeedSourceActivity.HAS_CHANGES_EXTRA";

    MailRuAutofitRecyclerView sourcesList;
    SimpleMailRuSearchView searchBox;
    LoadWithPlaceholderView loadWithPlaceholderView;
    /**
     * The activity itself is the receiver, while the provider and the judge are inner classes that
     * read itemsCollection and the source titles.
     */
    SearchProcessor<LocalSource> searchProcessor = new SearchProcessor<>(new LocalSourceDataProvider(), new JudgeDredd(), this);
    /**
     * Cache of the visible sources from the last successful load. It is emptied on load failures,
     * and when it is empty the provider starts a new load instead of answering.
     */
    List<LocalSource> itemsCollection = new ArrayList<>();
    SourcesEditingMenuHelper sourcesEditingMenuHelper;

    /**
     * Scores a source against a query by the first group that matches, from a fixed list of four:
     * exact title match, title prefix, title substring, then sources whose getFrom() is 2.
     */
    private static final class JudgeDredd implements SearchProcessor.Judge {
        private SearchProcessor.Relevances<LocalSource> relevancesGroups;

        private JudgeDredd() {
            this.relevancesGroups = new SearchProcessor.Relevances<LocalSource>()
                    .add(new SearchProcessor.Relevances.Group() {
                        @Override
                        public boolean isInGroup(String query, Object item) {
                            return TextUtils.equals(((LocalSource) item).getTitle().toLowerCase(), query.toLowerCase());
                        }
                    }).add(new SearchProcessor.Relevances.Group() {
                        @Override
                        public boolean isInGroup(String query, Object item) {
                            return ((LocalSource) item).getTitle().toLowerCase().startsWith(query.toLowerCase());
                        }

                        @Override
                        public long innerRelevance(String query, Object item) {
                            // Among prefix matches a shorter title gets a higher score: for the
                            // query "tech", a 4-letter title outranks a 10-letter one.
                            return ((LocalSource) item).getTitle().length();
                        }
                    }).add(new SearchProcessor.Relevances.Group() {
                        @Override
                        public boolean isInGroup(String query, Object item) {
                            return ((LocalSource) item).getTitle().toLowerCase().contains(query.toLowerCase());
                        }

                        @Override
                        public long innerRelevance(String query, Object item) {
                            // Among substring matches an earlier occurrence scores higher. The
                            // index here is never negative because contains has already matched.
                            return ((LocalSource) item).getTitle().toLowerCase().indexOf(query.toLowerCase());
                        }
                    }).add(new SearchProcessor.Relevances.Group() {
                        @Override
                        public boolean isInGroup(String query, Object item) {
                            // This group ignores the query text, so with any non-empty query a
                            // source of this origin scores above 0 even when its title does not
                            // match.
                            return ((LocalSource) item).getFrom() == 2;
                        }
                    });
        }

        @Override
        public long relevanceFor(String query, Object item) {
            LocalSource source = (LocalSource) item;

            if (!TextUtils.isEmpty(query)) {
                // Earlier groups rank higher; inside a group a smaller inner relevance ranks higher.
                for (SearchProcessor.Relevances.GroupWrapper<LocalSource> wrapper : relevancesGroups.relevanceGroups) {
                    if (wrapper.group.isInGroup(query, source)) {
                        long innerRelevance = wrapper.group.innerRelevance(query, source);
                        // The inner relevance must lie in 0..1000 so that a score stays inside its
                        // group's band; values outside that range throw.
                        if (innerRelevance > 1000L || innerRelevance < 0)
                            throw new IllegalArgumentException("innerRelevance must be >=0 && <BETWEEN_GROUPS(1000)");

                        return Long.MAX_VALUE - (wrapper.indexInGroups * 1000L) - innerRelevance;
                    }
                }
            } else
                return 1;
            return 0;
        }
    }

    /**
     * Selects the sources whose getFrom() equals 3. Only the provider uses it, to seed the search
     * results.
     */
    private final class TopSourcesFilter implements Predicate<LocalSource> {
        private TopSourcesFilter() {
        }

        @Override
        public final boolean test(LocalSource o) {
            return o.getFrom() == 3;
        }
    }

    /**
     * Receives one remote query result and passes a merged list to the search processor, under the
     * query this instance was created for.
     */
    private final class QuerySubmitter implements SourcesLoadedListener {
        private List<LocalSource> lastQueryResult = new ArrayList<>();
        private final String query;
        private final Collection<LocalSource> alreadyExistingItems;
        private final SearchProcessor<LocalSource> searchProcessor;

        private QuerySubmitter(String query, Collection<LocalSource> alreadyExistingItems, SearchProcessor<LocalSource> searchProcessor) {
            this.query = query;
            this.alreadyExistingItems = alreadyExistingItems;
            this.searchProcessor = searchProcessor;
        }

        @Override
        public void onSourcesLoaded(List<LocalSource> ret) {
            loadWithPlaceholderView.loadCompleted();
            sourcesList.setVisibility(View.VISIBLE);

            // The list is rebuilt on each call: the seed items come first, then each remote result
            // that is not already present.
            lastQueryResult.clear();
            lastQueryResult.addAll(alreadyExistingItems);

            // A result is a duplicate if it shares a non-null id, or any remote id, with an entry
            // already in the list. Accepted results are appended as the loop runs, so repeats
            // inside ret are dropped too. Example: seeds [A(id 1)] and ret [B(id 1), C(remote x),
            // D(remote x)] give [A, C].
            for (LocalSource source : ret) {
                boolean already = false;
                for (LocalSource localSource : lastQueryResult) {
                    if (localSource.getId() != null && source.getId() != null && source.getId().equals(localSource.getId())) {
                        already = true;
                        break;
                    }

                    // The label lets a remote-id match leave both inner loops at once. The outer
                    // scan keeps going, but already stays true.
                    lbl:
                    for (LocalSource.RemoteSourceId remoteId1 : source.getRemoteIds()) {
                        for (LocalSource.RemoteSourceId remoteId2 : localSource.getRemoteIds()) {
                            if (remoteId2.getId().equals(remoteId1.getId())) {
                                already = true;
                                break lbl;
                            }
                        }
                    }
                }

                if (!already)
                    lastQueryResult.add(source);
            }

            searchProcessor.setDataFromProvider(query, lastQueryResult);
        }

        @Override
        public void onSourcesLoadFailed(List<LocalSource> ret) {
            if (NetworkChangeNotifier.isOnline())
                loadWithPlaceholderView.loadFailed(ErrorIconView.Error.DEFAULT, false);
            else
                loadWithPlaceholderView.loadFailed(ErrorIconView.Error.NO_NETWORK, false);

            sourcesList.setVisibility(View.GONE);
            lastQueryResult.clear();
        }
    }

    /**
     * Answers the search processor from itemsCollection. It returns the whole cache for an empty
     * query, or the top sources plus a remote query for any other text.
     */
    private final class LocalSourceDataProvider implements SearchProcessor.DataProvider<LocalSource> {
        @Override
        public final void requestDataFromProvider(SearchProcessor<LocalSource> processor, String query) {
            // With nothing cached there is no answer yet. getVisibleSources(true) reloads, and on
            // success it re-runs the search box's current query, which arrives back here with
            // data.
            if (ArraysCollectionsUtil.isEmpty(itemsCollection)) {
                AddFeedSourceActivity.this.getVisibleSources(true);
            } else {
                if (TextUtils.isEmpty(query))
                    processor.setDataFromProvider(query, itemsCollection);
                else {
                    // Top sources are kept in the results next to the remote search matches.
                    Predicate<LocalSource> filter = new TopSourcesFilter();
                    List<LocalSource> topSources = new ArrayList<>();
                    for (LocalSource source : itemsCollection)
                        if (filter.test(source))
                            topSources.add(source);
                    // Remote matches arrive in QuerySubmitter, which places them after the top
                    // sources.
                    Reco.getInstance(AddFeedSourceActivity.this).querySources("AddFeedSourceActivity", query, new QuerySubmitter(query, topSources, processor));
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeController.get(this).bindActivity(this);
        setContentView(R.layout.a_add_feed_source);

        loadWithPlaceholderView = (LoadWithPlaceholderView) findViewById(R.id.loading_with_placeholder);
        loadWithPlaceholderView.setOnBtnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Retry loads categories first and then asks for sources with false, so an empty
                // answer shows an error instead of retrying again.
                loadWithPlaceholderView.startLoad(false);
                sourcesList.setVisibility(View.GONE);

                Reco.getInstance(AddFeedSourceActivity.this).getVisibleCategories(new CategoriesLoadListener() {
                    @Override
                    public final void onCategoriesLoaded(List<Category> ret) {
                        getVisibleSources(false);
                    }

                    @Override
                    public final void onCategoriesLoadFailed(List<Category> ret) {
                        if (NetworkChangeNotifier.isOnline())
                            loadWithPlaceholderView.loadFailed(ErrorIconView.Error.DEFAULT, false);
                        else
                            loadWithPlaceholderView.loadFailed(ErrorIconView.Error.NO_NETWORK, false);

                        sourcesList.setVisibility(View.GONE);
                        // Clearing the cache makes the next query start a fresh load through the
                        // provider.
                        itemsCollection.clear();
                    }
                });
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onBackPressed();
            }
        });
        android.support.v7.app.ActionBar ab = getDelegate().getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        sourcesList = (MailRuAutofitRecyclerView) findViewById(R.id.feed_sources_list);
        // The first adapter has no predecessor, so its changedIds starts empty.
        BaseAdapter adapter = new NotSearchingAdapter(this, null);
        sourcesList.setAdapter(adapter);

        // Grid layout for the grouped view; itemsReady swaps in a linear manager while a query is
        // active.
        sourcesList.setLayoutManager(createLayoutManager(this, adapter));

        sourcesList.addItemDecoration(new DividerDecoration(new DividerDecoration.BaseDividerRule(Gravity.BOTTOM), 10));

        searchBox = (SimpleMailRuSearchView) findViewById(R.id.search_box);

        // Focus is cleared on a later animation frame, after onCreate has returned.
        searchBox.postOnAnimation(new Runnable() {
            @Override
            public final void run() {
                searchBox.clearFocus();
            }
        });

        // Submit and every text change both go to the processor, so the results refresh as the
        // user types.
        searchBox.onQueryTextListener = new SimpleMailRuSearchView.OnQueryTextListener() {
            @Override
            public final boolean onQueryTextSubmit(String query) {
                searchProcessor.query(query);
                return true;
            }

            @Override
            public final boolean onQueryTextChange(String newQuery) {
                searchProcessor.query(newQuery);
                return true;
            }
        };
        searchBox.setHint(R.string.add_source_search_hint);

        sourcesEditingMenuHelper = new SourcesEditingMenuHelper(this);
        // Lets the helper call back into updateUiOnSourcesCleared on this activity.
        sourcesEditingMenuHelper.UIUpdater = this;

        // Passing true allows one fallback to loading categories if the first source list comes
        // back empty.
        getVisibleSources(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GoogleExternalAnalytics.getInstance().screenView("feed_settings_add_source");
    }

    /**
     * Loads the visible sources into itemsCollection and then re-runs the current query. An empty
     * answer with tryToGetFromRemote set loads categories and calls again with false, so the
     * fallback happens at most once per chain. An empty answer with false, or any failure, shows
     * an error chosen by connectivity.
     */
    final void getVisibleSources(final boolean tryToGetFromRemote) {
        loadWithPlaceholderView.startLoad(false);
        sourcesList.setVisibility(View.GONE);

        Reco.getInstance(AddFeedSourceActivity.this).getVisibleSources(new SourcesLoadedListener() {
            @Override
            public final void onSourcesLoaded(List<LocalSource> ret) {
                if (ArraysCollectionsUtil.isEmpty(ret)) {
                    if (tryToGetFromRemote) {
                        loadWithPlaceholderView.startLoad(false);
                        sourcesList.setVisibility(View.GONE);
                        Reco.getInstance(AddFeedSourceActivity.this).getVisibleCategories(new CategoriesLoadListener() {
                            @Override
                            public final void onCategoriesLoaded(List<Category> ret1) {
                                getVisibleSources(false);
                            }

                            @Override
                            public final void onCategoriesLoadFailed(List<Category> ret1) {
                                if (NetworkChangeNotifier.isOnline())
                                    loadWithPlaceholderView.loadFailed(ErrorIconView.Error.DEFAULT, false);
                                else
                                    loadWithPlaceholderView.loadFailed(ErrorIconView.Error.NO_NETWORK, false);

                                sourcesList.setVisibility(View.GONE);
                                itemsCollection.clear();
                            }
                        });
                    } else {
                        if (NetworkChangeNotifier.isOnline())
                            loadWithPlaceholderView.loadFailed(ErrorIconView.Error.DEFAULT, false);
                        else
                            loadWithPlaceholderView.loadFailed(ErrorIconView.Error.NO_NETWORK, false);

                        sourcesList.setVisibility(View.GONE);
                    }
                } else {
                    loadWithPlaceholderView.loadCompleted();
                    sourcesList.setVisibility(View.VISIBLE);

                    itemsCollection.clear();
                    // The cache is replaced rather than merged, so a reload keeps no stale
                    // entries.
                    itemsCollection.addAll(ret);

                    // Re-querying with the box's current text runs the new cache through the
                    // processor, so the list matches whatever the user has typed in the meantime.
                    searchProcessor.query(searchBox.getText().toString());
                }
            }

            @Override
            public final void onSourcesLoadFailed(List<LocalSource> ret) {
                if (NetworkChangeNotifier.isOnline())
                    loadWithPlaceholderView.loadFailed(ErrorIconView.Error.DEFAULT, false);
                else
                    loadWithPlaceholderView.loadFailed(ErrorIconView.Error.NO_NETWORK, false);

                sourcesList.setVisibility(View.GONE);
                itemsCollection.clear();
            }
        });
    }

    @Override
    public void onBackPressed() {
        UiUtils.hideKeyboard(searchBox);
        Intent intent = new Intent();
        // The extra is true only when changedIds is non-empty. Toggling the same source twice
        // cancels out, so including and then excluding one source reports no changes.
        intent.putExtra(HAS_CHANGES_EXTRA, !adapter().changedIds.isEmpty());
        // The result must be set before super.onBackPressed, which finishes the activity.
        setResult(RESULT_OK, intent);

        super.onBackPressed();
    }

    @Override
    public final void updateUiOnSourcesCleared() {
        BaseAdapter adapter = adapter();
        adapter.updateSources(Reco.getInstance(this).deselectAll());
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return sourcesEditingMenuHelper.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        BaseAdapter adapter = adapter();

        List<LocalSource> sources = new ArrayList<>();
        for (Object tmp : adapter.items) {
            GroupsAdapter.Item groupItem = (GroupsAdapter.Item) tmp;
            if (groupItem.type == 2)
                sources.add((LocalSource) groupItem.data);
        }

        boolean hasAnySources = false;
        for (LocalSource source : sources)
            if (source.isIncluded()) {
                hasAnySources = true;
                break;
            }

        SourcesEditingMenuHelper.onPrepareMenuItem(menu, hasAnySources);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Unbinding pairs with the bindActivity call in onCreate.
        ThemeController.get(this).unbindActivity(this);
        adapter().changedIds.clear();

        super.onDestroy();
    }

    /**
     * Builds a one-column grid whose span lookup gives header rows (view type 1) the full span
     * count.
     */
    private static GridLayoutManager createLayoutManager(Context ctx, final BaseAdapter adapter) {
        final GridLayoutManager manager = new GridLayoutManager(ctx, 1);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // headers take the whole row
                return adapter.getItemViewType(position) == 1 ? manager.getSpanCount() : 1;
            }
        });

        return manager;
    }

    /**
     * Casts the list's current adapter. Each adapter this class sets on sourcesList is a
     * BaseAdapter subclass.
     */
    private BaseAdapter adapter() {
        return (BaseAdapter) sourcesList.getAdapter();
    }

    @Override
    public final void itemsReady(final String query, final List<LocalSource> items) {
        BaseAdapter oldAdapter = (BaseAdapter) sourcesList.getAdapter();
        RecyclerView.LayoutManager oldManager = sourcesList.getLayoutManager();

        if (TextUtils.isEmpty(query)) {
            if (oldAdapter.getClass() != NotSearchingAdapter.class)
                sourcesList.setAdapter(new NotSearchingAdapter(this, oldAdapter));

            if (oldManager.getClass() != GridLayoutManager.class)
                sourcesList.setLayoutManager(createLayoutManager(sourcesList.getContext(), (BaseAdapter) sourcesList.getAdapter()));
        } else {
            if (oldAdapter.getClass() != SearchingAdapter.class)
                sourcesList.setAdapter(new SearchingAdapter(this, (BaseAdapter) sourcesList.getAdapter()));

            if (oldManager.getClass() != LinearLayoutManager.class)
                sourcesList.setLayoutManager(new LinearLayoutManager(sourcesList.getContext(), LinearLayoutManager.VERTICAL, false));
        }

        BaseAdapter newAdapter = (BaseAdapter) sourcesList.getAdapter();

        // The items are applied after the swap so they land in whichever adapter is now shown. The
        // placeholder is then dismissed, because results can arrive while a load indicator is up.
        newAdapter.updateSources(items);
        newAdapter.notifyDataSetChanged();
        loadWithPlaceholderView.loadCompleted();
        sourcesList.setVisibility(View.VISIBLE);
    }

    /**
     * Opens this screen for a result with request code 1931, scaling up from the bounds of from
     * when a view is given.
     */
    public static void startMe(Fragment fragment, View from) {
        Intent intent = new Intent(fragment.getActivity(), AddFeedSourceActivity.class);

        Bundle opts = null;
        if (from != null)
            opts = android.support.v4.app.ActivityOptionsCompat.makeScaleUpAnimation(from, 0, 0, from.getWidth(), from.getHeight()).toBundle();

        // The animation bundle is used only on Jelly Bean or later and only when a view was
        // supplied; otherwise the plain call runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && opts != null)
            fragment.startActivityForResult(intent, 1931, opts);
        else
            fragment.startActivityForResult(intent, 1931);
    }

    /**
     * Shared base for both list modes. It owns the set of toggled ids and the include/exclude
     * logic, while subclasses decide how rows are grouped and drawn.
     */
    abstract static class BaseAdapter<HEADER_TYPE> extends GroupsAdapter<HEADER_TYPE, LocalSource> {
        /**
         * Holds ids toggled an odd number of times. Adding an id that is already present removes
         * it, so the set holds only net changes.
         */
        Set<Long> changedIds = new HashSet<>();

        private BaseAdapter(BaseAdapter oldCopy) {
            // Copying from the adapter being replaced keeps the change set across switches between
            // grid and search list.
            if (oldCopy != null)
                changedIds = new HashSet<>(oldCopy.changedIds);
        }

        /**
         * @return the source's inclusion state after the call. While the confirm dialog is open
         * the source is still included; a confirmed removal then regroups the list.
         */
        final boolean setSourceIncluded(final Context context, final LocalSource source, boolean include) {
            // Stays true unless the removal is deferred to a dialog, so changedIds is toggled only
            // for changes that have already been made.
            boolean success = true;

            if (include) {
                Analytics.getInstance().track(new SourceAdded(source.getTitle()));
                Reco.getInstance(context).addSource(source);
            } else {
                // A true result from the helper means it showed the confirm dialog and the removal
                // waits for its click. A false result removes the source at once.
                if (!RecoHelper.showLastSourceDisabledDialog(context, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        Reco.getInstance(context).removeSource(source);
                        if (changedIds.contains(source.getId()))
                            changedIds.remove(source.getId());
                        else
                            changedIds.add(source.getId());
                        // Rebuilds from the source rows currently shown, so the subclass can
                        // regroup them now that the source is out.
                        List<LocalSource> shown = new ArrayList<>();
                        for (Item item : items)
                            if (item.type == ADAPTER_ITEM) shown.add((LocalSource) item.data);
                        updateSources(shown);
                        notifyDataSetChanged();
                    }
                })) {
                    Reco.getInstance(context).removeSource(source);
                } else
                    success = false;
            }

            if (success) {
                // Example: toggling id 5 on an empty set gives {5}, and toggling it again gives
                // {}, so onBackPressed reports no change.
                if (changedIds.contains(source.getId()))
                    changedIds.remove(source.getId());
                else
                    changedIds.add(source.getId());
            }

            return source.isIncluded();
        }

        void updateSources(Collection<LocalSource> src) {
            // Default layout, used by the search list: no headers, and all sources in one group in
            // the given order.
            clear();
            addAllToTheLastGroup(src);
        }
    }

    /**
     * Grid adapter with two groups, each led by a header: included first, not included second. The
     * headers carry string resource ids.
     */
    static final class NotSearchingAdapter extends BaseAdapter<Integer> {
        private final int itemIconSize;
        private final int itemIconStrokeSize;
        private final int strokeColor;

        private NotSearchingAdapter(final Context ctx, final BaseAdapter oldCopy) {
            super(oldCopy);

            this.itemIconSize = ctx.getResources().getDimensionPixelSize(R.dimen.feed_settings_add_source_item_icon_size);
            this.itemIconStrokeSize = ctx.getResources().getDimensionPixelSize(R.dimen.feed_settings_add_source_item_icon_stroke_size);
            this.strokeColor = ContextCompat.getColor(ctx, R.color.feed_settings_add_source_icon_stroke_color);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.v_add_feed_source_divider, parent, false)) {
            };
        }

        @Override
        public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, Integer data) {
            ((TextView) holder.itemView).setText(data);    //v_add_feed_source_divider
        }

        @Override
        public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
            CornerButtonPictureView view = new CornerButtonPictureView(parent.getContext());
            view.setIconStroke(itemIconStrokeSize, strokeColor).setIconSize(itemIconSize)
                    .setCornersRadius(parent.getResources().getDimensionPixelSize(R.dimen.feed_settings_add_source_corner_rad))
                    .setShouldBalanceView(true)
                    .setIconDrawable(R.drawable.ic_feed_sources_check, ImageView.ScaleType.FIT_CENTER)
                    .setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Rows start with the check button hidden; binding shows it for included sources.
            return new ViewHolder(view.setButtonVisible(false, false));
        }

        @Override
        public final void onBindItemViewHolder(RecyclerView.ViewHolder v, final LocalSource source) {
            final ViewHolder holder = (ViewHolder) v;

            // Glide target for the row image. When the bitmap arrives it also repaints the icon
            // and row background with the source colour, and picks white or dark title text
            // depending on whether that colour is dark.
            final ImageViewTarget<Bitmap> simpleImageTarget = new ImageViewTarget<Bitmap>(holder.itemView().image) {
                @Override
                protected final void setResource(Bitmap resource) {
                    view.setImageBitmap(resource);
                    holder.itemView().setIconBackgroundColor(source.getBackgroundColor(), true);
                    holder.itemView().setBackgroundColor(source.getBackgroundColor());

                    final int color;
                    if (GenerationUtils.isDark(source.getBackgroundColor()))
                        color = ContextCompat.getColor(view.getContext(), R.color.ntp_text_white);
                    else
                        color = ContextCompat.getColor(view.getContext(), R.color.ntp_text_dark);
                    holder.itemView().setTitleTextColor(color);
                }

                @Override
                public final void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    // Clears the old bitmap so a recycled row does not show the previous source's
                    // image while the new one loads.
                    view.setImageBitmap(null);
                }
            };

            // Waits for the target's measured size, then requests an image as large as the bigger
            // side.
            simpleImageTarget.getSize(new SizeReadyCallback() {
                @Override
                public void onSizeReady(int width, int height) {
                    RecoHelper.loadImage(holder.itemView().getContext(), simpleImageTarget, source, Math.max(width, height));
                }
            });

            // The background colour is applied right away, before the image has loaded.
            holder.itemView().setIconBackgroundColor(source.getBackgroundColor(), true);
            holder.itemView().setBackgroundColor(source.getBackgroundColor());

            holder.itemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Reads the source at the holder's current position, since rows may have moved
                    // after binding.
                    final int position = holder.getAdapterPosition();
                    LocalSource source = (LocalSource) getItem(position);
                    boolean included = !source.isIncluded();
                    // A removal that waits for the confirm dialog leaves the row where it is.
                    if (setSourceIncluded(v.getContext(), source, included) != included)
                        return;
                    holder.itemView().setButtonVisible(included, true);

                    // Group 0 is the included group and group 1 the not-included group, matching
                    // the header order that updateSources adds.
                    final int toGroup = included ? 0 : 1;

                    int gInd = 0;
                    int iInd = 0;

                    // move the item into the target group
                    int result = -1;
                    // Finds the first row after the target group's header. Example: in [H0, a, b,
                    // H1, c, d], including c (position 4) stops at H0 with iInd 1, giving [H0, c,
                    // a, b, H1, d]. Excluding a (position 1) stops at H1 with iInd 4, and the
                    // minus one makes up for removing a from above the target, giving [H0, b, H1,
                    // a, c, d].
                    for (Item item : items) {
                        if (item.type == 1)
                            gInd++;

                        iInd++;
                        if ((gInd - 1) == toGroup) {
                            int targetIndex = toGroup == 0 /*means included*/ ? iInd : (iInd - 1);

                            result = targetIndex;

                            items.add(targetIndex, items.remove(position));
                            break;
                        }
                    }

                    // Moves the row with an animation instead of rebuilding the groups.
                    notifyItemMoved(position, result);
                }
            });

            holder.itemView().setTitle(source.getTitle());
            holder.itemView().setButtonVisible(source.isIncluded(), false);
        }

        @Override
        final void updateSources(Collection<LocalSource> src) {
            clear();

            Map<Boolean, List<LocalSource>> groups = new HashMap<>();
            groups.put(true, new ArrayList<LocalSource>());
            groups.put(false, new ArrayList<LocalSource>());

            for (LocalSource s : src)
                groups.get(s.isIncluded()).add(s);

            addHeader(R.string.included_group_title);

            addAllToTheLastGroup(groups.get(true));

            addHeader(R.string.not_included_group_title);

            addAllToTheLastGroup(groups.get(false));
        }

        static final class ViewHolder extends MailRuAutofitRecyclerView.ViewHolder<CornerButtonPictureView> {
            public ViewHolder(CornerButtonPictureView v) {
                super(v);
            }
        }
    }

    /**
     * Flat list for search results. It keeps a reference to the activity so it can add newly
     * included sources to that activity's cache.
     */
    static final class SearchingAdapter extends BaseAdapter {
        AddFeedSourceActivity addFeedSourceActivity;

        private SearchingAdapter(AddFeedSourceActivity addFeedSourceActivity, BaseAdapter oldCopy) {
            super(oldCopy);
            this.addFeedSourceActivity = addFeedSourceActivity;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            // Headers are not among this adapter's rows, so asking for one throws.
            throw new UnsupportedOperationException("No headers in searching adapter");
        }

        @Override
        public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, Object data) {
            throw new UnsupportedOperationException("No headers in searching adapter");
        }

        @Override
        public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.v_add_source_list_item, parent, false));
        }

        @Override
        public final void onBindItemViewHolder(RecyclerView.ViewHolder v, final Object data) {
            final LocalSource source = (LocalSource) data;
            final ViewHolder holder = (ViewHolder)v;
            final Context context = holder.itemView.getContext();

            ViewUtils.setTextWithVisibility(holder.title, source.getTitle());

            // Uses the image target owned by the row's TitledImageView and loads the image at the
            // larger measured side.
            final Target<Bitmap> simpleImageTarget = holder.icon.simpleImageTarget;

            simpleImageTarget.getSize(new SizeReadyCallback() {
                @Override
                public void onSizeReady(int width, int height) {
                    RecoHelper.loadImage(holder.itemView.getContext(), simpleImageTarget, source, Math.max(width, height));
                }
            });

            holder.icon.setSelected(source.isIncluded(), false);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the grid, there is no early return on a pending dialog. The icon is
                    // redrawn from isIncluded afterwards, so it shows the state as it stands.
                    final LocalSource source = (LocalSource) getItem(holder.getAdapterPosition());
                    final boolean included = !source.isIncluded();

                    // A newly included source that came only from the remote search is added to
                    // itemsCollection, so it appears in the grid once the query is cleared.
                    if (setSourceIncluded(context, source, included) && !addFeedSourceActivity.itemsCollection.contains(source))
                        addFeedSourceActivity.itemsCollection.add(source);

                    holder.icon.setSelected(source.isIncluded(), true);
                }
            });
        }

        static final class ViewHolder extends RecyclerView.ViewHolder {
            TitledImageView icon;
            TextView title;

            public ViewHolder(View view) {
                super(view);

                icon = (TitledImageView) view.findViewById(R.id.source_icon);
                icon.additionalIconStrokeMultiplier = 2;
                icon.setShouldUseOverlayOnSelected(true);

                title = (TextView) view.findViewById(R.id.source_title);
            }
        }
    }
}
