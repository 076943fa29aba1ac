/*
 * Shows the recommendation categories as a grid of tiles and lets the user subscribe to or
 * unsubscribe from each by tapping it. onCreateView sets up the grid and the loading placeholder,
 * whose button retries the load; onViewCreated creates the adapter and starts the first load.
 * loadNew needs that adapter, so it must not run before onViewCreated. Reco answers through this
 * fragment's CategoriesLoadListener callbacks, which replace the adapter's whole list and refresh
 * the activity's options menu.
 */
package org.chromium.chrome.browser.ntp.feed.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.analytics.Analytics;
import org.chromium.chrome.browser.analytics.events.rnews.CategoryCheck;
import org.chromium.chrome.browser.analytics.events.rnews.CategoryUncheck;
import org.chromium.chrome.browser.ntp.feed.widgets.LoadWithPlaceholderView;
import org.chromium.chrome.browser.ntp.feed.widgets.TitledImageView;
import org.chromium.chrome.browser.util.ArraysCollectionsUtil;
import org.chromium.chrome.browser.util.GenerationUtils;
import org.chromium.chrome.browser.util.RecoHelper;
import org.chromium.chrome.browser.widget.ColumnCenteringWrapper;
import org.chromium.chrome.browser.widget.DividerDecoration;
import org.chromium.chrome.browser.widget.ErrorIconView;
import org.chromium.chrome.browser.widget.MailRuAutofitRecyclerView;

import ru.pelraro.reco.api.Reco;
import ru.pelraro.reco.api.callbacks.CategoriesLoadListener;
import ru.pelraro.reco.api.entities.Category;

public final class CategoriesFragment extends Fragment implements CategoriesLoadListener {
    /**
     * Run once on the next setUserVisibleHint call, then cleared, so it fires at most once per
     * assignment.
     */
    private Runnable onFragmentVisibleAction = null;
    private CategoriesAdapter adapter;
    private MailRuAutofitRecyclerView categoriesList;
    private LoadWithPlaceholderView loadWithPlaceholderView;

    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.f_categories, viewGroup, false);
        this.categoriesList = (MailRuAutofitRecyclerView) view.findViewById(R.id.list_categories);
        // Starts with two vertical columns; the autofit list derives its column count from
        // maxColumnSize below.
        this.categoriesList.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        int itemMargin = getResources().getDimensionPixelSize(R.dimen.feed_settings_category_item_margin);
        this.categoriesList.addItemDecoration(new DividerDecoration(new DividerDecoration.BaseDividerRule(8388727), itemMargin));
        // Room for one tile plus a margin on each side (the shift doubles the margin): an item
        // width of 100 px and a margin of 8 px give 116 px.
        this.categoriesList.maxColumnSize = getResources().getDimensionPixelSize(R.dimen.feed_settings_category_list_item_width) + (itemMargin << 1);
        this.loadWithPlaceholderView = (LoadWithPlaceholderView) view.findViewById(R.id.loading_with_placeholder);
        // The placeholder's button retries the whole load.
        this.loadWithPlaceholderView.setOnBtnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                CategoriesFragment.this.loadNew();
            }
        });
        return view;
    }

    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.adapter = new CategoriesAdapter(getActivity());
        this.categoriesList.setAdapter(this.adapter);
        loadNew();
    }

    /**
     * Shows the loading state and empties the list before asking Reco, so stale tiles are not
     * shown while waiting; the result arrives later in onCategoriesLoaded or
     * onCategoriesLoadFailed.
     */
    final void loadNew() {
        this.loadWithPlaceholderView.startLoad(true);
        int itemCount = this.adapter.getItemCount();
        if (itemCount > 0) {
            // The list is cleared before the removal is reported, so the adapter's count already
            // matches the notification.
            this.adapter.categoryList.clear();
            this.adapter.notifyItemRangeRemoved(0, itemCount);
        }
        Reco.getInstance(getContext()).getVisibleCategories(this);
    }

    /**
     * Holds the categories in the order Reco returned them; iterating the adapter walks that same
     * list.
     */
    static final class CategoriesAdapter extends RecyclerView.Adapter implements Iterable<Category> {
        List<Category> categoryList = new ArrayList<>();
        private GenerationUtils.ColorPool colorPool = new GenerationUtils.ColorPool();
        Activity activity;

        CategoriesAdapter(Activity activity) {
            this.activity = activity;
        }

        public final int getItemCount() {
            return this.categoryList.size();
        }

        /**
         * Each tile has a fixed height from resources, fills the column width and is wrapped so it
         * is centred in its column.
         */
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            TitledImageView titledImageView = new TitledImageView(viewGroup.getContext());
            titledImageView.setCardElevation(0.0f);
            titledImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewGroup.getResources().getDimensionPixelSize(R.dimen.feed_settings_category_item_size)));
            return new ViewHolder(ColumnCenteringWrapper.wrap(titledImageView, LinearLayout.VERTICAL));
        }

        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            Category category = this.categoryList.get(position);
            holder.itemView().setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    Context context = view.getContext();
                    // The category is looked up by the holder's position at click time, not the
                    // bound position, so the click follows the item if the list changes after
                    // binding.
                    final Category category = CategoriesAdapter.this.categoryList.get(holder.getAdapterPosition());
                    if (Reco.getInstance(context).getSubscribed(category)) {
                        // When the helper returns true, the unsubscribe waits for its dialog
                        // callback, which also finishes the activity; when it returns false, the
                        // unsubscribe happens at once below.
                        boolean showLastCategoryDisabledDialog = RecoHelper.showLastCategoryDisabledDialog(CategoriesAdapter.this.activity, new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialogInterface, int which) {
                                // Analytics is tracked before the subscription change in each of
                                // the three paths.
                                Analytics.getInstance().track(new CategoryUncheck(category.getId()));
                                Reco.getInstance(context).unSubscribe(category);
                                ((TitledImageView) holder.itemView()).setSelected(false, false);
                                CategoriesAdapter.this.activity.finish();
                            }
                        });
                        if (!showLastCategoryDisabledDialog) {
                            Analytics.getInstance().track(new CategoryUncheck(category.getId()));
                            Reco.getInstance(context).unSubscribe(category);
                            ((TitledImageView) holder.itemView()).setSelected(false, true);
                        }
                    } else {
                        // Not subscribed yet, so the tap subscribes without any dialog.
                        Analytics.getInstance().track(new CategoryCheck(category.getId()));
                        Reco.getInstance(context).subscribe(category);
                        ((TitledImageView) holder.itemView()).setSelected(true, true);
                    }
                }
            });
            ((TitledImageView) holder.itemView()).setTitle(category.getTitle()).setImage(category.getImage(), this.colorPool, position).setSelected(Reco.getInstance(holder.itemView().getContext()).getSubscribed(category), false);
        }

        public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
            // Cancels any pending image load into this view, so a late image does not appear in
            // the tile after it is reused for another category.
            Glide.clear(((TitledImageView) ((ViewHolder) viewHolder).itemView()).image);
            super.onViewRecycled(viewHolder);
        }

        public final Iterator<Category> iterator() {
            return this.categoryList.iterator();
        }

        static final class ViewHolder extends MailRuAutofitRecyclerView.ViewHolder<TitledImageView> {
            private ViewHolder(ColumnCenteringWrapper<TitledImageView> columnCenteringWrapper) {
                super(columnCenteringWrapper);
            }
        }
    }

    /**
     * Each visibility change, shown or hidden, consumes the pending one-shot action.
     */
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.onFragmentVisibleAction != null) {
            this.onFragmentVisibleAction.run();
            this.onFragmentVisibleAction = null;
        }
    }
    /**
     * A failed load still shows whatever list Reco passes; only when that list is empty does the
     * placeholder switch from the completed state set by onCategoriesLoaded to the failed state
     * with a retry button.
     */
    public void onCategoriesLoadFailed(List<Category> list) {
        onCategoriesLoaded(list);
        if (ArraysCollectionsUtil.isEmpty(list)) {
            this.loadWithPlaceholderView.loadFailed(ErrorIconView.Error.NO_ERROR, false);
        }

		// getActivity() is null once the fragment is detached, so the menu refresh is skipped
		// then.
		if (getActivity() != null) {
			getActivity().supportInvalidateOptionsMenu();
		}
    }

    @Override
	public void onCategoriesLoaded(List<Category> list) {
		loadWithPlaceholderView.loadCompleted();
		adapter.categoryList.clear();
		adapter.categoryList.addAll(list);
		adapter.notifyDataSetChanged();

		if (getActivity() != null) {
			getActivity().supportInvalidateOptionsMenu();
		}
	}
}
