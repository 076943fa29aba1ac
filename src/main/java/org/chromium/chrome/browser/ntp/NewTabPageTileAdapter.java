/*
 * Adapts a list of tiles for the horizontal tile bar, with a built-in "add tile" item always at
 * adapter position 0, so adapter position = list index + 1 everywhere. A long press turns on edit
 * mode: the mWobble and mRemove flags, delete buttons and dragging. stopEdit turns it off, and
 * both rebind everything. Wobble animations are tracked in two index-aligned lists of animators
 * and views. Clicks, removals and drag moves are translated into list indices and reported to the
 * OnTileItemListener, which opens, deletes or saves. Reordering comes from the ItemTouchHelper
 * through the reordering controller calling onMove.
 */
package org.chromium.chrome.browser.ntp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.chromium.base.ContentUriUtils;
import org.chromium.chrome.R;
import org.chromium.chrome.browser.ntp.entities.ColorData;
import org.chromium.chrome.browser.ntp.entities.ImageInfo;
import org.chromium.chrome.browser.ntp.entities.Tile;
import org.chromium.chrome.browser.util.ArraysCollectionsUtil;
import org.chromium.chrome.browser.util.GenerationUtils;
import org.chromium.chrome.browser.util.UrlUtilities;
import org.chromium.chrome.browser.widget.CornerButtonPictureView;
import org.chromium.chrome.browser.widget.controller.RecyclerAdapterReorderingController;

final class NewTabPageTileAdapter extends RecyclerView.Adapter implements RecyclerAdapterReorderingController.ReorderingProcessor {
    RecyclerAdapterReorderingController recyclerAdapterReorderingController;
    /**
     * mWobble and mRemove are set and cleared together, by the long press and by stopEdit.
     */
    boolean mWobble = false;
    boolean mRemove = false;
    /**
     * Parallel to mWobbleView: the animator at index i rotates the view at index i. Entries are
     * added and removed in pairs to keep that alignment.
     */
    private List<ObjectAnimator> mWobbleAnimators = new LinkedList<>();
    private List<View> mWobbleView = new LinkedList<>();
    List<Tile> mItems = new ArrayList<>();
    /**
     * Never stored in mItems. onBindViewHolder tells it apart by identity.
     */
    private final Tile addNewTileTile;

    OnTileItemListener mListener;

    NewTabPageTileAdapter(final Context context, final List<Tile> items, final OnTileItemListener listener) {
        this.mListener = listener;
        this.recyclerAdapterReorderingController = new RecyclerAdapterReorderingController(this);
        // Dragging starts off and is only enabled in edit mode. Drags are horizontal, toward start
        // or end, and swiping is disabled.
        this.recyclerAdapterReorderingController.canDrag = false;
        this.recyclerAdapterReorderingController.canSwipe = false;
        this.recyclerAdapterReorderingController.dragDirs = ItemTouchHelper.START | ItemTouchHelper.END;
        this.recyclerAdapterReorderingController.swipeDirs = 0;
        addNewTileTile = new Tile("", "", "", new ImageInfo(new ColorData(ContextCompat.getColor(context, R.color.ntp_add_tile_background))),
                                         UrlUtilities.createResUrl("drawable", "ic_action_plus_white"), TileIconLoader.RES_ICON_LOADER);
        // The given list is copied, so later adds, removes and swaps change only the adapter's own
        // list.
        this.mItems = new ArrayList<>(items.size() + 1);
        this.mItems.addAll(items);
    }

    public final Tile get(int position) {
        return this.mItems.get(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Every position uses this one view type. The delete button starts hidden and is shown per
        // bind in edit mode.
        CornerButtonPictureView v = new CornerButtonPictureView(parent.getContext());
        //noinspection ConstantConditions
        v.setIconDrawable(R.drawable.ic_delete_tile, ImageView.ScaleType.CENTER_INSIDE).setIconStroke(0, 0).setIconSize(parent.getResources().getDimensionPixelSize(R.dimen.ntp_item_remove_size))
         .setCornersRadius(parent.getResources().getDimensionPixelSize(R.dimen.ntp_tile_corner_rad)).setIconBackgroundColor(Color.BLACK, false)
         .setLayoutParams(new ViewGroup.LayoutParams(parent.getResources().getDimensionPixelSize(R.dimen.ntp_item_wrapp_width), parent.getResources().getDimensionPixelSize(R.dimen.ntp_item_wrapp_height)));
        //noinspection ConstantConditions
        return new TileViewHolder(v.setButtonVisible(false, false));
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final TileViewHolder holder = (TileViewHolder) viewHolder;
        // Position 0 holds the "add tile" button, the saved tiles follow it.
        Tile tile;
        // Position 0 maps to the add button, and position n maps to mItems[n - 1].
        if (position == 0) {
            tile = addNewTileTile;
        } else {
            tile = get(position - 1);
        }
        if (tile == addNewTileTile) {
            // The add button never shows a delete button or wobbles, even in edit mode.
            holder.itemView.setButtonVisible(false, true);
            stopWobbleItem(true, holder.itemView);

            holder.itemView.clearAnimation();

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View v) {
                    // While in edit mode, a tap on the add button only leaves edit mode and does
                    // not open the picker.
                    if (mRemove) {
                        stopEdit();
                    } else {
                        mListener.addTile();
                    }
                }
            });

            // Only the add icon gets an explicit size. Regular tiles below pass 0 to loadIcon.
            final int tileIconSize = holder.itemView.getResources().getDimensionPixelSize(R.dimen.ntp_add_tile_icon_size);
            final Context context = holder.itemView.getContext();
            ImageInfo imageInfo = tile.getImageInfo();
            final ColorData colorData = imageInfo.getBackground();
            holder.itemView.setTitle(ContentUriUtils.toUnicode(tile.getTitle()));

            // With theme "unset", the text color follows the background: a background
            // GenerationUtils judges dark gets ntp_text_white, any other gets ntp_text_dark. Theme
            // "dark" always gets white, and every other theme gets dark text.
            int color = ContextCompat.getColor(context, "unset".equals(imageInfo.getTheme()) ? (GenerationUtils.isDark(colorData.getColor()) ? R.color.ntp_text_white : R.color.ntp_text_dark)
                                                            : ("dark".equals(imageInfo.getTheme()) ? R.color.ntp_text_white : R.color.ntp_text_dark));
            holder.itemView.setTitleTextColor(color);
            holder.itemView.setBackgroundColor(colorData.getColor());
            // Later background color changes repaint this holder through onColorDataUpdated.
            tile.getImageInfo().getBackground().setOnColorDataUpdatedListener(holder);
            // Clearing the bitmap keeps a recycled view from showing the previous tile's icon
            // until the new one loads.
            holder.itemView.setImageBitmap(null);
            tile.loadIcon(context, holder.target, tileIconSize);
        } else {
            holder.itemView.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View v) {
                    stopWobbleItem(true, holder.itemView);
                    // The index is shifted by one into mItems and bounds-checked, since the
                    // holder may already be stale. The removal is then announced at the adapter
                    // position before the list changes.
                    int pos = holder.getAdapterPosition();
                    pos--;
                    if (pos >= 0 && pos < mItems.size()) {
                        notifyItemRemoved(pos + 1);
                        Tile item = mItems.get(pos);
                        mItems.remove(pos);
                        if (mListener != null) {
                            mListener.onRemove(item);
                        }
                    }
                    // Removing the last tile leaves only the add button, so edit mode is ended.
                    if (ArraysCollectionsUtil.isEmpty(mItems)) {
                        stopEdit();
                    }
                }
            });

            holder.itemView.setButtonVisible(mRemove, true);

            if (mWobble) {
                // The tag marks a view already wobbling, so rebinding it does not start a second
                // animator.
                if (holder.itemView.getTag(R.id.dgv_wobble_tag) != Boolean.TRUE) {
                    // Alternating by list index swings neighbours in opposite directions. Index 0
                    // goes from -2 to 2 degrees and index 1 from 2 to -2.
                    if ((position - 1) % 2 == 0) {
                        CornerButtonPictureView cornerButtonPictureView = holder.itemView;
                        final ObjectAnimator wobbleAnimation = createBaseWobble(cornerButtonPictureView);
                        wobbleAnimation.setFloatValues(-2.0f, 2.0f);
                        wobbleAnimation.start();
                        mWobbleView.add(cornerButtonPictureView);
                        mWobbleAnimators.add(wobbleAnimation);
                    } else {
                        CornerButtonPictureView cornerButtonPictureView = holder.itemView;
                        final ObjectAnimator wobbleAnimation = createBaseWobble(cornerButtonPictureView);
                        wobbleAnimation.setFloatValues(2.0f, -2.0f);
                        wobbleAnimation.start();
                        mWobbleView.add(cornerButtonPictureView);
                        mWobbleAnimators.add(wobbleAnimation);
                    }
                    holder.itemView.setTag(R.id.dgv_wobble_tag, true);
                }
            } else {
                CornerButtonPictureView v = holder.itemView;
                // Outside edit mode, binding any regular tile cancels every tracked animator. Only
                // this view's rotation and tag are reset here, and the others are reset when they
                // are bound in turn.
                for (Animator wobbleAnimator : mWobbleAnimators) {
                    wobbleAnimator.cancel();
                }
                mWobbleAnimators.clear();
                mWobbleView.clear();
                if (v != null) {
                    v.setRotation(0);
                    v.setTag(R.id.dgv_wobble_tag, false);
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View v) {
                    if (mRemove) {
                        stopEdit();
                        return;
                    } else {
                        // NO_POSITION is skipped, since subtracting one would give -2, not a valid
                        // index.
                        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            mListener.open(holder.getAdapterPosition() - 1);
                        }
                    }
                }
            });

            final Context context = holder.itemView.getContext();
            ImageInfo imageInfo = tile.getImageInfo();
            final ColorData colorData = imageInfo.getBackground();
            holder.itemView.setTitle(ContentUriUtils.toUnicode(tile.getTitle()));

            int color = ContextCompat.getColor(context, "unset".equals(imageInfo.getTheme()) ? (GenerationUtils.isDark(colorData.getColor()) ? R.color.ntp_text_white : R.color.ntp_text_dark)
                                                            : ("dark".equals(imageInfo.getTheme()) ? R.color.ntp_text_white : R.color.ntp_text_dark));
            holder.itemView.setTitleTextColor(color);
            holder.itemView.setBackgroundColor(colorData.getColor());
            tile.getImageInfo().getBackground().setOnColorDataUpdatedListener(holder);
            holder.itemView.setImageBitmap(null);
            tile.loadIcon(context, holder.target, 0);
        }

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(final View v) {
                // A long press on any item, including the add button, enters edit mode: wobble,
                // delete buttons and dragging. It then rebinds everything.
                // In edit mode the long press starts a drag, which a rebind would drop.
                if (mRemove) return true;
                mWobble = true;
                mRemove = true;
                recyclerAdapterReorderingController.canDrag = true;
                notifyDataSetChanged();
                return true;
            }
        });
    }

    /**
     * A view found at scale 0 on either axis is set back to 1. Each axis is checked on its own.
     */
    @Override
    public final void onViewAttachedToWindow(final RecyclerView.ViewHolder holder) {
        //noinspection ConstantConditions
        final TileViewHolder tileHolder = (TileViewHolder) holder;
        super.onViewAttachedToWindow(tileHolder);
        if (tileHolder.itemView.getScaleX() == 0.0f) {
            tileHolder.itemView.setScaleX(1.0f);
        }
        if (tileHolder.itemView.getScaleY() == 0.0f) {
            tileHolder.itemView.setScaleY(1.0f);
        }
    }

    /**
     * Both arguments are adapter positions. Nothing may move the add button or move onto it.
     * Example: dragging position 3 onto 2 swaps mItems[2] and mItems[1], saves, and announces a
     * move from 3 to 2.
     */
    @Override
    public final boolean onMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();

        if (to == 0 || from == 0) {
            return false;
        }
        --to;
        --from;
        int size = mItems.size();
        if (to < size && from < size) {
            Collections.swap(mItems, from, to);
            if (mListener != null) {
                mListener.onMove();
            }

            notifyItemMoved(from + 1, to + 1);
            return true;
        }
        return false;
    }

    @Override
    public final int getItemCount() {
        // The extra item is the add button, so the count is never below 1.
        return mItems.size() + 1;
    }

    /**
     * Returns whether edit mode was on. Callers use false to tell that nothing changed.
     */
    final boolean stopEdit() {
        if (mRemove) {
            mWobble = false;
            mRemove = false;
            recyclerAdapterReorderingController.canDrag = false;
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    @TargetApi(11)
    private static ObjectAnimator createBaseWobble(final View v) {
        ObjectAnimator animation = new ObjectAnimator();
        // Each swing takes 180 ms and reverses forever, so only a cancel ends it. The caller sets
        // the angle range.
        animation.setDuration(180);
        animation.setRepeatMode(ValueAnimator.REVERSE);
        animation.setRepeatCount(ValueAnimator.INFINITE);
        animation.setPropertyName("rotation");
        animation.setTarget(v);
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(final Animator animation) {
                // Cancelling also ends the animation, so this runs whenever a wobble is stopped.
                v.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        });
        return animation;
    }

    /**
     * Finds the view by identity, cancels its animator and removes both entries at the same index.
     * With removeTag false the current tilt is kept. A view that is not tracked is left untouched,
     * tag included.
     */
    final void stopWobbleItem(final boolean removeTag, View itemView) {
        for (int i = 0; i < mWobbleView.size(); ++i) {
            if (mWobbleView.get(i) == itemView) {
                mWobbleAnimators.get(i).cancel();
                mWobbleAnimators.remove(i);
                mWobbleView.remove(i);
                if (itemView != null) {
                    if (removeTag) {
                        itemView.setRotation(0);
                    }
                    itemView.setTag(R.id.dgv_wobble_tag, false);
                }
                return;
            }

        }
    }

    /**
     * Holds the same item view as the base class, typed as CornerButtonPictureView. The Glide
     * target writes loaded bitmaps straight into that view.
     */
    final static class TileViewHolder extends RecyclerView.ViewHolder implements ColorData.OnColorDataUpdatedListener {
        private final Target<Bitmap> target;
        CornerButtonPictureView itemView;

        private TileViewHolder(final CornerButtonPictureView v) {
            super(v);
            this.itemView = v;
            target = new ViewTarget(v) {
                @Override
                public final void onResourceReady(Object model, GlideAnimation animation) {
                    @SuppressWarnings("ConstantConditions") final Bitmap bitmap = (Bitmap) model;
                    ((CornerButtonPictureView) this.view).setImageBitmap(bitmap);
                }
            };
        }

        @Override
        public final void onColorDataUpdated(final ColorData colorData) {
            itemView.setBackgroundColor(colorData.getColor());
        }
    }

    /**
     * open takes an index into the item list, not an adapter position. addTile is called from the
     * add button outside edit mode.
     */
    interface OnTileItemListener {
        void onRemove(Tile tile);

        void onMove();

        void open(int pos);

        void addTile();
    }
}
