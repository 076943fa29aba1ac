/*
 * Adjusts a RecyclerView's column count to its measured width whenever it is measured. init reads
 * minimum and maximum column widths from XML; setLayoutManager picks a span processor matching the
 * layout manager type and keeps that manager's current span count as a floor. onMeasure passes the
 * measured width to the processor after the normal measure pass. Layout managers other than the
 * two grid kinds get a processor that does nothing. A layout manager has to be set before the
 * first measure, because onMeasure calls through spanProcessor.
 */
package org.chromium.chrome.browser.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import org.chromium.chrome.R;

/**
 * Card alikes recycler view with auto fill columns
 */

public class MailRuAutofitRecyclerView extends RecyclerView {

    /**
     * Column width bound in pixels; 0 means this bound adds nothing to the span count.
     */
    private int               minColumnSize;
    /**
     * Public, so it can be changed at runtime; the new value takes effect on the next measure.
     */
    public int                maxColumnSize;
    private SpanProcessor     spanProcessor;

    /**
     * Strategy chosen per layout manager type by setLayoutManager.
     */
    private abstract static class SpanProcessor {
        abstract void updateSpanCount(int width);
    }

    /**
     * Used for layout managers without spans, so width changes are ignored.
     */
    private final class LinearSpanProcessor extends SpanProcessor {
        @Override
        public final void updateSpanCount(int width) {}
    }

    private final class GridSpanProcessor extends SpanProcessor {
        /**
         * Span count the manager had when handed to setLayoutManager; the computed count never
         * drops below it.
         */
        private final int baseSpanCount;
        private final GridLayoutManager gridLayoutManager;

        private GridSpanProcessor(GridLayoutManager layoutManager) {
            gridLayoutManager = layoutManager;
            baseSpanCount = gridLayoutManager.getSpanCount();
        }

        @Override
        public final void updateSpanCount(int width) {
            // Integer division gives how many columns of each bound fit the width, and the larger
            // count wins unless the floor is higher. Example: width 1080, maxColumnSize 300,
            // minColumnSize 200, base 2 gives max(2, max(3, 5)) = 5. With both sizes 0 the count
            // stays at the base.
            final int calculatedCount =
                    Math.max(baseSpanCount, Math.max(MailRuAutofitRecyclerView.this.maxColumnSize == 0
                            ? 0
                            : width / MailRuAutofitRecyclerView.this.maxColumnSize, MailRuAutofitRecyclerView.this.minColumnSize == 0
                            ? 0
                            : width / MailRuAutofitRecyclerView.this.minColumnSize));
            // Calls into the layout manager only when the computed count differs from the current
            // one.
            if (gridLayoutManager.getSpanCount() != calculatedCount) {
                gridLayoutManager.setSpanCount(calculatedCount);
            }
        }
    }

    private final class StaggeredGridSpanProcessor extends SpanProcessor {
        private final StaggeredGridLayoutManager staggeredGridLayoutManager;
        private final int baseSpanCount;

        private StaggeredGridSpanProcessor(StaggeredGridLayoutManager layoutManager) {
            staggeredGridLayoutManager = layoutManager;
            baseSpanCount = layoutManager.getSpanCount();
        }

        @Override
        public final void updateSpanCount(int width) {
            // Same calculation as the grid processor, applied to the staggered grid manager.
            final int calculatedCount =
                    Math.max(baseSpanCount, Math.max(MailRuAutofitRecyclerView.this.maxColumnSize == 0
                            ? 0
                            : width / MailRuAutofitRecyclerView.this.maxColumnSize, MailRuAutofitRecyclerView.this.minColumnSize == 0
                            ? 0
                            : width / MailRuAutofitRecyclerView.this.minColumnSize));
            if (staggeredGridLayoutManager.getSpanCount() != calculatedCount) {
                staggeredGridLayoutManager.setSpanCount(calculatedCount);
            }
        }
    }

    public MailRuAutofitRecyclerView(Context context) {
        super(context);
        // Zeroing both sizes before init means a view with no size attributes keeps its layout
        // manager's span count.
        minColumnSize = 0;
        maxColumnSize = 0;
        init(null, 0);
    }

    public MailRuAutofitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        minColumnSize = 0;
        maxColumnSize = 0;
        init(attrs, 0);
    }

    public MailRuAutofitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        minColumnSize = 0;
        maxColumnSize = 0;
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.MailRuAutofitRecyclerView, defStyle, 0);

            // The current values (0) serve as defaults, so each attribute is optional.
            minColumnSize = a.getDimensionPixelSize(R.styleable.MailRuAutofitRecyclerView_min_column_size, minColumnSize);
            maxColumnSize = a.getDimensionPixelSize(R.styleable.MailRuAutofitRecyclerView_max_column_size, maxColumnSize);

            // Can override with a common column_size attr
            if (a.hasValue(R.styleable.MailRuAutofitRecyclerView_column_size)) {
                // One shared size makes both terms equal; for example column_size 160px on an
                // 800px width gives 5 columns.
                minColumnSize = maxColumnSize =
                        a.getDimensionPixelSize(R.styleable.MailRuAutofitRecyclerView_column_size, 1);
            }
            a.recycle();
        }
    }

    /**
     * Each call replaces the processor and rereads the floor from the new manager; a null manager
     * gets the do-nothing processor since instanceof fails on null.
     */
    @Override
    public final void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            spanProcessor = new GridSpanProcessor((GridLayoutManager) layout);
        } else if (layout instanceof StaggeredGridLayoutManager) {
            spanProcessor = new StaggeredGridSpanProcessor((StaggeredGridLayoutManager) layout);
        } else {
            spanProcessor = new LinearSpanProcessor();
        }
    }

    /**
     * Lets an adapter reach its item view as type T whether or not it was placed inside a
     * ColumnCenteringWrapper.
     */
    public static class ViewHolder<T extends View> extends RecyclerView.ViewHolder {
        private ColumnCenteringWrapper<T> columnCenteringWrapper;

        /**
         * With a wrapper this returns the wrapper's wrappedView rather than the wrapper itself;
         * otherwise the holder's own itemView cast to T.
         */
        public final T itemView() {
            //noinspection unchecked
            return columnCenteringWrapper == null ? (T) itemView : this.columnCenteringWrapper.wrappedView;
        }

        public ViewHolder(T itemView) {
            super(itemView);
        }

        public ViewHolder(ColumnCenteringWrapper<T> parent) {
            super(parent);
            columnCenteringWrapper = parent;
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Measuring first ensures getMeasuredWidth reflects this pass before the span count is
        // derived from it.
        super.onMeasure(widthSpec, heightSpec);

        spanProcessor.updateSpanCount(getMeasuredWidth());
    }
}
