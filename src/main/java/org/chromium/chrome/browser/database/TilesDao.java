/*
 * Provides ORMLite access to tiles and keeps four built-in tiles in the table. The static list is
 * built once when the class loads. Each new DAO upserts those tiles and remembers their ids, which
 * hasNonDefaultTiles then uses to check whether any other tile is stored.
 */
package org.chromium.chrome.browser.database;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.chromium.chrome.browser.ntp.TileIconLoader;
import org.chromium.chrome.browser.ntp.entities.ColorData;
import org.chromium.chrome.browser.ntp.entities.ImageInfo;
import org.chromium.chrome.browser.ntp.entities.Tile;
import org.chromium.chrome.browser.util.UrlUtilities;

public final class TilesDao extends BaseDaoImpl<Tile, String> {

    /**
     * Shared by every TilesDao and returned as-is by getDefaultTiles.
     */
    private static final List<Tile> defaultTiles = new ArrayList<>();

    static {
        // Each tile id is its url prefixed with "id:", the key that both the upsert and the notIn
        // filter match on.
        defaultTiles.add(new Tile(
                "id:http://pelraro.ru",
                "http://pelraro.ru",
                "Mail.Ru",
                new ImageInfo(new ColorData("#168DE2")),
                UrlUtilities.createResUrl("drawable", "mail_ru"),
                TileIconLoader.RES_ICON_LOADER
        ));
        defaultTiles.add(new Tile(
                "id:http://ok.ru",
                "http://ok.ru",
                "Одноклассники",
                new ImageInfo(new ColorData("#F57527")),
                UrlUtilities.createResUrl("drawable", "ok"),
                TileIconLoader.RES_ICON_LOADER
        ));
        defaultTiles.add(new Tile(
                "id:http://vk.com",
                "http://vk.com",
                "ВКонтакте",
                new ImageInfo(new ColorData("#34689B")),
                UrlUtilities.createResUrl("drawable", "vk"),
                TileIconLoader.RES_ICON_LOADER
        ));
        defaultTiles.add(new Tile(
                "id:http://go.pelraro.ru",
                "http://go.pelraro.ru",
                "Поиск Mail.Ru",
                new ImageInfo(new ColorData("#168BE2")),
                UrlUtilities.createResUrl("drawable", "go_mail_ru"),
                TileIconLoader.RES_ICON_LOADER
        ));
    }

    private final List<String> defaultIds;

    TilesDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Tile.class);
        // The DAO has to be initialized before createOrUpdate can run.
        initialize();
        defaultIds = new ArrayList<>(defaultTiles.size());
        for (Tile defaultTile : defaultTiles) {
            // Upsert by id: a stored default tile is overwritten with these values on every
            // construction, and a missing one is added again.
            createOrUpdate(defaultTile);
            defaultIds.add(defaultTile.getId());
        }
    }

    public static List<Tile> getDefaultTiles() {
        return defaultTiles;
    }

    /**
     * Counts rows whose id is not in defaultIds. With only the four seeded rows the count is 0 and
     * the result is false, one extra tile gives true, and an SQLException also yields false.
     */
    public boolean hasNonDefaultTiles() {
        try {
            return queryBuilder()
                    .limit(1L)
                    .where()
                    .notIn("id", defaultIds)
                    .countOf() > 0;
        } catch (SQLException ignored) {
        }
        return false;
    }
}
