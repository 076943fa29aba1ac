/*
 * Holds one item in the backgrounds list: a preview image with overlays for progress and errors on
 * top. Each item tracks two states, one for its preview (set by the image-loading target) and one
 * for applying the background (set by the adapter). The background state wins when both are
 * present. The combined state decides whether the item is clickable, which overlay it shows and
 * what a tap does. A tap on a ready item starts the background load through the adapter, and a tap
 * on a failed preview rebinds the item so the preview loads again.
 */
package org.chromium.chrome.browser.ntp.background;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.analytics.Analytics;
import org.chromium.chrome.browser.analytics.events.background.BackgroundSelected;
import org.chromium.chrome.browser.database.entities.Background;
import org.chromium.chrome.browser.widget.ErrorIconView;
import org.chromium.net.NetworkChangeNotifier;

final class BackgroundSelectorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final ImageView preview;
    /**
     * The model loads preview images into this target, and its callbacks set the preview state.
     */
    final ImageViewTarget<GlideBitmapDrawable> target;

    private final View backgroundSettingProgress;
    private final View errorContainer;
    private final ErrorIconView errorIconView;

    private final BackgroundSelectorView.BackgroundsAdapter adapter;

    /**
     * Background states use the dark overlay and preview states use the light one. In each group,
     * the flags show an error, a spinner or neither.
     */
    static final State BACKGROUND_LOADED = new BackgroundLoadingState("BACKGROUND_LOADED", false, false);
    static final State BACKGROUND_LOADING_ERROR = new BackgroundLoadingState("BACKGROUND_LOADING_ERROR", true, false);
    static final State BACKGROUND_LOADING = new BackgroundLoadingState("BACKGROUND_LOADING", false, true) ;

    static final State PREVIEW_LOADED = new PreviewLoadingState("PREVIEW_LOADED", false, false);
    static final State PREVIEW_LOADING_ERROR = new PreviewLoadingState("PREVIEW_LOADING_ERROR", true, false);
    static final State PREVIEW_LOADING = new PreviewLoadingState("PREVIEW_LOADING", false, true);

    State backgroundLoadState = null;
    State previewLoadState = null;
    /**
     * A sentinel that never matches a real preview URL, so the next bind always starts a load.
     */
    String previewUrl = "UNSET_PREVIEW";

    BackgroundSelectorViewHolder(View view, ImageView preview, BackgroundSelectorView.BackgroundsAdapter adapter) {
        super(view);
        backgroundSettingProgress = view.findViewById(R.id.progress_container);
        errorContainer = view.findViewById(R.id.error_container);

        ProgressBar progressBar = (ProgressBar) backgroundSettingProgress.findViewById(R.id.progress);
        Drawable drawable = progressBar.getIndeterminateDrawable();
        // Tints the spinner grey: SRC_IN keeps the drawable's shape and replaces its colour.
        drawable.setColorFilter(ContextCompat.getColor(progressBar.getContext(), R.color.grey_spinner_color), PorterDuff.Mode.SRC_IN);
        progressBar.setIndeterminateDrawable(drawable);

        // The progress overlay starts hidden, and updateStateAccordingToStates shows it once a
        // loading state arrives.
        backgroundSettingProgress.setVisibility(View.GONE);
        errorIconView = (ErrorIconView) errorContainer.findViewById(R.id.error_icon_view);

        this.preview = preview;
        target = new ImageViewTarget<GlideBitmapDrawable>(preview) {
            @Override
            protected void setResource(GlideBitmapDrawable resource) {
                ((ImageView) this.view).setImageDrawable(resource);

                updatePreviewLoadingState(PREVIEW_LOADED);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                updatePreviewLoadingState(PREVIEW_LOADING_ERROR);
            }
        };

        this.adapter = adapter;

        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        State state = calcState();
        // A tap here tracks the selection for analytics and asks the adapter to start loading the
        // background. A holder with no adapter position gives a null background and is ignored.
        // Loading states never get here because they make the item unclickable.
        if (state == PREVIEW_LOADED || state == BACKGROUND_LOADING_ERROR || state == BACKGROUND_LOADED) {
            int adapterPosition = getAdapterPosition();
            Background background = adapterPosition >= 0 ? adapter.backgroundList.get(adapterPosition) : null;
            if (background != null) {
                Analytics.getInstance().track(new BackgroundSelected(background.id));
                adapter.onBackgroundLoadStarted(background);
            }
        } else if (state == PREVIEW_LOADING_ERROR) {
            // The rebind works because a preview error reset previewUrl, so onBindViewHolder loads
            // the preview again.
            adapter.notifyItemChanged(getAdapterPosition());
        }
    }

    private State calcState() {
        // The adapter's background state takes priority, and the preview state shows only when no
        // background state is set.
        return backgroundLoadState == null ? previewLoadState : backgroundLoadState;
    }

    /**
     * Only preview states are accepted, and background states throw. On a real change, an error
     * also clears previewUrl so the next bind retries, and then the overlays are refreshed.
     */
    void updatePreviewLoadingState(State newState) {
        if (newState == BACKGROUND_LOADED || newState == BACKGROUND_LOADING_ERROR || newState == BACKGROUND_LOADING) {
            throw new IllegalArgumentException("Illegal state=" + newState);
        }
        if (previewLoadState != newState) {
            if (newState == PREVIEW_LOADING_ERROR) {
                previewUrl = "UNSET_PREVIEW";
            }
            previewLoadState = newState;
            updateStateAccordingToStates();
        }
    }

    final void updateStateAccordingToStates() {
        State state = calcState();
        // Before either state is set there is nothing to show, and the views keep their inflated
        // look.
        if (state == null) {
            return;
        }

        if (state == PREVIEW_LOADING || state == BACKGROUND_LOADING) {
            itemView.setClickable(false);
        } else {
            itemView.setClickable(true);
        }

        if (state == BACKGROUND_LOADING_ERROR || state == PREVIEW_LOADING_ERROR) {
            // The error icon is chosen from connectivity at the moment the state is applied, not
            // from the cause of the failure.
            if (NetworkChangeNotifier.isOnline()) {
                errorIconView.setError(ErrorIconView.Error.DEFAULT);
            } else {
                errorIconView.setError(ErrorIconView.Error.NO_NETWORK);
            }
        }
        errorContainer.setVisibility(state.showError ? View.VISIBLE : View.GONE);
        errorContainer.setBackgroundResource(state.getBackground());

        backgroundSettingProgress.setVisibility(state.showProgress ? View.VISIBLE : View.GONE);
        backgroundSettingProgress.setBackgroundResource(state.getBackground());
    }

    /**
     * Each state has flags for the error and progress overlays and a background drawable for them.
     * The tag gives the name shown in exception messages.
     */
    public static abstract class State {
        final boolean showError;
        final boolean showProgress;

        private final String stateTag;

        public State(String stateTag, boolean showError, boolean showProgress) {
            this.stateTag = stateTag;
            this.showError = showError;
            this.showProgress = showProgress;
        }

        @Override
        public String toString() {
            return stateTag;
        }

        abstract int getBackground();
    }

    private static final class PreviewLoadingState extends State {


        PreviewLoadingState(String stateTag, boolean showError, boolean showProgress) {
            super(stateTag, showError, showProgress);
        }

        @Override
        public int getBackground() {
            return R.drawable.bg_background_selector_item_overlay_light;
        }
    }

    private static final class BackgroundLoadingState extends State {

        protected BackgroundLoadingState(String stateTag, boolean showError, boolean showProgress) {
            super(stateTag, showError, showProgress);
        }

        @Override
        int getBackground() {
            return R.drawable.bg_background_selector_item_overlay_dark;
        }
    }
}
