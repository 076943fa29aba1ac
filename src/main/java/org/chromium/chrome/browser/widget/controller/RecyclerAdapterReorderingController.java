/*
 * Adapts RecyclerView's ItemTouchHelper callback so one processor decides whether a dragged item
 * may move over a target. Public fields choose the allowed drag and swipe directions and whether
 * long-press drag and swipe gestures start at all.
 */
package org.chromium.chrome.browser.widget.controller;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public final class RecyclerAdapterReorderingController extends ItemTouchHelper.Callback {
    /**
     * Direction bit masks read on every getMovementFlags call; both start at zero, so no drag or
     * swipe is allowed until a caller sets them.
     */
    public int dragDirs = 0;
    public int swipeDirs = 0;
    public boolean canSwipe = true;
    public boolean canDrag = true;

    private ReorderingProcessor reorderingProcessor;

    public interface ReorderingProcessor {
        boolean onMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);
    }

    public RecyclerAdapterReorderingController(ReorderingProcessor reorderingProcessor) {
        this.reorderingProcessor = reorderingProcessor;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // ItemTouchHelper treats true as meaning the item was moved to the target's position.
        return reorderingProcessor.onMove(viewHolder, target);
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(dragDirs, swipeDirs);
    }

    @Override
    public final boolean isItemViewSwipeEnabled() {
        return canSwipe;
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return canDrag;
    }
}
