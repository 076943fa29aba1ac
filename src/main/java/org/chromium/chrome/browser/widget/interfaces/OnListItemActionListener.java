package org.chromium.chrome.browser.widget.interfaces;

/**
 * Told when a list item's check state changes.
 */
public interface OnListItemActionListener {
    /**
     * checked is the item's new check state; position names the item in the list.
     */
    void onCheckItem(boolean checked, int position);
}
