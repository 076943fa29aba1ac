/*
 * Extends LinearLayoutManager so the RecyclerView lays out extra space equal to mPages times the
 * list's visible extent, creating and binding off-screen rows before they scroll in. The
 * orientation helper that measures that extent is built lazily and dropped on every orientation
 * change.
 */
package org.chromium.chrome.browser.ntp.feed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.OrientationHelper;

public class PreLoadingLinearLayoutManager extends LinearLayoutManager {

    private OrientationHelper mOrientationHelper;

    /**
     * Only the two-argument constructor changes it; with 800 px of visible height and mPages 2,
     * 1600 px of extra layout space is requested.
     */
    int mPages = 1;

    public PreLoadingLinearLayoutManager(Context context) {
        super(context);
    }

    public PreLoadingLinearLayoutManager(Context context, int mPages) {
        super(context);
        this.mPages = mPages;
    }

    public PreLoadingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public final void setOrientation(int orientation) {
        super.setOrientation(orientation);
        // The cached helper measures along the old axis, so it is rebuilt on next use.
        mOrientationHelper = null;
    }

    protected final int getExtraLayoutSpace(RecyclerView.State state) {
        if (mOrientationHelper == null) mOrientationHelper = OrientationHelper.createOrientationHelper(this, getOrientation());
        return mOrientationHelper.getTotalSpace() * mPages;
    }
}
