/*
 * Shows a bottom sheet that lists the available backgrounds horizontally, slides it in and out,
 * and lets the user pick one. While the sheet is attached it registers with the shared
 * BackgroundsModel, and the model calls back with the whole list or with the result of loading one
 * background. A StateController switches the sheet between loading, error and content; the list
 * gets its adapter only in content. The adapter keeps a per-position map of background-loading
 * states that the view holders turn into overlays. If loading a chosen background fails, the
 * adapter reselects the previous one.
 */
package org.chromium.chrome.browser.ntp.background;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.ChromeActivity;
import org.chromium.chrome.browser.database.entities.Background;
import org.chromium.chrome.browser.util.ArraysCollectionsUtil;
import org.chromium.chrome.browser.util.GlassViewController;
import org.chromium.chrome.browser.util.StateController;
import org.chromium.chrome.browser.util.http.LoadException;
import org.chromium.chrome.browser.widget.ColumnCenteringWrapper;
import org.chromium.chrome.browser.widget.DividerDecoration;
import org.chromium.chrome.browser.widget.ErrorIconView;
import org.chromium.net.NetworkChangeNotifier;
import org.chromium.ui.interpolators.BakedBezierInterpolator;

/**
 * The model reports list loads and single background loads through these interfaces, and the glass
 * controller uses GlassListener to report touches.
 */
public class BackgroundSelectorView extends FrameLayout implements BackgroundsModel.BackgroundDrawableTarget, GlassViewController.GlassListener, BackgroundsModel.BackgroundsView {

    public RecyclerView list;
    ProgressBar progressBar;
    public ErrorIconView errorIconView;

    public BackgroundsAdapter adapter;

    public BackgroundsModel backgroundsModel;

    public OnShowHideListener onShowHideListener;

    /**
     * Starts true so that the hide(false) on the first layout takes effect and the sheet begins
     * off screen.
     */
    public boolean isShown = true;

    public BackgroundSelectorView(Context context) {
        super(context);
        init();
    }

    public BackgroundSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BackgroundSelectorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs from every constructor: it inflates the layout, looks up the three child views, and
     * sets up a horizontal fixed-size list with dividers between items and top padding of the same
     * size.
     */
    private void init() {
        inflate(getContext(), R.layout.v_background_selector, this);

        list = (RecyclerView) findViewById(R.id.selector_recycler_view);
        progressBar = (ProgressBar) findViewById(R.id.selector_progress);
        errorIconView = (ErrorIconView) findViewById(R.id.selector_error);

        setBackgroundResource(R.drawable.bg_background_selector);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setHasFixedSize(true);
        list.addItemDecoration(new DividerDecoration(new DividerDecoration.BaseDividerRule(Gravity.START | Gravity.END), getResources().getDimensionPixelSize(R.dimen.background_selector_items_divider
        )));
        list.setPadding(0, getResources().getDimensionPixelSize(R.dimen.background_selector_items_divider), 0, 0);
        // The model comes from the hosting activity's delegate, so the context must be a
        // ChromeActivity or this cast throws.
        backgroundsModel = ((ChromeActivity) getContext()).mailRuChromeActivityDelegate.backgroundsModel;
        adapter = new BackgroundsAdapter(backgroundsModel);
        // Tapping the error icon sets the state back to loading and requests the list again.
        errorIconView.setOnClickListener(new RetryClickListener(this));
    }

    /**
     * Only the first onLayout hides the sheet. Layout params are set by then, and hide uses their
     * height to move the sheet out of sight.
     */
    private boolean isInitialLayout = true;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (isInitialLayout) {
            isInitialLayout = false;

            hide(false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        BackgroundsModel model = backgroundsModel;
        // The model keeps every attached selector. Only the first one adds the shared connection
        // observer, and the last one detached removes it in onDetachedFromWindow, so with several
        // views the observer is added and removed just once.
        model.backgroundsViews.add(this);
        // The first attached view starts listening for connectivity changes
        if (model.backgroundsViews.size() == 1) {
            NetworkChangeNotifier.addConnectionTypeObserver(model.connectionTypeObserver);
        }
        // Each attach starts from the loading state, and the list adapter stays detached until
        // onBackgroundsLoaded switches to content.
        stateController.setState(State.LOADING, true);

        backgroundsModel.addOnBackgroundChangedListener(this);
        GlassViewController.instance.attach(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Hides without animation before leaving the glass controller and the model, so the sheet
        // comes back hidden when it is attached again.
        hide(false);
        GlassViewController.instance.detach(this);

        BackgroundsModel model = backgroundsModel;
        model.backgroundsViews.remove(this);
        // The last detached view stops listening for connectivity changes
        if (model.backgroundsViews.isEmpty()) {
            NetworkChangeNotifier.removeConnectionTypeObserver(model.connectionTypeObserver);
        }
        backgroundsModel.removeOnBackgroundChangedListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * Does nothing if already shown. Slides the sheet back up and asks the model for the list.
     */
    public final void show(boolean animate) {
        if (!isShown) {
            isShown = true;

            // Stops any slide still running so the two animations don't both drive translationY.
            animate().cancel();

            if (animate) {
                // Slides back to translation 0 over 200 ms. ShowOnStartListener makes the view
                // visible when the slide starts, which undoes the GONE an animated hide leaves
                // behind.
                animate().translationY(0)
                        .setInterpolator(BakedBezierInterpolator.FADE_IN_CURVE)
                        .setDuration(200)
                        .setListener(new ShowOnStartListener(this)).start();
            } else {
                setVisibility(VISIBLE);
                setTranslationY(0);
            }
            // The list is requested on every show, not only the first, and the model answers
            // through onBackgroundsLoaded or onBackgroundsLoadFailed.
            backgroundsModel.requestBackgrounds();

            if (onShowHideListener != null) {
                onShowHideListener.onBackgroundSelectorShown();
            }
        }
    }

    /**
     * Does nothing if already hidden. Slides the sheet down by its layout height and tells the
     * listener. Only the animated path also sets it to GONE once the slide ends.
     */
    public final void hide(boolean animate) {
        if (isShown) {
            isShown = false;

            animate().cancel();

            if (animate) {
                animate().translationY(getLayoutParams().height)
                        .setInterpolator(BakedBezierInterpolator.FADE_OUT_CURVE)
                        .setDuration(200)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                setVisibility(GONE);
                            }
                        }).start();
            } else {
                // Without animation the sheet is only moved down by its layout height, and its
                // visibility is left as it is.
                setTranslationY(getLayoutParams().height);
            }

            if (onShowHideListener != null) {
                onShowHideListener.onBackgroundSelectorHidden();
            }
        }
    }

    @Override
    public boolean onGlassInterceptionStarted(MotionEvent event) {
        if (isShown) {
            Rect hitRect = new Rect();
            getHitRect(hitRect);

            // While the sheet is shown, a touch outside its hit rect hides it with animation, and
            // returning true tells the glass controller the touch was used. A touch inside, or any
            // touch while hidden, returns false.
            if (!hitRect.contains((int) event.getX(), (int) event.getY())) {
                hide(true);
                return true;
            }
        }

        return false;
    }

    @Override
    public void onBackgroundLoaded(Background background, BluredBitmapDrawable bitmapDrawable) {
        // The drawable is not used here; the adapter only updates the item state for the current
        // background.
        adapter.onBackgroundLoaded(background);
    }

    @Override
    public void onBackgroundLoadFailed(Background background) {
        adapter.onBackgroundLoadFailed(background);
    }

    @Override
    public void onBackgroundsLoaded(List<Background> backgrounds) {
        stateController.setState(State.CONTENT, false);
        adapter.setBackgroundsList(backgrounds);
    }

    @Override
    public void onBackgroundsLoadFailed(LoadException error) {
        // An error code of -1 shows the no-network icon, and any other code shows the default
        // error icon.
        switch (error.code) {
            case -1:
                errorIconView.setError(ErrorIconView.Error.NO_NETWORK);
                break;
            default:
                errorIconView.setError(ErrorIconView.Error.DEFAULT);
                break;
        }

        stateController.setState(State.ERROR, false);
        // Passing null empties the adapter's list, because setBackgroundsList copies nothing when
        // its input is null or empty.
        adapter.setBackgroundsList(null);
    }

    public interface OnShowHideListener {

        void onBackgroundSelectorShown();

        void onBackgroundSelectorHidden();
    }

    /**
     * When the state changes, each child that exists is faded in or out to match the flags of the
     * new state.
     */
    StateController<State> stateController = new StateController<State>(500)
            .setOnStateChangedListener(new StateController.OnStateChangedListener<State>() {
                @Override
                public void onStateChanged(State state) {
                    if (state != null) {
                        if (list != null) {
                            State.setVisibility(list, state.isContentShown);
                        }
                        if (errorIconView != null) {
                            State.setVisibility(errorIconView, state.isErrorShown);
                        }
                        if (progressBar != null) {
                            State.setVisibility(progressBar, state.isProgressShown);
                        }
                    }
                    // The list gets its adapter only in CONTENT and loses it otherwise, so loading
                    // and error show no stale items.
                    list.setAdapter(state == State.CONTENT ? adapter : null);
                }
            });

    enum State {
        /**
         * Each constant has exactly one of the three flags set, so one child at a time is meant to
         * be visible: list, error icon or progress.
         */
        LOADING(false, false, true), ERROR(false, true, false), CONTENT(true, false, false);

        boolean isContentShown;
        boolean isErrorShown;
        boolean isProgressShown;

        State(boolean isContentShown, boolean isErrorShown, boolean isProgressShown) {
            this.isContentShown = isContentShown;
            this.isErrorShown = isErrorShown;
            this.isProgressShown = isProgressShown;
        }

        /**
         * Fades a view over 100 ms. It is set VISIBLE as the fade starts and GONE after a fade-out
         * ends. Nothing happens if a view is already GONE and should hide, or already VISIBLE and
         * should show, so repeated states cost nothing. An INVISIBLE view still animates either
         * way.
         */
        static void setVisibility(final View view, final boolean visible) {
            boolean isGone = view.getVisibility() == View.GONE;
            if (isGone && !visible) {
                return;
            }

            boolean isVisible = view.getVisibility() == View.VISIBLE;
            if (isVisible && visible) {
                return;
            }

            // Cancels any earlier fade on this view so that a fade-out and a fade-in can't
            // overlap.
            view.animate().cancel();
            view.animate()
                    .alpha(visible ? 1f : 0f)
                    .setDuration(100)
                    .setInterpolator(visible ? BakedBezierInterpolator.FADE_IN_CURVE : BakedBezierInterpolator.FADE_OUT_CURVE)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            view.setVisibility(VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (!visible) {
                                view.setVisibility(GONE);
                            }
                        }
                    }).start();
        }
    }

    /**
     * Binds the backgrounds list and tracks which item is being applied. The states map is keyed
     * by list position and holds only BACKGROUND_* states or null, while preview states live in
     * the view holders.
     */
    public static final class BackgroundsAdapter extends RecyclerView.Adapter {

        List<Background> backgroundList = new ArrayList<>();
        SparseArray<BackgroundSelectorViewHolder.State> states = new SparseArray<>();

        /**
         * The selection that was current before the pending one. A failed load reverts to it.
         */
        Background prevLoadingBackground; // may be null
        /**
         * The background last asked to load. It is compared by reference in
         * onBackgroundLoadStarted.
         */
        Background currentBackground;

        private final BackgroundsModel backgroundsModel;

        private BackgroundsAdapter(BackgroundsModel backgroundsModel) {
            this.backgroundsModel = backgroundsModel;
        }

        /**
         * A null or empty input gives an empty list. The revert target is cleared, and the current
         * background is read again from the model before the whole list is redrawn. The states map
         * is not cleared here.
         */
        void setBackgroundsList(List<Background> backgrounds) {
            backgroundList.clear();
            if (!ArraysCollectionsUtil.isEmpty(backgrounds)) {
                backgroundList.addAll(backgrounds);
            }
            prevLoadingBackground = null;
            currentBackground = backgroundsModel.getSelectedBackground();
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout item = (FrameLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.v_background_selector_item_progress, parent, false);
            ImageView preview = (ImageView) item.findViewById(R.id.preview);
            // The inflated item is wrapped before it becomes the holder's view, and the holder
            // keeps the inner preview ImageView as well as this adapter for clicks.
            return new BackgroundSelectorViewHolder(ColumnCenteringWrapper.wrap(item, 0), preview, this);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            BackgroundSelectorViewHolder holder = (BackgroundSelectorViewHolder) viewHolder;

            Background background = backgroundList.get(position);
            // An item shows as selected when its id equals the model's selected id. This is
            // checked on every bind, so a rebind after a selection change updates the highlight.
            boolean selected = backgroundsModel.getSelectedBackgroundId().equals(background.id);

            holder.preview.setSelected(selected);

            // A preview loads only when the holder's URL differs from this item's. The
            // "UNSET_PREVIEW" start value, which is reset after a preview error, makes the first
            // bind and the next bind after an error load again. For example, a holder reused from
            // another item has a different URL, so the new preview is loaded into holder.target.
            if (!holder.previewUrl.equals(background.preview)) {
                BackgroundsModel model = backgroundsModel;
                holder.previewUrl = background.preview;
                model.loadPreviewImage(background, holder.target);
            }

            BackgroundSelectorViewHolder.State newState = states.get(position);
            // The map may only hold background states or null, and a preview state there throws.
            if (newState == BackgroundSelectorViewHolder.PREVIEW_LOADED || newState == BackgroundSelectorViewHolder.PREVIEW_LOADING_ERROR || newState == BackgroundSelectorViewHolder.PREVIEW_LOADING) {
                throw new IllegalArgumentException("Illegal state=" + newState);
            }
            // The overlay is refreshed only when the stored state differs from the holder's, and
            // null clears the background state so the holder falls back to its preview state.
            if (holder.backgroundLoadState != newState) {
                holder.backgroundLoadState = newState;
                holder.updateStateAccordingToStates();
            }
        }

        @Override
        public int getItemCount() {
            return backgroundList.size();
        }

        /**
         * Selecting the current background again does nothing. Otherwise the model selects the new
         * one at once, the old one is kept as the revert target, the new position is marked
         * loading and the old position is cleared. For example, with A current at 0 and B tapped
         * at 2, prev becomes A, states[2] becomes BACKGROUND_LOADING and states[0] becomes null.
         */
        void onBackgroundLoadStarted(Background background) {
            if (background != currentBackground) {
                backgroundsModel.setSelectedBackground(background);

                prevLoadingBackground = currentBackground;
                currentBackground = background;

                int backgroundPosition = backgroundPosition(background);
                if (backgroundPosition >= 0) {
                    states.put(backgroundPosition, BackgroundSelectorViewHolder.BACKGROUND_LOADING);
                    notifyItemChanged(backgroundPosition);
                }
                int prevBackgroundPosition = backgroundPosition(prevLoadingBackground);

                if (prevBackgroundPosition >= 0) {
                    states.put(prevBackgroundPosition, null);
                    notifyItemChanged(prevBackgroundPosition);
                }
            }
        }

        void onBackgroundLoaded(Background background) {
            // Marks the position of currentBackground, not of the argument, as loaded.
            int backgroundPosition = backgroundPosition(currentBackground);
            if (backgroundPosition >= 0) {
                states.put(backgroundPosition, BackgroundSelectorViewHolder.BACKGROUND_LOADED);
                notifyItemChanged(backgroundPosition);
            }
        }

        void onBackgroundLoadFailed(Background background) {
            // Reverts first. Take B failing with A as prev: onBackgroundLoadStarted(A) selects A
            // again, sets prev to B and current to A, marks A's position loading and clears B's.
            // The next lines then mark B's position as an error, on top of that null.
            if (prevLoadingBackground != null) {
                onBackgroundLoadStarted(prevLoadingBackground);
            }

            int backgroundPosition = backgroundPosition(background);
            if (backgroundPosition >= 0) {
                states.put(backgroundPosition, BackgroundSelectorViewHolder.BACKGROUND_LOADING_ERROR);
                notifyItemChanged(backgroundPosition);
            }
        }

        /**
         * Finds an item by a linear scan that compares ids with TextUtils.equals, so null ids are
         * handled. It returns -1 for a null argument or an id not in the list, and callers skip
         * that case.
         */
        int backgroundPosition(Background background) {
            if (background != null) {
                int i = 0;
                for (Background listed : backgroundList) {
                    if (TextUtils.equals(listed.id, background.id)) {
                        return i;
                    }
                    i++;
                }
            }

            return -1;
        }
    }
}
