/*
 * Gives every local source a state, starting at 0.
 */
package ru.pelraro.reco.api.migration;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import ru.pelraro.reco.api.DaoProvider;
import ru.pelraro.reco.api.entities.LocalSource;

class MigrationRule_2 implements MigrationRule {
    @Override
    public void migrate(ConnectionSource connectionSource, DaoProvider daos) throws SQLException {
        // The default fills rows already stored, letting the NOT NULL column be added.
        daos.getDao(LocalSource.class).executeRaw("ALTER TABLE LocalSource ADD COLUMN 'state' INTEGER NOT NULL DEFAULT 0;");
    }
}
