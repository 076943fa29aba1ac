/*
 * Keeps one child of a horizontal list centered. A gesture detector watches every touch, and
 * scrolls, flings, taps, size changes and a new adapter all schedule one snap runnable that
 * scrolls the current child's center to the list's center about 100 ms later. onScrolled tracks
 * which child lies under the list's horizontal midpoint, marks it selected and stores it as
 * currentView. Left and right paddings let the first and last items reach the center. currentView
 * and mPendingSnapScroll are shared by these paths, and a new touch down cancels any pending snap.
 */
package org.chromium.chrome.browser.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A RecyclerView that automatically scrolls to the center of current view when
 * the user stop dragging.
 */
public class CenterMagneticRecyclerView extends RecyclerView {
    /**
     * The child treated as selected and the snap target. onScrolled, a tap on another child and
     * setAdapter set it, and it can be null when nothing lies under the probe point.
     */
    View currentView;
    /**
     * True while a snap is wanted. onDown clears it, and the runnable clears it after acting, so
     * the snap's own smooth scroll does not schedule another snap.
     */
    boolean mPendingSnapScroll;
    /**
     * Last laid-out size; onLayout compares against it so paddings and snapping are redone only
     * when the size really changes.
     */
    private int oldHeight;
    private int oldWidth;
    private android.support.v4.view.GestureDetectorCompat mGestureDetectorCompat;
    private CenterMagneticRecyclerView.OnSelectionChangedListener onSelectionChangedListener;
    /**
     * Every scheduling site removes any queued copy before posting, so at most one snap is
     * pending, and each new event pushes it back by another 100 ms.
     */
    final Runnable SNAP_SCROLL_RUNNABLE = new Runnable() {
        public final void run() {
            if (CenterMagneticRecyclerView.this.mPendingSnapScroll)
                scrollToView(CenterMagneticRecyclerView.this.currentView, true);
            CenterMagneticRecyclerView.this.mPendingSnapScroll = false;
        }
    };

    public CenterMagneticRecyclerView(Context context) {
        super(context);
        init();
    }

    public CenterMagneticRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public CenterMagneticRecyclerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init();
    }

    private void init() {
        setClipToPadding(false);
        // Long press is turned off below, so a finger held still before dragging still produces
        // onScroll and onFling callbacks.
        this.mGestureDetectorCompat = new android.support.v4.view.GestureDetectorCompat(this.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2,
                            float distanceX, float distanceY) {
                        // Each drag step postpones the snap, so it fires only once movement has
                        // paused for 100 ms.
                        CenterMagneticRecyclerView.this.mPendingSnapScroll = true;
                        CenterMagneticRecyclerView.this
                                .removeCallbacks(CenterMagneticRecyclerView.this.SNAP_SCROLL_RUNNABLE);
                        CenterMagneticRecyclerView.this.postOnAnimationDelayed(
                                CenterMagneticRecyclerView.this.SNAP_SCROLL_RUNNABLE, 100L);
                        return super.onScroll(motionEvent, motionEvent2, distanceX, distanceY);
                    }

                    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2,
                            float velocityX, float velocityY) {
                        CenterMagneticRecyclerView.this.mPendingSnapScroll = true;
                        CenterMagneticRecyclerView.this
                                .removeCallbacks(CenterMagneticRecyclerView.this.SNAP_SCROLL_RUNNABLE);
                        CenterMagneticRecyclerView.this.postOnAnimationDelayed(
                                CenterMagneticRecyclerView.this.SNAP_SCROLL_RUNNABLE, 100L);
                        return super.onFling(motionEvent, motionEvent2, velocityX, velocityY);
                    }

                    public final boolean onSingleTapUp(MotionEvent motionEvent) {
                        boolean handled = true;
                        View childViewUnder =
                                CenterMagneticRecyclerView.this.findChildViewUnder(motionEvent.getX(),
                                        motionEvent.getY());
                        // A tap on a different child makes it current and schedules a snap toward
                        // it. A tap on empty space sets currentView to null, and the snap then
                        // does nothing because scrollToView ignores null.
                        if (childViewUnder != CenterMagneticRecyclerView.this.currentView) {
                            CenterMagneticRecyclerView.this.currentView = childViewUnder;
                            CenterMagneticRecyclerView.this.mPendingSnapScroll = true;
                            CenterMagneticRecyclerView.this
                                    .removeCallbacks(CenterMagneticRecyclerView.this.SNAP_SCROLL_RUNNABLE);
                            CenterMagneticRecyclerView.this.postOnAnimationDelayed(
                                    CenterMagneticRecyclerView.this.SNAP_SCROLL_RUNNABLE, 100L);
                        } else {
                            handled = super.onSingleTapUp(motionEvent);
                        }
                        return handled;
                    }

                    public final boolean onDown(MotionEvent motionEvent) {
                        // A new touch cancels the pending snap so it does not fight the finger.
                        CenterMagneticRecyclerView.this.mPendingSnapScroll = false;
                        CenterMagneticRecyclerView.this
                                .removeCallbacks(CenterMagneticRecyclerView.this.SNAP_SCROLL_RUNNABLE);
                        return super.onDown(motionEvent);
                    }
                });
        this.mGestureDetectorCompat.setIsLongpressEnabled(false);
        this.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    public final void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // The probe point is the horizontal center at the top edge; for a width of 1080 it is x =
        // 540, y = 0.
        View viewUnder = this.findChildViewUnder((float) (this.getWidth() / 2), 0.0f);
        if (viewUnder != this.currentView) {
            if (this.currentView != null) {
                // Clears selection on every attached child and recomputes edge padding for each.
                // updatePaddingsUsingViewHolder ignores holders that are neither first nor last.
                for (int i = 0; i < this.getChildCount(); i++) {
                    View child = this.getChildAt(i);
                    child.setSelected(false);
                    this.updatePaddingsUsingViewHolder(this.findContainingViewHolder(child));
                }
            }
            if (viewUnder != null) {
                viewUnder.setSelected(true);
                RecyclerView.ViewHolder containingViewHolder = this.findContainingViewHolder(viewUnder);
                if (this.onSelectionChangedListener != null && containingViewHolder != null) {
                    containingViewHolder.getAdapterPosition();
                }
            }
            this.currentView = viewUnder;
        }
        // While a snap is pending, each scroll step pushes it back again, so a fling settles
        // before the snap runs.
        if (this.mPendingSnapScroll) {
            this.removeCallbacks(this.SNAP_SCROLL_RUNNABLE);
            this.postOnAnimationDelayed(this.SNAP_SCROLL_RUNNABLE, 100L);
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Intercepts whenever the touch is not over the current child, so touches on other
        // children reach onTouchEvent and the gesture detector instead of the child. The current
        // child keeps its touches unless the superclass intercepts them.
        return this.findChildViewUnder(motionEvent.getX(), motionEvent.getY()) != this.currentView
                || super.onInterceptTouchEvent(motionEvent);
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The detector's result is ignored; RecyclerView still handles the event and does the
        // actual scrolling.
        this.mGestureDetectorCompat.onTouchEvent(motionEvent);
        return super.onTouchEvent(motionEvent);
    }

    public final void scrollToPosition(int adapterPosition) {
        // A laid-out holder is centered at once; otherwise the default scroll only brings the
        // position into view, without centering it.
        RecyclerView.ViewHolder viewHolderForAdapterPosition = this.findViewHolderForAdapterPosition(adapterPosition);
        if (viewHolderForAdapterPosition != null) this.scrollToView(viewHolderForAdapterPosition.itemView, false);
        else super.scrollToPosition(adapterPosition);
    }

    public final void smoothScrollToPosition(int adapterPosition) {
        // Does nothing when the position has no laid-out holder.
        RecyclerView.ViewHolder viewHolderForAdapterPosition = this.findViewHolderForAdapterPosition(adapterPosition);
        if (viewHolderForAdapterPosition != null) this.scrollToView(viewHolderForAdapterPosition.itemView, true);
    }

    final void scrollToView(View view, boolean smooth) {
        if (view != null) {
            // Child center minus list center. For a child at x = 700 that is 200 wide, in a list
            // 1080 wide: 700 + 100 - 540 = 260, so the list scrolls 260 px.
            final int deltaX = (int) (view.getX() + view.getWidth() / 2 - this.getWidth() / 2);
            if (smooth) this.smoothScrollBy(deltaX, 0);
            else this.postOnAnimation(new Runnable() {
                public final void run() {
                    CenterMagneticRecyclerView.this.scrollBy(deltaX, 0);
                    CenterMagneticRecyclerView.this.onScrolled(deltaX, 0);
                }
            });
        }
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // A new size moves the center point, so the edge paddings are recomputed and a snap is
            // rescheduled.
            if (this.getWidth() != this.oldWidth || this.getHeight() != this.oldHeight) {
                this.updatePaddingsUsingViewHolder(this.findViewHolderForAdapterPosition(0));
                if (this.getAdapter() != null) this.updatePaddingsUsingViewHolder(this.findViewHolderForAdapterPosition(
                        this.getAdapter().getItemCount() - 1));
                this.mPendingSnapScroll = true;
                this.removeCallbacks(this.SNAP_SCROLL_RUNNABLE);
                this.postOnAnimationDelayed(this.SNAP_SCROLL_RUNNABLE, 100L);
            }
            this.oldWidth = this.getWidth();
            this.oldHeight = this.getHeight();
        }
    }

    private void updatePaddingsUsingViewHolder(RecyclerView.ViewHolder vh) {
        if (vh != null) {
            if (vh.getAdapterPosition() == 0) {
                // Half the list width minus half the item width lets the first item's center sit
                // at the list center; for 1080 and 200 this is 440. Because of the else-if, a
                // single-item list sets only the left padding.
                final int leftPadding = this.getWidth() / 2 - vh.itemView.getWidth() / 2;
                this.setPadding(leftPadding, this.getPaddingTop(), this.getPaddingRight(), this.getPaddingBottom());
            } else if (this.getAdapter() != null && vh.getAdapterPosition() == this.getAdapter().getItemCount() - 1) {
                final int rightPadding = this.getWidth() / 2 - vh.itemView.getWidth() / 2;
                this.setPadding(this.getPaddingLeft(), this.getPaddingTop(), rightPadding,
                        this.getPaddingBottom());
            }
        }
    }

    public final void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        // When position 0 already has a holder, it becomes current and a snap toward it is
        // scheduled.
        final RecyclerView.ViewHolder viewHolderForAdapterPosition = this.findViewHolderForAdapterPosition(0);
        if (viewHolderForAdapterPosition != null) {
            this.currentView = viewHolderForAdapterPosition.itemView;
            this.mPendingSnapScroll = true;
            this.removeCallbacks(this.SNAP_SCROLL_RUNNABLE);
            this.postOnAnimationDelayed(this.SNAP_SCROLL_RUNNABLE, 100L);
        }
    }

    public interface OnSelectionChangedListener {
    }
}
