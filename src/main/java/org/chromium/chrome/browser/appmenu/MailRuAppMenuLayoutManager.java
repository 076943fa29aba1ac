/*
 * Grid layout manager that sizes the RecyclerView to fit square cells, capping each cell's edge at
 * a dimension resource. Auto-measure is turned off, so RecyclerView calls onMeasure here. The
 * current orientation decides whether the available width (portrait) or height (landscape) is
 * split into cells. isMatchedParent records whether cells stayed below the cap, meaning available
 * space limited them.
 */
package org.chromium.chrome.browser.appmenu;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;

import org.chromium.chrome.R;

public class MailRuAppMenuLayoutManager extends GridLayoutManager {

    private Context context;
    /**
     * Largest cell edge in pixels, truncated from getDimension.
     */
    private int maxItemSize;
    boolean isMatchedParent;

    public MailRuAppMenuLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public MailRuAppMenuLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        init(context);
    }

    public MailRuAppMenuLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        init(context);
    }

    private void init(Context context) {
        // Together with the isAutoMeasureEnabled override, this makes RecyclerView measure through
        // onMeasure below.
        setAutoMeasureEnabled(false);
        this.context = context;
        maxItemSize = (int) context.getResources().getDimension(R.dimen.app_menu_max_item_size);
    }

    @Override
    public final boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int measuredWidth, measuredHeight;

        // Read on every measure, so a rotation is picked up the next time layout is measured.
        int orientation = context.getResources().getConfiguration().orientation;
        isMatchedParent = true;
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                // For example, a width of 1080 with 4 spans gives 270; with a cap of 200, cells
                // are 200 and isMatchedParent is false; the width becomes 800, and 10 items need 3
                // rows, giving a height of 600.
                int width = MeasureSpec.getSize(widthSpec) / getSpanCount();
                width = Math.min(width, maxItemSize);
                isMatchedParent = width < maxItemSize;
                measuredWidth = width * getSpanCount();
                // Portrait ignores heightSpec; the height follows only from the cell size and the
                // row count.
                measuredHeight = width * (int) Math.ceil((float) getItemCount() / getSpanCount());
                break;

            case Configuration.ORIENTATION_LANDSCAPE:
                int height = MeasureSpec.getSize(heightSpec);
                // In landscape the height is split across rows. With zero items rowsCount is 0, so
                // the height is divided by at least one row.
                int rowsCount = (int) Math.ceil((float) getItemCount() / getSpanCount());
                int itemSize = Math.min(height / Math.max(rowsCount, 1), maxItemSize);
                // For example, a height of 600 with 10 items in 4 spans gives 3 rows of 200; under
                // a cap of 250 that leaves isMatchedParent true, with 800 by 600 measured. With
                // zero items the height comes out as 0.
                isMatchedParent = itemSize < maxItemSize;
                measuredWidth = itemSize * getSpanCount();
                measuredHeight = itemSize * rowsCount;
                break;

            default:
                // Undefined orientations keep isMatchedParent true and take both sizes from the
                // specs whatever their mode.
                measuredHeight = MeasureSpec.getSize(heightSpec);
                measuredWidth = MeasureSpec.getSize(widthSpec);
                break;
        }
        // Both sizes are reported as EXACTLY.
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));

    }
}
