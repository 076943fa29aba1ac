/*
 * Tracks selected data items and pushes selection state to registered item views. Selection mode
 * is derived: it is on exactly while the selected list is non-empty. Views must be registered to
 * hear later changes, and updateSelectable brings one view up to date for its data.
 */
package org.chromium.chrome.browser.widget.controller;

import java.util.ArrayList;
import java.util.List;

public final class SelectionController<ITEM_DATA> {
    public interface SelectableItem {
        void setSelected(boolean selected, boolean animate);
        void onInSelectionModeChanged(boolean inSelectionMode);
        void onSelectionEnabledChanged(boolean selectionEnabled);
    }

    private List<SelectableItem> selectableItems = new ArrayList<SelectableItem>();

    /**
     * Duplicates are kept: selecting the same item twice adds two copies, and one deselect removes
     * only one, leaving selection mode on.
     */
    public List<ITEM_DATA> selectedElements = new ArrayList<ITEM_DATA>();

    public boolean isInSelectionMode = false;

    private boolean canSelectItems = true;

    private void setInSelectionMode(boolean inSelectionMode) {
        isInSelectionMode = inSelectionMode;
        for (SelectableItem item : selectableItems) {
            item.onInSelectionModeChanged(inSelectionMode);
        }
    }

    public final void onItemSelectionChanged(ITEM_DATA item, boolean selected) {
        if (selected) {
            selectedElements.add(item);
        } else {
            selectedElements.remove(item);
        }
        // Every registered item is notified even when the mode is unchanged, e.g. selecting a
        // second item sends true again.
        setInSelectionMode(!selectedElements.isEmpty());
    }

    public final void clearSelection() {
        selectedElements.clear();
        setInSelectionMode(false);
    }

    /**
     * Changes only the flag and the items' enabled state; already selected elements stay selected.
     */
    public final void setCanSelectItems(boolean canSelect) {
        canSelectItems = canSelect;
        for (SelectableItem item : selectableItems) {
            item.onSelectionEnabledChanged(canSelect);
        }
    }

    public final void register(SelectableItem item) {
        selectableItems.add(item);
    }

    public final void unregister(SelectableItem item) {
        selectableItems.remove(item);
    }

    public final void updateSelectable(SelectableItem item, ITEM_DATA data) {
        // Sets the current enabled flag, mode and this data's selected state without animation, so
        // the item matches the controller whatever it showed before.
        item.onSelectionEnabledChanged(canSelectItems);
        item.onInSelectionModeChanged(isInSelectionMode);
        item.setSelected(selectedElements.contains(data),false);
    }
}
