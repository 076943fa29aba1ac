/*
 * ORMLite access to Background rows keyed by string id, which also seeds the default new-tab
 * background each time the DAO initializes.
 */
package org.chromium.chrome.browser.database;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import org.chromium.chrome.browser.database.entities.Background;
import org.chromium.chrome.browser.util.UrlUtilities;

public final class BackgroundsDao extends BaseDaoImpl<Background, String> {
    BackgroundsDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Background.class);
        initialize();
    }

    @Override
    public void initialize() throws SQLException {
        super.initialize();
        // createOrUpdate upserts by id, so repeated initialization rewrites the one default row
        // instead of adding copies.
        createOrUpdate(new Background("DEFAULT_BACKGROUND_ID",
                UrlUtilities.createResUrl("drawable", "default_ntp_background"),
                UrlUtilities.createResUrl("drawable", "default_ntp_background_preview"),
                "#80000000"));
    }
}
