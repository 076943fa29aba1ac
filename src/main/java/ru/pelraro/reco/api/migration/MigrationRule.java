/*
 * Contract for one schema upgrade step, run against the connection and entity DAOs.
 */
package ru.pelraro.reco.api.migration;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import ru.pelraro.reco.api.DaoProvider;

interface MigrationRule {
    void migrate(ConnectionSource connectionSource, DaoProvider daos) throws SQLException;
}
