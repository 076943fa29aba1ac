/*
 * Shows a list of MenuItem objects as RecyclerView rows, each with a title and an icon painted in
 * one shared color. onCreateViewHolder inflates a row, gives it a pressed-state background and
 * wraps it in a MenuViewHolder. onBindViewHolder copies the item's title, icon, enabled and
 * checked state into that row. The holder keeps a reference to the adapter and passes clicks on
 * the row to the adapter's OnItemClickListener.
 */
package org.chromium.chrome.browser.appmenu;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.util.ColorUtils;
import org.chromium.chrome.browser.util.Log;
import org.chromium.chrome.browser.util.ThemeController;

public final class AppMenuAdapter extends RecyclerView.Adapter {
    /**
     * Alpha used for the title and icon of a disabled item, while enabled items get 1; a value of
     * 0.3, for example, draws a disabled row at 30% opacity.
     */
    private final float disabledItemsPercentage;
    private final int itemsColor;
    /**
     * Package-visible so MenuViewHolder can call it; the RecyclerView is not an AdapterView, so
     * the listener always gets null as its parent argument.
     */
    final AdapterView.OnItemClickListener onItemClickListener;
    /**
     * The item count and lookups read this list directly by position.
     */
    public final List<MenuItem> items;

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int position) {
        MenuViewHolder holder = (MenuViewHolder) viewHolder;

        MenuItem item = getItem(position);

        holder.itemView.setEnabled(item.isEnabled());
        holder.titleView.setText(item.getTitle());
        holder.titleView.setEnabled(item.isEnabled());
        holder.titleView.setSelected(item.isChecked());
        // Every row uses the same text color, so checked and disabled items differ only through
        // the selected and enabled flags and the alpha below.
        holder.titleView.setTextColor(itemsColor);
        holder.titleView.setAlpha(item.isEnabled() ? 1 : disabledItemsPercentage);

        holder.iconView.setImageDrawable(item.getIcon());
        holder.iconView.setEnabled(item.isEnabled());
        holder.iconView.setSelected(item.isChecked());
        // SRC_IN keeps the icon's alpha shape and replaces its colors with itemsColor, so all
        // icons share one tint.
        holder.iconView.setColorFilter(itemsColor, PorterDuff.Mode.SRC_IN);
        holder.iconView.setAlpha(item.isEnabled() ? 1 : disabledItemsPercentage);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.v_mail_menu_item, parent, false);

        StateListDrawable drawable = new StateListDrawable();
        ColorDrawable pressedDrawable = new ColorDrawable(ColorUtils.getAlphaColor(ThemeController.getThemeContrastColor(view.getContext()), 25));
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        // The empty state set matches any state, and StateListDrawable uses the first match, so
        // this entry must come after the pressed entry or it would hide it.
        drawable.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        view.setBackground(drawable);

        return new MenuViewHolder(view, this);
    }

    AppMenuAdapter(List<MenuItem> items, @ColorInt int itemsColor,  AdapterView.OnItemClickListener onItemClickListener, float disabledItemsPercentage) {
        this.items = items;
        this.disabledItemsPercentage = disabledItemsPercentage;
        this.itemsColor = itemsColor;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * No bounds check, so an out-of-range position throws from List.get.
     */
    public final MenuItem getItem(int position) {
        return items.get(position);
    }

    static final class MenuViewHolder extends ViewHolder implements View.OnClickListener {
        private AppMenuAdapter adapter;
        private TextView titleView;
        private ImageView iconView;

        private MenuViewHolder(View view, AppMenuAdapter adapter) {
            super(view);

            this.adapter = adapter;
            titleView = (TextView) view.findViewById(R.id.mail_ru_menu_item_title);
            iconView = (ImageView) view.findViewById(R.id.mail_ru_menu_item_icon);

            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // Reacts only to clicks on the row view that this holder registered itself on.
            if(view == itemView) {
                Log.d("DebugLogs", "onItemClicked");
                int pos = getAdapterPosition();
                // This adapter does not override getItemId, so the id passed is the RecyclerView
                // default, NO_ID.
                adapter.onItemClickListener.onItemClick(null, view, pos, adapter.getItemId(pos));
            }
        }
    }
}
