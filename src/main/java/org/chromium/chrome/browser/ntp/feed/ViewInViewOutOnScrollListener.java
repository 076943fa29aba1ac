/*
 * After each scroll, while snifferRunning is set, computes the range of visible adapter positions
 * and compares it with the previous set. Positions that left are reported through onViewOut before
 * newly shown ones are reported through onViewIn, and subclasses decide what those reports mean.
 */
package org.chromium.chrome.browser.ntp.feed;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import org.chromium.chrome.browser.util.ViewUtils;

public abstract class ViewInViewOutOnScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Positions visible at the last update; each update replaces it.
     */
    public ArrayList<Integer> mOnScreenItems;
    /**
     * False by default, so nothing is reported until the owner sets it.
     */
    public boolean snifferRunning = false;
    public RecyclerView mRecyclerView;

    public ViewInViewOutOnScrollListener() {
        mOnScreenItems = new ArrayList<>();
    }

    public abstract void onViewOut(int position);

    public abstract void onViewIn(int position);

    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (snifferRunning && recyclerView != null) {
            mRecyclerView = recyclerView;
            int firstVisiblePosition = ViewUtils.getFirstVisiblePosition(recyclerView.getLayoutManager());
            // First 3 and last 7 yield positions 3 to 7.
            int visibleChildCount = ViewUtils.getLastVisiblePosition(recyclerView.getLayoutManager()) - firstVisiblePosition + 1;
            ArrayList<Integer> currentOnScreenIds = new ArrayList<>();
            // A zero or negative count adds nothing, so every previously visible position is then
            // reported as out.
            for (int i = 0; i < visibleChildCount; i++) {
                currentOnScreenIds.add(firstVisiblePosition + i);
            }
            updateOnScreenItems(currentOnScreenIds);
        }
    }

    /** Reports positions that left the screen via onViewOut and newly shown ones via onViewIn. */
    public final void updateOnScreenItems(ArrayList<Integer> currentOnScreenIds) {
        // Previous [3, 4, 5] and current [4, 5, 6, 7] give out [3] and in [6, 7].
        ArrayList<Integer> viewOutIds = new ArrayList<>(mOnScreenItems);
        ArrayList<Integer> viewInIds = new ArrayList<>(currentOnScreenIds);
        for (Integer itemId : mOnScreenItems) {
            if (currentOnScreenIds.contains(itemId)) {
                viewOutIds.remove(itemId);
                viewInIds.remove(itemId);
            }
        }
        // The stored set is replaced before callbacks run, so they already see the new visible
        // range.
        mOnScreenItems.clear();
        mOnScreenItems.addAll(currentOnScreenIds);
        if (viewOutIds.size() > 0) {
            for (Integer id : viewOutIds) {
                onViewOut(id);
            }
        }
        if (viewInIds.size() > 0) {
            for (Integer id : viewInIds) {
                onViewIn(id);
            }
        }
    }
}
