/*
 * Shows the feed-source settings as one vertical list: a fixed add-source row followed by one
 * swipeable row per included source. The fragment builds a MultiAdapter that holds a single-view
 * adapter for the button and the nested Adapter stored under key 1. It then asks Reco for the
 * included sources, which arrive through onSourcesLoaded or onSourcesLoadFailed and replace the
 * nested list. Swiping a row reveals an underlying view, and clicking that view drops the source
 * locally and hands it to OnSourceRemovedListener, which removes it from Reco. Swipe offsets live
 * in one StatesList shared by all rows, so recycled views restore them on bind.
 */
package org.chromium.chrome.browser.ntp.feed.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.List;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.ntp.feed.SourcesEditingMenuHelper;
import org.chromium.chrome.browser.ntp.feed.activities.AddFeedSourceActivity;
import org.chromium.chrome.browser.util.RecoHelper;
import org.chromium.chrome.browser.util.ThemeController;
import org.chromium.chrome.browser.widget.DividerDecoration;
import org.chromium.chrome.browser.widget.MailRuAutofitRecyclerView;
import org.chromium.chrome.browser.widget.adapters.MultiAdapter;
import org.chromium.chrome.browser.widget.adapters.NestedAdapter;
import org.chromium.chrome.browser.widget.adapters.ParentAdapter;
import org.chromium.chrome.browser.widget.adapters.SingleViewAdapter;
import org.chromium.chrome.browser.widget.controller.SwipeController;

import ru.pelraro.reco.api.Reco;
import ru.pelraro.reco.api.callbacks.SourcesLoadedListener;
import ru.pelraro.reco.api.entities.LocalSource;

/**
 * Acts as the SourcesLoadedListener for Reco queries and, through updateUiOnSourcesCleared, as the
 * UIUpdater for SourcesEditingMenuHelper.
 */
public final class SourcesFragment extends Fragment implements SourcesEditingMenuHelper.UIUpdater, SourcesLoadedListener {

    /**
     * Holds the button adapter and, under key 1, the sources Adapter; it is null until
     * onViewCreated, so sourcesAdapter() must not run before then.
     */
    private MultiAdapter adapter;
    private RecyclerView sourcesList;

    public SourcesFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The RecyclerView is the fragment's whole view, and onViewCreated reaches it through this
        // field rather than through its view parameter.
        sourcesList = new MailRuAutofitRecyclerView(getContext());
        sourcesList.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sourcesList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // A bottom-gravity divider rule draws a themed line under each row.
        sourcesList.addItemDecoration(new DividerDecoration(new DividerDecoration.BaseDividerRule(Gravity.BOTTOM), getResources().getDimensionPixelSize(R.dimen.feed_settings_sources_divider_size)).setDividerColor(ThemeController.getDividersPrimaryColor(getActivity())));
        sourcesList.setBackgroundColor(ThemeController.getThemeSecondaryColor(this.getActivity()));
        return this.sourcesList;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built here rather than in onCreateView, so every callback that calls sourcesAdapter()
        // depends on this method having run.
        this.adapter = new MultiAdapter(MultiAdapter.Order.PUT_ORDER);

        // The button reuses the same factory as the source rows, so it has the same height,
        // padding and colours.
        TextView addSourceButton = Adapter.createItemView(sourcesList);
        addSourceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                AddFeedSourceActivity.startMe(SourcesFragment.this, null);
            }
        });
        int textColor = ThemeController.getTextSecondaryColor(getActivity());
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_add_source);
        int iconSize = getResources().getDimensionPixelSize(R.dimen.feed_settings_sources_icon_size);
        // SRC_IN tinting makes the icon take the secondary text colour, so it matches the button
        // label set below.
        drawable.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
        drawable.setBounds(0, 0, iconSize, iconSize);
        Adapter.ViewHolder.setImage(addSourceButton, drawable);
        addSourceButton.setText(this.getResources().getString(R.string.sources_add_source));
        addSourceButton.setTextColor(textColor);
        addSourceButton.setGravity(Gravity.CENTER_VERTICAL);
        // Put first and with no key, so it comes before the sources adapter; only the sources
        // adapter is later looked up by key.
        adapter.putAdapter(new SingleViewAdapter(addSourceButton));

        Adapter sourcesAdapter = new Adapter();
        sourcesAdapter.onSourceRemovedListener = new Adapter.OnSourceRemovedListener() {
            @Override
            public final void onRemoved(final LocalSource source) {
                // When RecoHelper shows its dialog, the removal waits for the dialog's click; when
                // it returns false, the source is removed straight away. In both paths the row has
                // already left the local list in ViewHolder.onClick.
                if (!RecoHelper.showLastSourceDisabledDialog(SourcesFragment.this.getContext(), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        Reco.getInstance(SourcesFragment.this.getActivity()).removeSource(source);
                    }
                })) {
                    Reco.getInstance(SourcesFragment.this.getActivity()).removeSource(source);
                }
            }
        };
        // Key 1 is the lookup key used by sourcesAdapter(), so the two must stay equal.
        adapter.putAdapter(1, sourcesAdapter);

        sourcesList.setAdapter(adapter);
        // This fragment is the listener, so the result returns through onSourcesLoaded or
        // onSourcesLoadFailed.
        Reco.getInstance(getContext()).getIncludedSources(this);
        // Asks the activity to rebuild its options menu now that the list exists.
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onSourcesLoaded(List<LocalSource> sourceList) {
        Adapter sourcesAdapter = sourcesAdapter();
        // The size is read before clearing, because after clear() it would be 0 and the diff below
        // could not be computed.
        int oldSize = sourcesAdapter.sources.size();
        int newSize = sourceList.size();
        sourcesAdapter.sources.clear();
        sourcesAdapter.sources.addAll(sourceList);
        // With 3 old and 5 new rows, rows 0 to 2 are redrawn and 2 rows are inserted at 3; with 5
        // old and 2 new, rows 0 to 1 are redrawn and 3 rows are removed from 2. Equal sizes take
        // the else branch and remove 0 rows.
        if (newSize > oldSize) {
            sourcesAdapter.notifyItemRangeChanged(0, oldSize);
            sourcesAdapter.notifyItemRangeInserted(oldSize, newSize - oldSize);
        } else {
            sourcesAdapter.notifyItemRangeChanged(0, newSize);
            sourcesAdapter.notifyItemRangeRemoved(newSize, oldSize - newSize);
        }
    }

    @Override
    public void onSourcesLoadFailed(List<LocalSource> sourceList) {
        // A failure is handled like a success: the list that comes with it replaces the rows
        // through the same diff.
        Adapter sourcesAdapter = sourcesAdapter();
        int oldSize = sourcesAdapter.sources.size();
        int newSize = sourceList.size();
        sourcesAdapter.sources.clear();
        sourcesAdapter.sources.addAll(sourceList);
        if (newSize > oldSize) {
            sourcesAdapter.notifyItemRangeChanged(0, oldSize);
            sourcesAdapter.notifyItemRangeInserted(oldSize, newSize - oldSize);
        } else {
            sourcesAdapter.notifyItemRangeChanged(0, newSize);
            sourcesAdapter.notifyItemRangeRemoved(newSize, oldSize - newSize);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only for request code 1931 with RESULT_OK; a result with no changes extra counts
        // as changed, because the default passed is true.
        if (requestCode == 1931 &&
                resultCode == Activity.RESULT_OK && data.getBooleanExtra("org.chromium.chrome.browser.ntp.feed.activities.AddFeedSourceActivity.HAS_CHANGES_EXTRA", true)) {
            Reco.getInstance(getContext()).getIncludedSources(this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private Adapter sourcesAdapter() {
        // The cast holds because key 1 is filled with an Adapter in onViewCreated.
        return (Adapter) adapter.get(1);
    }

    @Override
    public void updateUiOnSourcesCleared() {
        Adapter sourcesAdapter = sourcesAdapter();
        // Counted before clearing, since getItemCount reads the same list and would return 0
        // afterwards.
        int oldCount = sourcesAdapter.getItemCount();
        sourcesAdapter.sources.clear();
        sourcesAdapter.notifyItemRangeRemoved(0, oldCount);
    }

    static final class Adapter extends RecyclerView.Adapter implements NestedAdapter {

        /**
         * Backing list for the rows. It is replaced in place by the fragment's load callbacks and
         * shrunk by ViewHolder.onClick.
         */
        List<LocalSource> sources = new ArrayList<>();
        /**
         * Set through initWithParent, and used in ViewHolder.onClick to turn the holder's
         * top-level position into an index into sources.
         */
        ParentAdapter parentAdapter;
        /**
         * May be null, in which case a clicked source is only dropped from the list.
         */
        OnSourceRemovedListener onSourceRemovedListener;

        /**
         * One instance is shared by every SwipeController this adapter creates, so a row's offset
         * survives when its view is recycled.
         */
        SwipeController.StatesList statesList = new SwipeController.StatesList();

        @Override
        public void initWithParent(ParentAdapter parentAdapter) {
            this.parentAdapter = parentAdapter;
        }

        @Override
        public int getItemCount() {
            return this.sources.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each holder gets a fresh front TextView and underlying view paired in its own
            // SwipeController.
            View underlyingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.v_underlying_delete_source, parent, false);
            SwipeController swipeController = new SwipeController(Adapter.createItemView(parent), underlyingView);
            swipeController.statesList = statesList;

            return new ViewHolder(swipeController, parent, this);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            SwipeController swipeController = viewHolder.swipeController;
            View itemView = viewHolder.itemView;
            // The tag read here is the front TextView, stored by buildItemLayout, so this is the
            // view that slides.
            if (itemView != null) {
                itemView.setOnTouchListener(swipeController);
                View frontView = (View) itemView.getTag();
                // Restore the swipe offset saved for this position; 0 means not swiped
                short offsetState;
                if (swipeController.statesList == null) {
                    offsetState = 0;
                } else {
                    // States are keyed by the holder's adapter position in the top-level list, not
                    // by the index into sources.
                    Short savedState = swipeController.statesList.states.get(swipeController.positionProvider.getPositionForSwipeController());
                    if (savedState == null) {
                        offsetState = 0;
                    } else {
                        offsetState = savedState;
                    }
                }
                if (frontView != null) {
                    if (offsetState == 0) {
                        frontView.setTranslationX(0.0F);
                    } else {
                        // A nonzero state shows the row fully open, shifted left by the
                        // controller's maximum offset so the underlying view shows.
                        frontView.setTranslationX(-swipeController.maxOffsetWidth);
                    }
                }
                // Keeps the controller's state in step with the translation just applied.
                swipeController.setState(offsetState);
            }
            LocalSource source = this.sources.get(position);
            int imageSize = viewHolder.itemView().getResources().getDimensionPixelSize(R.dimen.feed_settings_sources_icon_size);
            // The holder's single target sets the placeholder, the loaded icon or the error
            // drawable on the row as the load moves on.
            RecoHelper.loadImage(viewHolder.itemView.getContext(), viewHolder.target, source, imageSize);
            viewHolder.itemView().setText(source.getTitle());
        }

        /**
         * Links a SwipeController to its row, reports the row's position for swipe-state lookup,
         * and handles clicks on the underlying view.
         */
        static final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SwipeController.PositionProvider {

            private final SimpleTarget<Bitmap> target;
            private SwipeController swipeController;
            private Adapter adapter;

            public ViewHolder(SwipeController swipeController, ViewGroup parent, Adapter adapter) {
                super(buildItemLayout(swipeController, parent));

                // Each callback of the target writes its drawable as the row's left compound
                // drawable through setImage.
                target = new SimpleTarget<Bitmap>() {
                    @Override
                    public final void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        TextView tv = itemView();
                        Resources resources = tv.getResources();
                        BitmapDrawable bd = new BitmapDrawable(resources, resource);
                        setImage(tv, bd);
                    }

                    @Override
                    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
                        setImage(itemView(), errorDrawable);
                    }

                    @Override
                    public final void onLoadStarted(Drawable placeHolderDrawable) {
                        setImage(itemView(), placeHolderDrawable);
                    }
                };
                // Lets the controller look up its saved state by this holder's current position.
                swipeController.positionProvider = this;
                this.swipeController = swipeController;
                this.adapter = adapter;
                // Only the underlying view, shown after a swipe, triggers removal, not the front
                // row.
                swipeController.underlyingView.setOnClickListener(this);
            }

            /**
             * Layers the underlying container, aligned to the end edge, beneath a full-size item
             * container; FrameLayout draws later children on top, so the front TextView covers the
             * underlying view until it is moved.
             */
            private static FrameLayout buildItemLayout(SwipeController swipeController, ViewGroup parent) {
                Context context = parent.getContext();
                FrameLayout outer = new FrameLayout(context);
                outer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                FrameLayout parentContainer = new SwipeController.UnderlyingContainer(swipeController, context);
                FrameLayout.LayoutParams parentContainerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                parentContainerParams.gravity = Gravity.END;
                parentContainer.setLayoutParams(parentContainerParams);
                parentContainer.setId(R.id.underlying_container);
                outer.addView(parentContainer);

                FrameLayout innerContainer = new SwipeController.ItemContainer(context);
                innerContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                innerContainer.setId(R.id.item_view_container);
                outer.addView(innerContainer);

                ((FrameLayout) outer.findViewById(R.id.item_view_container)).addView(swipeController.itemView);

                FrameLayout rootLayout = (FrameLayout) outer.findViewById(R.id.underlying_container);
                // The listener gets the underlying container's layout changes, from which the
                // controller can size its offset.
                rootLayout.addOnLayoutChangeListener(new SwipeController.UnderlyingLayoutListener(swipeController));
                rootLayout.addView(swipeController.underlyingView);
                outer.setOnTouchListener(swipeController);
                // onBindViewHolder reads this tag to find the view it translates.
                outer.setTag(swipeController.itemView);
                return outer;
            }

            public final TextView itemView() {
                return (TextView) swipeController.itemView;
            }

            @Override
            public int getPositionForSwipeController() {
                return getAdapterPosition();
            }

            @Override
            public void onClick(View v) {
                Adapter adapter = this.adapter;
                int parentPosition = this.getAdapterPosition();
                // getAdapterPosition counts the button row, so it is turned into an index into
                // sources before removal.
                int nestedPos = this.adapter.parentAdapter.parentPosToNested(parentPosition);
                LocalSource source = adapter.sources.remove(nestedPos);
                if (adapter.onSourceRemovedListener != null) {
                    // The listener receives the source after it has already left the list.
                    adapter.onSourceRemovedListener.onRemoved(source);
                }
                // The notification uses the nested index, because notifications from this adapter
                // are in its own coordinates.
                adapter.notifyItemRemoved(nestedPos);
                // The saved swipe state is dropped along with the row, under the key it was stored under.
                adapter.statesList.states.remove(parentPosition);
            }


            /**
             * setCompoundDrawablesWithIntrinsicBounds sizes the drawable from its own intrinsic
             * dimensions, with themed padding between icon and text.
             */
            static void setImage(TextView tv, Drawable drawable) {
                Resources resources = tv.getResources();
                int iconPadding = resources.getDimensionPixelSize(R.dimen.feed_settings_sources_item_icon_padding);
                tv.setCompoundDrawablePadding(iconPadding);
                tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }

        }

        /**
         * Gives every row the same fixed height from resources, vertical centring and theme
         * colours; the button row and the source rows both use it.
         */
        static TextView createItemView(ViewGroup parent) {
            TextView view = new TextView(parent.getContext(), null, -1);
            // Full width and a fixed pixel height, so rows line up with the divider spacing.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getResources().getDimensionPixelSize(R.dimen.feed_settings_sources_item_height)));
            int padding = parent.getResources().getDimensionPixelSize(R.dimen.feed_settings_sources_item_padding);
            view.setPadding(padding, 0, padding, 0);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setBackgroundColor(ThemeController.getThemeSecondaryColor(parent.getContext()));
            view.setTextColor(ThemeController.getTextPrimaryColor(parent.getContext()));
            return view;
        }

        /**
         * Called after a source row has been removed from the adapter's list, with the source
         * taken out.
         */
        interface OnSourceRemovedListener {
            void onRemoved(LocalSource source);
        }

    }
}
