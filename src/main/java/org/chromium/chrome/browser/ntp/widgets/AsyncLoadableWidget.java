package org.chromium.chrome.browser.ntp.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import io.reactivex.disposables.Disposable;

import okhttp3.Request;

import org.chromium.chrome.browser.util.http.LoadException;
import org.chromium.chrome.browser.util.http.Loader;
import org.chromium.chrome.browser.util.http.cache.Cache;
import org.chromium.chrome.browser.util.http.cache.FileCache;
import org.chromium.chrome.browser.util.http.parser.JsonParser;

/**
 * A widget whose content loads from the network: it keeps the last LoadResult and rebinds its page
 * each time a new one is set. Until a result is loaded the page shows getInitialState().
 */
public abstract class AsyncLoadableWidget<T> implements NTPWidget<NTPWidget.WidgetViewHolder> {

    /**
     * LOADING shows the progress bar over the hidden content. CONTENT hides the bar.
     */
    public enum LoadState { LOADING, CONTENT }

    public final SimpleNetworkCachedJsonDataLoader<T> dataLoader;
    /**
     * Starts as not loaded, so the first bind shows getInitialState().
     */
    private LoadResult loadResult = new LoadResult();
    private ALWidgetViewHolder viewHolder;
    private Disposable request;

    private final Loader.LoadCallback<T> callback = new Loader.LoadCallback<T>() {
        @Override
        public void onLoaded(Loader.LoadResponse<T> response) {
            // A success counts as loaded even when the data is null.
            setLoadResult(new LoadResult(response.data));
        }

        @Override
        public void onError(LoadException e) {
            // An error is a loaded result too. The page switches to CONTENT, and the subclass bind
            // must check hasError().
            LoadResult result = new LoadResult(null);
            result.exception = e;
            setLoadResult(result);
        }
    };

    protected AsyncLoadableWidget(SimpleNetworkCachedJsonDataLoader<T> dataLoader) {
        this.dataLoader = dataLoader;
    }

    public abstract void onBindViewHolder(ALWidgetViewHolder holder, int mainColor, int secondaryColor, LoadResult loadResult);

    @Override
    public void onBindViewHolder(NTPWidget.WidgetViewHolder holder, int mainColor, int secondaryColor) {
        // The holder must be an ALWidgetViewHolder, or this cast throws. The last holder bound is
        // the one setLoadResult invalidates.
        viewHolder = (ALWidgetViewHolder) holder;
        // An error result also shows CONTENT, because isLoaded() is true for it.
        viewHolder.setState(loadResult.isLoaded() ? LoadState.CONTENT : getInitialState());
        onBindViewHolder(viewHolder, mainColor, secondaryColor, loadResult);
    }

    @Override
    public void onViewHolderInited(NTPWidget.WidgetViewHolder viewHolder) {}

    /** The state a page shows while no result has been loaded. */
    protected LoadState getInitialState() {
        return LoadState.LOADING;
    }

    /** Loads from the data loader's endpoint, replacing a load still running. */
    protected void loadData() {
        if (request != null) request.dispose();
        // The request field only ever holds the latest load.
        request = dataLoader.load(callback);
    }

    protected void cancelLoad() {
        if (request != null) request.dispose();
        // Cleared so that a later cancel does not dispose the same request again.
        request = null;
    }

    public void setLoadResult(LoadResult loadResult) {
        this.loadResult = loadResult;
        // With no holder yet, the result waits for the first bind.
        if (viewHolder != null) viewHolder.widgetParent.invalidate();
    }

    /** Drops the result, so the next bind loads again; releaseForever also forgets the page. */
    @Override
    public void onDestroy(boolean releaseForever) {
        cancelLoad();
        // A fresh result that is not loaded makes the next bind show the initial state again.
        loadResult = new LoadResult();
        // Without releaseForever the holder is kept, so a later setLoadResult still invalidates
        // it.
        if (releaseForever) viewHolder = null;
    }

    /** Not loaded yet (no arguments), loaded data, or a loaded error. */
    public class LoadResult {
        public T data;
        public LoadException exception;
        /**
         * Only the one-argument constructor sets this; the no-argument constructor means not
         * loaded.
         */
        private boolean loaded;

        public LoadResult() {}

        public LoadResult(T data) {
            this.data = data;
            loaded = true;
        }

        public boolean isLoaded() {
            return loaded;
        }

        public boolean hasError() {
            // An error result has loaded true and data null.
            return exception != null;
        }
    }

    /** The widget's content view with a progress bar over it, shown in the LOADING state. */
    public static class ALWidgetViewHolder extends NTPWidget.WidgetViewHolder {
        private final View content;
        private final ProgressBar progress;

        public ALWidgetViewHolder(AsyncLoadableWidget widget, ViewGroup parent, View content) {
            // The FrameLayout stacks the progress bar over the content.
            super(new FrameLayout(parent.getContext()));
            this.content = content;
            progress = new ProgressBar(parent.getContext());
            ((FrameLayout) widgetContentView).addView(content);
            ((FrameLayout) widgetContentView).addView(progress,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // Until the first bind, the page shows the widget's initial state.
            setState(widget.getInitialState());
        }

        void setState(LoadState state) {
            progress.setVisibility(state == LoadState.LOADING ? View.VISIBLE : View.GONE);
            // INVISIBLE rather than GONE keeps the content's size while loading, so the frame does
            // not collapse around the bar.
            content.setVisibility(state == LoadState.CONTENT ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Loads a JSON endpoint into a T through a memory cache (set by the widget) and a file cache
     * of its own, both answering before the network while the expiration rule allows.
     */
    public static class SimpleNetworkCachedJsonDataLoader<T> {
        public String endpoint;
        public Cache memoryCache;
        public final Cache fileCache;
        /** Applied to the file cache at each load. */
        public Cache.KeyTranscoder keyTranscoder;
        private final Class<T> type;

        public SimpleNetworkCachedJsonDataLoader(Context context, Cache.ExpirationRule expirationRule, Class<T> type) {
            this.type = type;
            // The type's full class name is the file cache's name, so loaders of the same type
            // pass the same name.
            fileCache = new FileCache(context, type.getName(), expirationRule);
            // Starts as the file cache's own transcoder. Assign a new one before load for it to
            // apply.
            keyTranscoder = fileCache.keyTranscoder;
        }

        Disposable load(Loader.LoadCallback<T> callback) {
            // Copied in at each load so that a transcoder set after construction takes effect.
            fileCache.keyTranscoder = keyTranscoder;
            // endpoint must be set before the first load.
            return Loader.load(new Request.Builder().url(endpoint).build())
                    .withCache(memoryCache)
                    .withCache(fileCache)
                    .withParser(new JsonParser<>(type))
                    .into(callback);
        }
    }
}
