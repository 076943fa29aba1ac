package org.chromium.chrome.browser.widget.adapters;

import android.support.v7.widget.RecyclerView;

/**
 * Parent adapter which holds nested adapters and translates
 * its positions to nested ones.
 */
public interface ParentAdapter<TAG_TYPE> {



    /**
     * Translate {@link MultiAdapter} position to the position
     * inside the nested adapter
     *
     * @param parentPosition {@link MultiAdapter} pos
     *
     * @return nested pos, or -1 if no nested adapter holds it
     */
    int parentPosToNested(int parentPosition);

    /**
     * Translate a position inside the nested adapter to the {@link MultiAdapter} position
     *
     * @return parent pos, or -1 if the nested adapter is not held here
     */
    int nestedPosToParent(RecyclerView.Adapter nestedAdapter, int nestedPosition);
}
