/*
 * Provides one process-wide ORMLite helper for the app's SQLite database. It creates a table for
 * each entity, hands out DAOs and stores user events. Callers obtain it through getInstance, then
 * use safeGetDao or the typed getters for data access and runInTransaction to group writes.
 * saveEvent writes rows that getEvents reads back and clearEvents deletes. A change to DB_VERSION
 * drives onUpgrade, which runs migration rules and, if they fail, drops and rebuilds every table
 * empty. Most database errors are swallowed, so callers see null or empty results rather than
 * exceptions.
 */
package ru.pelraro.reco.api;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.pelraro.reco.api.entities.Category;
import ru.pelraro.reco.api.entities.Document;
import ru.pelraro.reco.api.entities.DocumentGroup;
import ru.pelraro.reco.api.entities.Event;
import ru.pelraro.reco.api.entities.LocalSource;
import ru.pelraro.reco.api.entities.Picture;
import ru.pelraro.reco.api.entities.Video;
import ru.pelraro.reco.api.entities.Youtube;
import ru.pelraro.reco.api.migration.MigrationRulesApplier;

public class DaoProvider extends OrmLiteSqliteOpenHelper {
    private static final String TAG = "DaoProvider";

    private static final String DB_NAME = "ru.pelraro.reco_db";
    /**
     * Raising this number makes the platform call onUpgrade on an existing database, passing the
     * stored version as oldVersion.
     */
    private final static int DB_VERSION = 7;

    private static DaoProvider mInstance = null;

    /**
     * Synchronized so two threads calling this for the first time cannot build two helpers over
     * the same file; once the instance exists, the ctx of later calls is ignored.
     */
    public static synchronized DaoProvider getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new DaoProvider(ctx);
        }
        return mInstance;
    }

    private DaoProvider(Context ctx) {
        super(ctx, DB_NAME, null, DB_VERSION);
    }

    /**
     * A null document is ignored; otherwise the document is stored as its toJson text.
     */
    public void saveEvent(String action, Document item) {
        if (item == null) return;
        saveEvent(action, item.toJson());
    }

    /**
     * Stamps the event with the current wall-clock time in milliseconds. A failed write is dropped
     * silently, so that event is lost.
     */
    public void saveEvent(String action, String item) {
        Event event = new Event();
        event.setAction(action);
        event.setTime(System.currentTimeMillis());
        event.setItem(item);
        try {
            safeGetDao(Event.class).createOrUpdate(event);
        } catch (SQLException e) {
            /* do nothing */
        }
    }

    /**
     * A query builder with no conditions returns every stored event. Because getDao is used here,
     * a failure to obtain the DAO also lands in the catch, and the caller gets a new empty list
     * instead of an exception.
     */
    public List<Event> getEvents() {
        List<Event> events;
        try {
            events = getDao(Event.class).queryBuilder().query();
        } catch (SQLException e) {
            events = new ArrayList<>();
        }
        return events;
    }

    /**
     * Deletes exactly the given rows. If the delete fails, the rows stay and getEvents returns
     * them again.
     */
    public void clearEvents(List<Event> events) {
        try {
            safeGetDao(Event.class).delete(events);
        } catch (SQLException e) {
            /* do nothing */
        }
    }

    /**
     * Returns null instead of throwing when the DAO cannot be obtained, so callers must handle
     * null. K is inferred from the caller's assignment target, for example Long in the typed
     * getters below.
     */
    public <T, K> BaseDaoImpl<T, K> safeGetDao(Class<T> clazz) {
        BaseDaoImpl<T, K> dao = null;
        try {
            dao = super.getDao(clazz);
        } catch (SQLException e) {
            /* do nothing */
        }
        return dao;
    }

    public BaseDaoImpl<Category, Long> getCategoryDao() {
        return safeGetDao(Category.class);
    }

    public BaseDaoImpl<LocalSource, Long> getSourceDao() {
        return safeGetDao(LocalSource.class);
    }

    public BaseDaoImpl<LocalSource.RemoteSourceId, Long> getRemoteSourceIdsDao() {
        return safeGetDao(LocalSource.RemoteSourceId.class);
    }

    /**
     * TransactionManager commits when the callable returns normally and rolls back when it throws.
     * Any exception is swallowed and the result becomes null, so a failed call looks the same as a
     * callable that returned null.
     */
    public <T> T runInTransaction(final Callable<T> callable) {
        T result = null;
        try {
            result = TransactionManager.callInTransaction(connectionSource, callable);
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Rollback happens only if run() throws. A runnable that catches its own SQLException commits
     * whatever it wrote before the error.
     */
    public void runInTransaction(final Runnable runnable) {
        try {
            runInTransaction(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    runnable.run();
                    return null;
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs when the database has no schema yet and creates one table per entity. A failure is
     * rethrown as a RuntimeException, so opening the database fails instead of continuing with a
     * partial schema.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Category.class);
            TableUtils.createTable(connectionSource, Event.class);

            TableUtils.createTable(connectionSource, Document.class);
            TableUtils.createTable(connectionSource, DocumentGroup.class);
            TableUtils.createTable(connectionSource, Picture.class);
            TableUtils.createTable(connectionSource, LocalSource.class);
            TableUtils.createTable(connectionSource, LocalSource.RemoteSourceId.class);
            TableUtils.createTable(connectionSource, Video.class);
            TableUtils.createTable(connectionSource, Youtube.class);
        } catch (SQLException e) {
            Log.e(DaoProvider.TAG, "error creating DB");
            throw new RuntimeException(e);
        }
    }

    /**
     * If the migration throws SQLException, the fallback drops every table and recreates it, which
     * discards all stored data. For example, an upgrade from 6 to 7 with a failing rule leaves
     * empty tables at version 7.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            new StringBuilder().append("Starting update from ").append(oldVersion).append(" to ").append(newVersion);
            MigrationRulesApplier.migrate(connectionSource, this, oldVersion, newVersion);
        } catch (SQLException e) {
            Log.e(DaoProvider.TAG, "error upgrading db from ver " + oldVersion);
            try {
                // Passing true to dropTable makes it ignore a table that is absent, so the
                // rebuild still runs.
                TableUtils.dropTable(connectionSource, Category.class, true);
                TableUtils.dropTable(connectionSource, Event.class, true);

                TableUtils.dropTable(connectionSource, Document.class, true);
                TableUtils.dropTable(connectionSource, DocumentGroup.class, true);
                TableUtils.dropTable(connectionSource, Picture.class, true);
                TableUtils.dropTable(connectionSource, LocalSource.class, true);
                TableUtils.dropTable(connectionSource, LocalSource.RemoteSourceId.class, true);
                TableUtils.dropTable(connectionSource, Video.class, true);
                TableUtils.dropTable(connectionSource, Youtube.class, true);

                // Reuses onCreate so the rebuilt schema matches a fresh install.
                onCreate(database, connectionSource);
            } catch (SQLException e2) {
                Log.e(DaoProvider.TAG, "We have nothing to do here now " + oldVersion);
                // If even the rebuild fails, the RuntimeException aborts opening the database.
                throw new RuntimeException(e2);
            }
        }
    }
}
