package org.chromium.chrome.browser.ntp;

import android.text.TextUtils;

import java.sql.SQLException;

import org.chromium.chrome.browser.ntp.entities.Tile;
import org.chromium.chrome.browser.util.Log;

/**
 * This observer looks up one tile by id once the tiles are loaded, and passes it to the callback.
 */
public final class NewTabPageTileSingleton$3 implements NewTabPageTileSingleton.OnNewTabPageTile {
    private NewTabPageTileSingleton singleton;
    private String id;
    private NewTabPageTileSingleton.TileQueryCallback tileQueryCallback;

    public NewTabPageTileSingleton$3(NewTabPageTileSingleton singleton, String tileId,
            NewTabPageTileSingleton.TileQueryCallback callback) {
        this.singleton = singleton;
        id = tileId;
        tileQueryCallback = callback;
    }

    @Override
    public final void updated() {
        // If the id is empty or the lookup throws, the callback is never invoked. If the id is
        // simply not found, the callback may receive null.
        if (!TextUtils.isEmpty(id)) {
            try {
                tileQueryCallback.onTile((Tile) singleton.tilesDao.queryForId(id));
            } catch (SQLException e) {
                Log.e("NewTabPageTileSingleton", "Failed to find file by id", e);
            }
        }
    }
}
