package org.chromium.chrome.browser.ntp;

import org.chromium.chrome.browser.ntp.entities.Tile;

/**
 * Adds a tile at the end, saves the list, then scrolls to it.
 */
public final class AddTileRunnable implements Runnable {
    final NewTabPageTile owner;
    private Tile tile;

    public AddTileRunnable(final NewTabPageTile owner, final Tile tile) {
        this.owner = owner;
        this.tile = tile;
    }

    @Override
    public final void run() {
        owner.mAdapter.mItems.add(tile);
        // The insert is noticed at once, so no layout sees the new count unannounced. The new
        // tile's adapter position is getItemCount() - 1, since slot 0 holds "+".
        owner.mAdapter.notifyItemRangeInserted(owner.mAdapter.getItemCount() - 1, 1);
        owner.update(false);
        owner.mTileView.smoothScrollToPosition(owner.mAdapter.getItemCount() - 1);
    }
}
