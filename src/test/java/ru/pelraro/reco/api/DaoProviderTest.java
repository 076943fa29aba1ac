/*
 * Robolectric tests check that DaoProvider's database ends up with the same user tables in three
 * cases: created fresh, upgraded from a version 1 file that has every old table, and upgraded from
 * a version 1 file that lacks most of them. Each test clears cached instances first and then reads
 * the table names from sqlite_master to compare.
 */
package ru.pelraro.reco.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local database, created fresh and upgraded from its first version. */
@RunWith(RobolectricTestRunner.class)
public class DaoProviderTest {
    /**
     * These names are lowercase and sorted because tables() returns a sorted, lowercased list and
     * assertEquals compares lists element by element.
     */
    private static final List<String> TABLES = Arrays.asList("category", "document", "documentgroup", "event",
            "localsource", "picture", "remotesourceid", "video", "youtube");
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Clearing cached instances makes getInstance open the database again in each test instead
        // of reusing one from an earlier test.
        RecoTest.forgetInstances();
        app = RuntimeEnvironment.getApplication();
    }

    private static List<String> tables(SQLiteDatabase database) {
        TreeSet<String> tables = new TreeSet<>();
        try (Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (cursor.moveToNext()) {
                // Lowercasing lets "DocumentGroup" from a version 1 file match "documentgroup".
                tables.add(cursor.getString(0).toLowerCase());
            }
        }
        // SQLite and Android create these bookkeeping tables themselves, so they are left out of
        // the comparison.
        tables.removeAll(Arrays.asList("android_metadata", "sqlite_sequence"));
        return Arrays.asList(tables.toArray(new String[0]));
    }

    @Test
    public void freshDatabaseHasEveryTable() {
        assertEquals(TABLES, tables(DaoProvider.getInstance(app).getWritableDatabase()));
    }

    /** A version 1 database file with these tables. */
    private void versionOne(String... tables) {
        // The upgrade tests only reach the upgrade path if this is the file DaoProvider opens;
        // otherwise they would just see a fresh database.
        File file = app.getDatabasePath("ru.pelraro.reco_db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String table : tables) {
            // Each argument is a table name followed by its column list, for example "Category (id
            // INTEGER PRIMARY KEY)".
            old.execSQL("CREATE TABLE " + table);
        }
        // Version 1 marks the file as old, so the next open upgrades it instead of creating it.
        old.setVersion(1);
        old.close();
    }

    @Test
    public void upgradeFromVersionOneKeepsEveryTable() {
        versionOne("Category (id INTEGER PRIMARY KEY)", "Event (id INTEGER PRIMARY KEY)",
                "Document (docId INTEGER PRIMARY KEY)", "DocumentGroup (groupId INTEGER PRIMARY KEY)",
                "Picture (id INTEGER PRIMARY KEY)", "LocalSource (localId INTEGER PRIMARY KEY)",
                "Video (id INTEGER PRIMARY KEY)", "Youtube (youtubeId TEXT PRIMARY KEY)");
        DaoProvider database = DaoProvider.getInstance(app);
        assertEquals(TABLES, tables(database.getWritableDatabase()));
        // Saving one event and reading it back shows that the upgraded event table can be used,
        // not just that it exists.
        database.saveEvent(WebLogger.EventAction.OPEN, "{}");
        assertEquals(1, database.getEvents().size());
    }

    @Test
    public void aFailedUpgradeOfASchemaMissingTablesRebuildsEveryTable() {
        versionOne("Category (id INTEGER PRIMARY KEY)", "LocalSource (localId INTEGER PRIMARY KEY)");
        // Only two of the old tables exist here, yet every expected table must still appear.
        assertEquals(TABLES, tables(DaoProvider.getInstance(app).getWritableDatabase()));
    }
}
