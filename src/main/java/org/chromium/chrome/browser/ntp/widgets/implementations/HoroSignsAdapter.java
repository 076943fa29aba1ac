/*
 * Lists every HoroWidget.HoroData.Sign value, in enum order, as a RecyclerView item and reports
 * the tapped sign to an OnSignSelectedListener. Each item is one TextView with the sign icon above
 * its title, both colored by selection state: mainColor when selected, secondaryColor otherwise.
 */
package org.chromium.chrome.browser.ntp.widgets.implementations;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.widget.TintedDrawable;

final class HoroSignsAdapter extends RecyclerView.Adapter {

    OnSignSelectedListener mOnSignSelectedListener;

    private HoroWidget.HoroData.Sign[] signs = HoroWidget.HoroData.Sign.values();

    /**
     * Both colors are read at bind time, so a change shows only after items are rebound, for
     * example after notifyDataSetChanged.
     */
    int mainColor = Color.BLACK;

    int secondaryColor = Color.BLACK;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        TintedDrawable drawable = TintedDrawable.constructTintedDrawable(((TextView) viewHolder.itemView).getResources(), signs[position].iconRes);
        // A state list takes the first entry that matches: selected gives mainColor, and the empty
        // state set matches everything else, giving secondaryColor.
        drawable.setTint(new ColorStateList(new int[][]{{android.R.attr.state_selected}, new int[0]}, new int[]{mainColor, secondaryColor}));
        ((TextView)viewHolder.itemView).setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        ((TextView)viewHolder.itemView).setText(signs[position].shownTitleResId);
        ((TextView)viewHolder.itemView).setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, new int[0]}, new int[]{mainColor, secondaryColor}));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        TextView textView = new TextView(viewGroup.getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewGroup.getResources().getDimensionPixelSize(R.dimen.horo_chooser_text_size));
        textView.setCompoundDrawablePadding(viewGroup.getResources().getDimensionPixelSize(R.dimen.horo_chooser_icon_padding));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = viewGroup.getResources().getDimensionPixelSize(R.dimen.horo_chooser_item_sides_padding);
        textView.setPadding(padding, 0, padding, 0);
        // Items start unselected, so they show secondaryColor until one is marked selected.
        textView.setSelected(false);
        return new ViewHolder(this, textView);
    }

    final static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private HoroSignsAdapter mHoroSignsAdapter;

        public ViewHolder(HoroSignsAdapter horoSignsAdapter, TextView itemView) {
            super(itemView);

            this.mHoroSignsAdapter = horoSignsAdapter;
            itemView.setOnClickListener(this);
        }

        public final void onClick(View view) {
            if (view == this.itemView) {
                HoroSignsAdapter horoSignsAdapter = this.mHoroSignsAdapter;
                // The adapter position indexes Sign.values(), the same order as signs, so position
                // 0 maps to the first declared sign; with no listener set the tap is dropped.
                int adapterPosition = getAdapterPosition();
                if (horoSignsAdapter.mOnSignSelectedListener != null) {
                    horoSignsAdapter.mOnSignSelectedListener.onSignedSelected(HoroWidget.HoroData.Sign.values()[adapterPosition]);
                }
            }
        }
    }

    @Override
    public final int getItemCount() {
        return signs.length;
    }

    interface OnSignSelectedListener {
        void onSignedSelected(HoroWidget.HoroData.Sign horoSign);
    }

    HoroSignsAdapter(OnSignSelectedListener onSignSelectedListener) {
        mOnSignSelectedListener = onSignSelectedListener;
    }
}
