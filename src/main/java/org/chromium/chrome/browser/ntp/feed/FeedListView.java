/*
 * Vertical RecyclerView for the feed that tracks a scroll-position value and reports orientation
 * changes. init installs a PreLoadingLinearLayoutManager with fixed size and auto-measure off.
 * scrollPosition is recomputed on scroll, on attach, and on layouts that change bounds or follow
 * scrollToPosition. It is also recomputed when onMeasure sees a new configuration orientation.
 * Each recomputation sends the old and new values to the OnScrollPositionChangedListener.
 */
package org.chromium.chrome.browser.ntp.feed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class FeedListView extends RecyclerView {
    /**
     * The last configuration orientation seen; onMeasure compares against it to detect a rotation.
     */
    public int currentOrientation;
    public ListOrientationUpdateListener listOrientationUpdateListener;
    public OnScrollPositionChangedListener onScrollPositionChangedListener;
    public int scrollPosition = 0;
    /**
     * Set by scrollToPosition so that the next onLayout recomputes scrollPosition; that layout
     * clears it again.
     */
    private boolean updateAfterSettingPosition = false;

    public interface ListOrientationUpdateListener {
        void onOrientationChanged(int orientation);
    }

    public interface OnScrollPositionChangedListener {
        void onScrollPositionChanged(int oldPosition, int newPosition);
    }

    @Override
    public final LinearLayoutManager getLayoutManager() {
        // The cast throws ClassCastException if a layout manager of another type is installed
        // later.
        return (LinearLayoutManager) super.getLayoutManager();
    }

    public FeedListView(Context context) {
        super(context);
        init();
    }

    public FeedListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public FeedListView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init();
    }

    private void init() {
        this.currentOrientation = getResources().getConfiguration().orientation;
        PreLoadingLinearLayoutManager preLoadingLinearLayoutManager = new PreLoadingLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        preLoadingLinearLayoutManager.mPages = 1;
        // Auto-measure is off and, with setHasFixedSize(true), adapter content changes do not
        // resize the list view itself.
        preLoadingLinearLayoutManager.setAutoMeasureEnabled(false);
        setHasFixedSize(true);
        setLayoutManager(preLoadingLinearLayoutManager);
    }

    @Override
    public final void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        updateScrollPosition();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // A rotation is detected here. The listener hears the new orientation before it is stored
        // and before the superclass measures.
        if (this.currentOrientation != getResources().getConfiguration().orientation) {
            int orientation = getResources().getConfiguration().orientation;
            if (this.listOrientationUpdateListener != null) {
                this.listOrientationUpdateListener.onOrientationChanged(orientation);
            }
            this.currentOrientation = orientation;
            updateScrollPosition();
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    private void updateScrollPosition() {
        int oldScrollPosition = this.scrollPosition;
        // The sum of the vertical offset and the horizontal extent; for example, offset 1200 px
        // and extent 720 px give 1920. The listener is called even when the value has not changed.
        this.scrollPosition = computeVerticalScrollOffset() + computeHorizontalScrollExtent();
        if (this.onScrollPositionChangedListener != null) {
            this.onScrollPositionChangedListener.onScrollPositionChanged(oldScrollPosition, this.scrollPosition);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateScrollPosition();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only layouts that changed bounds, or that follow scrollToPosition, trigger a
        // recomputation.
        if (this.updateAfterSettingPosition || changed) {
            updateScrollPosition();
            if (this.updateAfterSettingPosition) {
                this.updateAfterSettingPosition = false;
            }
        }
    }

    @Override
    public final void scrollToPosition(int position) {
        // The flag is set before the super call, so the layout pass that follows picks it up.
        this.updateAfterSettingPosition = true;
        super.scrollToPosition(position);
    }
}
