/*
 * Presents a single view as an adapter with exactly one item. The view is inflated or given once,
 * every onCreateViewHolder wraps that same instance, and binding hands the stored payload to an
 * overridable hook.
 */
package org.chromium.chrome.browser.widget.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Implementation of a RecyclerView.Adapter with a single view.
 * @param <VIEW_TYPE> View type
 */
public class SingleViewAdapter<VIEW_TYPE extends View, PAYLOAD>
            extends RecyclerView.Adapter {

    public final VIEW_TYPE  view;
    private PAYLOAD payload;

    public SingleViewAdapter(RecyclerView parent, int layout) {
        // The layout is inflated against parent for layout parameters but not attached, leaving
        // attachment to RecyclerView.
        this((VIEW_TYPE) LayoutInflater.from(parent.getContext())
                                       .inflate(layout, parent, false));
    }

    public SingleViewAdapter(RecyclerView parent, int layout, PAYLOAD payload) {
        this((VIEW_TYPE) LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false), payload);
    }

    public SingleViewAdapter(VIEW_TYPE view) {
        this(view, null);
    }

    private SingleViewAdapter(VIEW_TYPE view, PAYLOAD payload) {
        this.view   = view;
        this.payload = payload;
    }

    /**
     * Does nothing by default; subclasses fill the view from payload, which is null when no
     * payload was given.
     */
    public void onBindViewHolder(ViewHolder holder, PAYLOAD payload) {}

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Always wraps the one view built in the constructor.
        return new ViewHolder(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ViewHolder) holder, payload);
    }

    @Override
    public final int getItemCount() {
        return 1;
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
