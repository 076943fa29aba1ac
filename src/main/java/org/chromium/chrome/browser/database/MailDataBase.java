/*
 * Owns the app's single SQLite database through ORMLite. It creates the tile, image, color and
 * background tables, rebuilds them on a version change, and hands out lazily built DAOs that share
 * one connection source. Callers get the one instance from getInstance, then ask it for a DAO or a
 * transaction wrapper. Each lifecycle callback also notifies AppUpdateController with the
 * application context, so table creation, upgrades and opens are reported outside this class.
 */
package org.chromium.chrome.browser.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.concurrent.Callable;

import org.chromium.chrome.browser.database.entities.Background;
import org.chromium.chrome.browser.ntp.entities.ColorData;
import org.chromium.chrome.browser.ntp.entities.ImageInfo;
import org.chromium.chrome.browser.ntp.entities.Tile;
import org.chromium.chrome.browser.util.AppUpdateController;
import org.chromium.chrome.browser.util.Log;

public final class MailDataBase extends OrmLiteSqliteOpenHelper {
    private static final String TAG = "MailDataBase";
    private static final String DATABASE_NAME = "myappname.db";
    private static final int DATABASE_VERSION = 2;
    private static MailDataBase instance;

    private final TransactionManager transactionManager;

    /**
     * Holds the application context rather than the one passed in, since the singleton outlives
     * any caller.
     */
    private Context appContext;
    private TilesDao tilesDao;
    private BackgroundsDao backgroundsDao;

    private MailDataBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        appContext = context.getApplicationContext();

        transactionManager = new TransactionManager(getConnectionSource());
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Tile.class);
            TableUtils.createTable(connectionSource, ImageInfo.class);
            TableUtils.createTable(connectionSource, ColorData.class);
            TableUtils.createTable(connectionSource, Background.class);
        } catch (SQLException e) {
            Log.e(TAG, "error creating DB " + DATABASE_NAME);
            throw new RuntimeException(e);
        }

        // Runs after all four tables exist; on a version change it is also reached through
        // onUpgrade.
        AppUpdateController.onCreateDb(appContext);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
            int oldVersion, int newVersion) {
        try {
            // Any version change, for example 1 to 2, drops all four tables with their rows and
            // recreates them empty. As a result onCreateDb and then onUpdateDb both fire.
            TableUtils.dropTable(connectionSource, Tile.class, true);
            TableUtils.dropTable(connectionSource, ImageInfo.class, true);
            TableUtils.dropTable(connectionSource, ColorData.class, true);
            TableUtils.dropTable(connectionSource, Background.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            Log.e(TAG, "error upgrading db " + DATABASE_NAME + "from ver " + oldVersion);
            throw new RuntimeException(e);
        }

        AppUpdateController.onUpdateDb(appContext);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

        AppUpdateController.onOpenDb(appContext);
    }

    public TilesDao getTilesDao() {
        // Built on first request; if construction throws, null is returned and the next call tries
        // again.
        if (tilesDao == null) {
            try {
                tilesDao = new TilesDao(getConnectionSource());
            } catch (SQLException e) {
                Log.e(TAG, "Failed to create dao", e);
            }
        }
        return tilesDao;
    }

    public BackgroundsDao getBackgroudsDao() {
        if (backgroundsDao == null) {
            try {
                backgroundsDao = new BackgroundsDao(getConnectionSource());
            } catch (SQLException e) {
                Log.e(TAG, "Failed to create dao", e);
            }
        }
        return backgroundsDao;
    }

    /**
     * Runs the callable inside one transaction. An SQLException yields null, which callers cannot
     * tell apart from a callable that returned null.
     */
    public <T> T callInTransaction(Callable<T> callable) {
        try {
            return transactionManager.callInTransaction(callable);
        } catch (SQLException ignored) {
            return null;
        }
    }

    /**
     * Synchronized so concurrent first calls construct only one helper; later calls ignore the
     * context argument.
     */
    public static synchronized MailDataBase getInstance(Context context) {
        if (instance == null) {
            instance = new MailDataBase(context);
        }
        return instance;
    }
}
