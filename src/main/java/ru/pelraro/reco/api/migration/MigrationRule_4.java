/*
 * Adds a disliked posts counter to local sources and categories, starting every existing row at 0.
 */
package ru.pelraro.reco.api.migration;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import ru.pelraro.reco.api.DaoProvider;
import ru.pelraro.reco.api.entities.Category;
import ru.pelraro.reco.api.entities.LocalSource;

class MigrationRule_4 implements MigrationRule {
    @Override
    public void migrate(ConnectionSource connectionSource, DaoProvider daos) throws SQLException {
        // NOT NULL needs the default here so tables that already hold rows can take the column.
        daos.getDao(LocalSource.class).executeRaw("ALTER TABLE LocalSource ADD COLUMN 'dislikedPostsCount' INTEGER NOT NULL DEFAULT 0;");
        daos.getDao(Category.class).executeRaw("ALTER TABLE Category ADD COLUMN 'dislikedPostsCount' INTEGER NOT NULL DEFAULT 0;");
    }
}
