package ru.pelraro.reco.api.migration;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import ru.pelraro.reco.api.DaoProvider;
import ru.pelraro.reco.api.entities.Category;
import ru.pelraro.reco.api.entities.Document;
import ru.pelraro.reco.api.entities.DocumentGroup;
import ru.pelraro.reco.api.entities.Event;
import ru.pelraro.reco.api.entities.LocalSource;
import ru.pelraro.reco.api.entities.Picture;
import ru.pelraro.reco.api.entities.Video;
import ru.pelraro.reco.api.entities.Youtube;

/**
 * Drops every entity table and creates them anew, so all stored data is lost at this step. With
 * ignoreErrors false, a table that does not exist throws and the later drops never run; only the
 * remote source id table may be missing.
 */
class MigrationRule_5_toORMLite implements MigrationRule {
    @Override
    public void migrate(ConnectionSource connectionSource, DaoProvider daos) throws SQLException {
        TableUtils.dropTable(connectionSource, Category.class, false);
        TableUtils.dropTable(connectionSource, Event.class, false);
        TableUtils.dropTable(connectionSource, Document.class, false);
        TableUtils.dropTable(connectionSource, DocumentGroup.class, false);
        TableUtils.dropTable(connectionSource, Picture.class, false);
        TableUtils.dropTable(connectionSource, LocalSource.class, false);
        TableUtils.dropTable(connectionSource, Video.class, false);
        TableUtils.dropTable(connectionSource, Youtube.class, false);
        TableUtils.dropTable(connectionSource, LocalSource.RemoteSourceId.class, true);
        daos.onCreate(null, connectionSource);
    }
}
