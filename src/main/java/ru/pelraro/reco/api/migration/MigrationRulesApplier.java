/*
 * Upgrades the schema by running, in ascending order, the step registered for each version after
 * the old one up to the new one.
 */
package ru.pelraro.reco.api.migration;

import android.util.SparseArray;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import ru.pelraro.reco.api.DaoProvider;

public class MigrationRulesApplier {

    private static final SparseArray<MigrationRule> migrationRules = new SparseArray<>();

    static {
        migrationRules.put(2, new MigrationRule_2());
        migrationRules.put(3, new MigrationRule_3());
        migrationRules.put(4, new MigrationRule_4());
        migrationRules.put(5, new MigrationRule_5_toORMLite());
    }

    public static void migrate(ConnectionSource connectionSource, DaoProvider daos, int oldVersion, int newVersion) throws SQLException {
        // Old 2, new 5 runs steps 3, 4, 5; old at or above new runs none.
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            MigrationRule migrationRule = migrationRules.get(version);
            // Unregistered versions are skipped; a throwing step ends the run.
            if (migrationRule != null) {
                migrationRule.migrate(connectionSource, daos);
            }
        }
    }
}
