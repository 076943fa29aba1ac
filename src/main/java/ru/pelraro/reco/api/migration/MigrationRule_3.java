package ru.pelraro.reco.api.migration;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import ru.pelraro.reco.api.DaoProvider;
import ru.pelraro.reco.api.entities.Document;
import ru.pelraro.reco.api.entities.Picture;

/**
 * Adds nullable TEXT columns with no default, so pictures and documents stored before this step
 * read these fields as NULL.
 */
class MigrationRule_3 implements MigrationRule {
    @Override
    public void migrate(ConnectionSource connectionSource, DaoProvider daos) throws SQLException {
        daos.getDao(Picture.class).executeRaw("ALTER TABLE Picture ADD COLUMN 'simhash' TEXT;");
        daos.getDao(Picture.class).executeRaw("ALTER TABLE Picture ADD COLUMN 'type' TEXT;");
        daos.getDao(Document.class).executeRaw("ALTER TABLE Document ADD COLUMN 'sourceMode' TEXT;");
    }
}
