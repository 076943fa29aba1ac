/*
 * A RecyclerView row holder that shows a title, a url and a favicon, and swaps the favicon for a
 * "selected" image while the row is checked. Clicks and long clicks go through setSelected, which
 * changes state only while selection is enabled and reports real changes to
 * onListItemActionListener.onCheckItem. Plain clicks outside selecting mode go to
 * onItemClickListener instead. The selection controller sets the two flags that steer this through
 * onSelectionEnabledChanged and onInSelectionModeChanged.
 */
package org.chromium.chrome.browser.navigation;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.widget.controller.SelectionController;
import org.chromium.chrome.browser.widget.interfaces.OnListItemActionListener;

public class BaseNavigationViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener,
        SelectionController.SelectableItem {
    public AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Starts as NO_POSITION, which makes position() fall back to getAdapterPosition(); set it to
     * any other value to override the index passed to listeners.
     */
    public int position;
    public OnListItemActionListener onListItemActionListener;
    public TextView title;
    public TextView url;
    public RoundedImageView favicon;
    private ImageView faviconSelected;

    private boolean isSelected;
    private boolean isInSelectingMode;
    private boolean isSelectionEnabled;

    public BaseNavigationViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.v_base_through_data_list, parent, false));
        position = RecyclerView.NO_POSITION;
        title = (TextView) itemView.findViewById(R.id.title);
        url = (TextView) itemView.findViewById(R.id.url);
        favicon = (RoundedImageView) itemView.findViewById(R.id.favicon);
        faviconSelected = (ImageView) itemView.findViewById(R.id.favicon_selected);
        faviconSelected.setVisibility(View.GONE);

        favicon.setOnClickListener(this);
        faviconSelected.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        itemView.setOnClickListener(this);
        // Enables selection so a new row can be checked at once; with true the call only sets the
        // flag and leaves the views alone.
        onSelectionEnabledChanged(true);
    }

    @Override
    public final void setSelected(boolean selected, boolean notify) {
        // The inequality check makes repeat calls with the same value do nothing, so onCheckItem
        // fires only on a real change; while selection is disabled the call is ignored entirely.
        if (isSelectionEnabled && (isSelected != selected)) {
            isSelected = selected;
            if (selected) {
                favicon.setVisibility(View.GONE);
                faviconSelected.setVisibility(View.VISIBLE);
            } else {
                faviconSelected.setVisibility(View.GONE);
                favicon.setVisibility(View.VISIBLE);
            }
            if (onListItemActionListener != null && notify) {
                onListItemActionListener.onCheckItem(selected, position());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // In selecting mode every click, on the row or either icon, toggles the row; outside it
        // the favicon selects, the selected image deselects, and any other view opens the item.
        if (isInSelectingMode) {
            setSelected(!isSelected, true);
        } else {
            if (v.getId() == R.id.favicon) {
                setSelected(true, true);
            } else if (v.getId() == R.id.favicon_selected) {
                setSelected(false, true);
            } else if (onItemClickListener != null) {
                // There is no AdapterView here, so the parent is null and the view id is passed as
                // the item id.
                onItemClickListener.onItemClick(null, v, position(), v.getId());
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        boolean result = false;
        // Only a long press on the whole row selects it; returning true consumes the event so no
        // click follows.
        if (v.getId() == itemView.getId()) {
            setSelected(true, true);
            result = true;
        }
        return result;
    }

    @Override
    public final void onSelectionEnabledChanged(boolean enabled) {
        // Deselect before clearing the flag, because setSelected is ignored once
        // isSelectionEnabled is false; notify is false, so the listener is not told.
        if (!enabled) {
            setSelected(false, false);
        }
        isSelectionEnabled = enabled;
    }

    @Override
    public final void onInSelectionModeChanged(boolean inSelectionMode) {
        isInSelectingMode = inSelectionMode;
    }

    private int position() {
        return position == RecyclerView.NO_POSITION ? getAdapterPosition() : position;
    }
}
