package org.chromium.chrome.browser.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.chromium.chrome.browser.util.ViewUtils;

/**
 * A decoration that draws dividers next to the items chosen by a {@link Rule}.
 */
public final class DividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Determines which items should display dividers.
     */
    public interface Rule {
        /**
         * Returns true if the child at adapterPosition should be given a divider.
         *
         * @see RecyclerView.getChildAdapterPosition(View)
         */
        boolean shouldDrawDivider(int adapterPosition);

        /**
         * Returns the Gravity of the child at adapterPosition. The Gravity determines which side of
         * the item should get the divider.
         *
         * @see RecyclerView.getChildAdapterPosition(View)
         * @see android.view.Gravity
         */
        int gravity(int adapterPosition);
    }

    /**
     * Draws dividers on every item.
     */
    public static final class BaseDividerRule implements Rule {
        private final int gravity;

        public BaseDividerRule(int gravity) {
            this.gravity = gravity;
        }

        @Override
        public boolean shouldDrawDivider(int adapterPosition) {
            return true;
        }

        @Override
        public int gravity(int adapterPosition) {
            return gravity;
        }
    }

    /**
     * Draws dividers at the provided positions. Users are responsible for keeping the list sorted.
     */
    public static final class ForPositionsRule implements Rule {
        public List<Integer> positions = new ArrayList<>();

        public int gravity;

        @Override
        public boolean shouldDrawDivider(int adapterPosition) {
            // The list must be sorted ascending; binarySearch on an unsorted list gives undefined
            // results, so a listed position may be reported as having no divider.
            return Collections.binarySearch(positions, adapterPosition) >= 0;
        }

        @Override
        public int gravity(int adapterPosition) {
            return gravity;
        }
    }

    public Rule rule;

    private final Rect bounds = new Rect();

    private Paint paint;

    private int size;

    /**
     * Whether dividers span the RecyclerView's horizontal bounds instead of each item's bounds.
     */
    public boolean shouldUseParentWidth = false;

    /**
     * Creates a divider with the given size and no rule; nothing is drawn until a rule is set.
     *
     * @param size The length of the divider.
     */
    public DividerDecoration(int size) {
        this.size = size;
        this.paint = new Paint();
        // Color 0 is fully transparent, so dividers take space but stay invisible until
        // setDividerColor is called.
        paint.setColor(Color.TRANSPARENT);
    }

    /**
     * Creates a divider with the given size, on the given sides of every item.
     *
     * @param rule Determines if a divider will be drawn, and on which sides.
     * @param size The length of the divider.
     */
    public DividerDecoration(final Rule rule, int size) {
        this.size = size;
        this.rule = rule;
        this.paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
    }

    /**
     * Sets the bounds of the divider according to the position and size.
     * @param adapterPosition The position of the child in the adapter data.
     */
    private void updateGravity(int adapterPosition) {
        // With no rule the previous bounds are kept unchanged; callers check for a null rule
        // before relying on them.
        if (rule == null) return;

        // Cleared first because bounds is shared across items; without it, sides set for one item
        // would carry over to the next.
        bounds.setEmpty();

        int gravity = rule.gravity(adapterPosition);

        if (Gravity.isHorizontal(gravity)) {
            // LEFT and RIGHT are tested as whole masks so that START and END, which contain them,
            // also match; a partial match must not set a side.
            if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
                bounds.left = size;
            }
            if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                bounds.right = size;
            }
        }

        if (Gravity.isVertical(gravity)) {
            if ((gravity & Gravity.TOP) == Gravity.TOP) {
                bounds.top = size;
            }
            if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                bounds.bottom = size;
            }
        }
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int adapterPosition = parent.getChildAdapterPosition(view);

        // Items without a divider keep the zero offsets from super, so no space is reserved for
        // them.
        if (rule == null || !rule.shouldDrawDivider(adapterPosition)) return;

        updateGravity(adapterPosition);

        // Each side's inset equals the divider size, e.g. gravity TOP with size 2 reserves 2
        // pixels above the item and none elsewhere.
        outRect.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);

        if (rule == null) return;

        // Only positions the layout manager reports as visible are drawn; positions without a
        // bound view holder are skipped below.
        int start = ViewUtils.getFirstVisiblePosition(parent.getLayoutManager());
        int end = ViewUtils.getLastVisiblePosition(parent.getLayoutManager());

        for (int i = start; i <= end; ++i) {
            if (!rule.shouldDrawDivider(i)) continue;

            // Must run before reading bounds, which hold the sides for position i only.
            updateGravity(i);

            RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(i);
            if (holder == null) continue;

            // The item's margins are included so vertical dividers cover the full height the item
            // occupies, margins and all.
            int top = holder.itemView.getTop()
                    - ViewUtils.getMargin(holder.itemView, Gravity.TOP);

            int bottom = holder.itemView.getBottom()
                    + ViewUtils.getMargin(holder.itemView, Gravity.BOTTOM);

            // Left and right are taken as screen sides here, so START and END map to left and
            // right only in left-to-right layouts.
            if (bounds.left != 0) {
                float left = shouldUseParentWidth ? parent.getLeft()
                        : holder.itemView.getLeft() - bounds.left;

                // With parent width, the divider is anchored to the parent's left edge instead of
                // the item's, e.g. parent left 0 and size 4 draws from 0 to 4.
                float right = shouldUseParentWidth ? (parent.getLeft() + bounds.left)
                        : holder.itemView.getLeft();

                canvas.drawRect(left, top, right, bottom, paint);
            }

            if (bounds.top != 0) {
                float left = shouldUseParentWidth ? parent.getLeft() : holder.itemView.getLeft();

                float right = shouldUseParentWidth ? parent.getRight() : holder.itemView.getRight();

                // The top divider fills the offset reserved above the margin-adjusted top, from
                // top minus size up to top.
                canvas.drawRect(left, top - bounds.top, right, top, paint);
            }

            if (bounds.right != 0) {
                float left = shouldUseParentWidth ? (parent.getRight() - bounds.right)
                        : holder.itemView.getRight();

                float right = shouldUseParentWidth ? parent.getRight()
                        : holder.itemView.getRight() + bounds.right;

                canvas.drawRect(left, top, right, bottom, paint);
            }

            if (bounds.bottom != 0) {
                float left = shouldUseParentWidth ? parent.getLeft() : holder.itemView.getLeft();

                float right = shouldUseParentWidth ? parent.getRight() : holder.itemView.getRight();

                // The bottom divider fills the offset below the margin-adjusted bottom.
                canvas.drawRect(left, bottom, right, bottom + bounds.bottom, paint);
            }
        }
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public final DividerDecoration setShouldUseParentWidth(boolean shouldUseParentWidth) {
        this.shouldUseParentWidth = shouldUseParentWidth;
        return this;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public final DividerDecoration setDividerColor(final int color) {
        paint.setColor(color);
        return this;
    }
}
