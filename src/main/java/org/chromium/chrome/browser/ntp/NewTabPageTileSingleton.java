/*
 * Keeps a local database of new-tab-page tiles in step with a remote JSON list and answers lookups
 * against it. A caller passes an observer to loadTilesIfNeeded. If the last successful download,
 * stored as a timestamp in preferences, is more than a day old or only default tiles exist, one
 * background task fetches and saves the list. The observer then waits in a shared list until
 * updateFinished notifies every waiting observer and clears the running task. Query and id lookups
 * run only after that notification, each through its own observer, and query tasks are kept per
 * callback id so a newer search replaces an older one.
 */
package org.chromium.chrome.browser.ntp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.chromium.chrome.browser.database.MailDataBase;
import org.chromium.chrome.browser.database.TilesDao;
import org.chromium.chrome.browser.ntp.entities.Tile;
import org.chromium.chrome.browser.preferences.MailRuPreferences;
import org.chromium.chrome.browser.util.HttpTransportManager;
import org.chromium.chrome.browser.util.Log;
import org.chromium.chrome.browser.util.UrlUtilities;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewTabPageTileSingleton {
    private static final String TAG = "NewTabPageTileSingleton";
    private static final String TILES_JSON_URL = "https://data.example/newtab/v2/tiles.json";
    private static final String JSON_TILES = "tiles";

    /**
     * Created on the first getInstance call and then reused, so the context passed to later calls
     * is ignored.
     */
    private static NewTabPageTileSingleton mInstance = null;

    private MailDataBase mailDataBase;
    TilesDao tilesDao;
    private MailRuPreferences mailRuPreferences;

    private AsyncTaskTailJson taskTailJson;
    /**
     * Cached copy of the stored last-update time in milliseconds, with 0 when none is stored; null
     * until the first loadTilesIfNeeded call reads it from preferences.
     */
    private Long jsonUpdated = null;
    /**
     * Observers waiting for the running download; updateFinished calls each one once and then
     * empties the list.
     */
    private List<OnNewTabPageTile> updatingObservers = new ArrayList<>();
    /**
     * Running query tasks keyed by callback id, at most one per id, so a repeated search or
     * removeCallback can cancel the earlier task.
     */
    android.support.v4.util.LongSparseArray<android.os.AsyncTask> tasks = new android.support.v4.util.LongSparseArray<>();

    private NewTabPageTileSingleton(Context context) {
        mailRuPreferences = MailRuPreferences.getInstance(context);
        mailDataBase = MailDataBase.getInstance(context);
        tilesDao = mailDataBase.getTilesDao();
    }

    public static NewTabPageTileSingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new NewTabPageTileSingleton(context);
        }
        return mInstance;
    }

    /**
     * Either calls the observer at once when the stored tiles are fresh or queues it for the end
     * of the download; a call made while a download runs only queues it, so one download runs at a
     * time. Example: last update 30 hours ago gives 30 h > 24 h, so a new task starts.
     */
    public synchronized void loadTilesIfNeeded(OnNewTabPageTile onNewTabPageTile) {
        if (jsonUpdated == null) {
            jsonUpdated = mailRuPreferences.getLong("ntp_json_updated_v.1", 0l);
        }
        long currentDate = System.currentTimeMillis();
        // The absolute value makes a clock set backwards also count toward staleness.
        Long millisSinceUpdate = Math.abs(currentDate - jsonUpdated);
        // A non-null task means a download is in progress; only updateFinished sets it back to
        // null.
        if (taskTailJson == null) {
            // Reload when the stored tiles are older than a day or only defaults exist
            if (millisSinceUpdate > DateUtils.DAY_IN_MILLIS || !tilesDao.hasNonDefaultTiles()) {
                taskTailJson = new AsyncTaskTailJson(this);
                taskTailJson.execute();
                Log.d(TAG, "Loading tiles started");
                updatingObservers.add(onNewTabPageTile);
            } else {
                Log.d(TAG, "Loading tiles are up to date");
                onNewTabPageTile.updated();
            }
        } else {
            Log.d(TAG, "Loading tiles in progress");
            updatingObservers.add(onNewTabPageTile);
        }
    }

    /**
     * Scans in order with UrlUtilities.compareUrls and returns a new Tile built from the first
     * match, or null when the collection is empty or nothing matches.
     */
    static Tile findByUrl(Collection<Tile> tileCollection, String url) {
        if (!tileCollection.isEmpty()) {
            for (Tile tile : tileCollection) {
                if (UrlUtilities.compareUrls(url, tile.getUrl())) {
                    return new Tile(tile);
                }
            }
        }
        return null;
    }

    /**
     * Finds the first stored tile whose url contains the text anywhere, through a LIKE pattern;
     * returns null for null or empty input, for no match, or after a database error, which is only
     * logged.
     */
    public Tile findByUrl(String url) {
        Tile result = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                result = tilesDao.queryBuilder()
                        .where().like("url", createLikeArgFromString(url))
                        .queryForFirst();
            } catch (SQLException e) {
                Log.e(TAG, "Failed to find file by id", e);
            }
        }
        return result;
    }

    /**
     * Marks the tile as user created and inserts or updates it. A tile without an id gets "id:"
     * plus its url, so adding the url "a.com" twice writes the single row "id:a.com". A save
     * failure is logged and the tile is still returned.
     */
    Tile addTile(Tile tile) {
        if (TextUtils.isEmpty(tile.getId())) {
            tile.setId("id:" + tile.getUrl());
        }
        tile.setUserCreated(true);
        try {
            tilesDao.createOrUpdate(tile);
        } catch (SQLException sqlException) {
            Log.e(TAG, "Failed to save user created tile", sqlException);
        }
        return tile;
    }

    /**
     * The pattern is bound as a query parameter rather than written into the SQL text; for example
     * "news" becomes "%news%", matching any value that contains "news".
     */
    private static SelectArg createLikeArgFromString(String url) {
        SelectArg selectArg = new SelectArg();
        selectArg.setValue("%" + url + "%");
        return selectArg;
    }

    /**
     * Called from the download task's onPostExecute. Only a successful download refreshes the
     * timestamp, in memory and in preferences, so after a failure the tiles stay stale and the
     * next loadTilesIfNeeded call tries again; observers are notified either way.
     */
    private synchronized void updateFinished(boolean updateWithoutErrors) {
        Log.d(TAG, "Loading tiles finished [successfully=" + updateWithoutErrors
                + "] . Observers count:" + updatingObservers.size());
        if (updateWithoutErrors) {
            jsonUpdated = System.currentTimeMillis();
            SharedPreferences.Editor editor = mailRuPreferences.appSettings.edit();
            editor.putLong("ntp_json_updated_v.1", jsonUpdated);
            editor.commit();
        }
        // Cleared on failure as well, so a later call can start another download.
        taskTailJson = null;
        for (OnNewTabPageTile onNewTabPageTile : updatingObservers) {
            onNewTabPageTile.updated();
        }
        updatingObservers.clear();
    }

    /**
     * Does nothing for a null callback. Once the tiles are loaded, it cancels any running search
     * for the same callback id and starts a new one, so only the latest query of a callback
     * delivers results.
     */
    synchronized void findByQuery(final String query, final TilesQueryCallback tilesQueryCallback) {
        if (tilesQueryCallback != null) {
            loadTilesIfNeeded(new OnNewTabPageTile() {
                @Override
                public void updated() {
                    long callbackId = tilesQueryCallback.getCallbackId();
                    android.os.AsyncTask oldAsyncTask = tasks.get(callbackId);
                    if (oldAsyncTask != null) {
                        oldAsyncTask.cancel(true);
                        tasks.remove(callbackId);
                    }
                    AsyncTaskQueryFind asyncTaskQueryFind = new AsyncTaskQueryFind(tilesQueryCallback);
                    tasks.put(callbackId, asyncTaskQueryFind);
                    asyncTaskQueryFind.execute(query);
                }
            });
        }
    }

    /** Hands the callback the tile stored under the id, once the tiles are loaded. */
    public void findById(String id, TileQueryCallback tileQueryCallback) {
        loadTilesIfNeeded(new FindByIdObserver(this, id, tileQueryCallback));
    }

    /**
     * Cancels and forgets the running search for the callback id; an id with no running task is
     * ignored.
     */
    synchronized void removeCallback(long id) {
        android.os.AsyncTask oldAsyncTask = tasks.get(id);
        if (oldAsyncTask != null) {
            oldAsyncTask.cancel(true);
            tasks.remove(id);
        }
    }

    public interface OnNewTabPageTile {
        void updated();
    }

    public interface TilesQueryCallback {
        void onTilesLoaded(List<Tile> tiles);

        long getCallbackId();
    }

    /**
     * Each callback gets a random id, the high 64 bits of a random UUID, fixed for its lifetime;
     * this id keys its entry in tasks.
     */
    public abstract static class BaseTilesQueryCallback implements TilesQueryCallback {
        final long id;

        public BaseTilesQueryCallback() {
            this(UUID.randomUUID().getMostSignificantBits());
        }

        private BaseTilesQueryCallback(long id) {
            this.id = id;
        }

        @Override
        public final long getCallbackId() {
            return id;
        }
    }

    /**
     * Downloads the tile list on a background thread and reports the outcome to updateFinished
     * from onPostExecute.
     */
    final class AsyncTaskTailJson extends AsyncTask<Void, Void, Boolean> {
        private NewTabPageTileSingleton newTabPageTileSingleton;

        AsyncTaskTailJson(NewTabPageTileSingleton newTabPageTileSingleton) {
            this.newTabPageTileSingleton = newTabPageTileSingleton;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return fetchTiles();
        }

        private Boolean fetchTiles() {
            // A null or empty response counts as a failed download.
            String response = HttpTransportManager.getInstance().post(TILES_JSON_URL);
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final JSONArray jsonArray = jsonObject.getJSONArray(JSON_TILES);
                    // Runs inside mailDataBase.callInTransaction; an exception from parsing or
                    // saving any tile is caught below, is logged, and makes the task return false.
                    return mailDataBase.callInTransaction(new Callable<Boolean>() {
                        private final Gson gson = new Gson();

                        @Override
                        public Boolean call() throws Exception {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each array element is read as a JSON string and mapped to a Tile
                                // by Gson; createOrUpdate updates a row that already has the same
                                // id.
                                Tile currentTile = gson.fromJson(jsonArray.getString(i), Tile.class);
                                currentTile.setImageUrl(currentTile.getUrlImg(), TileIconLoader.BASE_ICON_LOADER);
                                tilesDao.createOrUpdate(currentTile);
                            }
                            return true;
                        }
                    });
                } catch (JSONException jsonException) {
                    Log.e(TAG, "Failed to parse tiles", jsonException);
                } catch (Exception e) {
                    Log.e(TAG, "Failed to save tiles", e);
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean updateWithoutErrors) {
            super.onPostExecute(updateWithoutErrors);
            // A null result counts as false.
            newTabPageTileSingleton.updateFinished(Boolean.TRUE.equals(updateWithoutErrors));
        }
    }

    /**
     * Searches tiles off the main thread and passes the list to its callback when the task has not
     * been cancelled.
     */
    final class AsyncTaskQueryFind extends AsyncTask<String, Void, List<Tile>> {
        private TilesQueryCallback callback;

        AsyncTaskQueryFind(TilesQueryCallback callback) {
            this.callback = callback;
        }

        @Override
        protected List<Tile> doInBackground(String... searchTexts) {
            // Only the first argument is used. An empty query returns an empty list without
            // reading the database, and a database error is logged and also gives an empty list.
            // Example: "new" matches every tile whose url or title contains "new" anywhere.
            String query = searchTexts[0];
            List<Tile> queryResult = new ArrayList<>();
            try {
                if (!TextUtils.isEmpty(query)) {
                    queryResult = tilesDao.queryBuilder()
                            .where().like("url", createLikeArgFromString(query))
                            .or().like("title", createLikeArgFromString(query)).query();
                }
            } catch (SQLException e) {
                Log.e(TAG, "Failed to find file by id", e);
            }
            return queryResult;
        }

        @Override
        protected void onPostExecute(List<Tile> tiles) {
            super.onPostExecute(tiles);
            if (!this.isCancelled()) {
                callback.onTilesLoaded(tiles);
            }
        }
    }

    public interface TileQueryCallback {
        void onTile(Tile tile);
    }

    /**
     * Observer used by findById: once loading ends it looks the id up with queryForId and passes
     * the result to the callback, which can be null when no row has that id. For a null or empty
     * id, or after a logged database error, the callback is not called.
     */
    private static final class FindByIdObserver implements OnNewTabPageTile {
        private NewTabPageTileSingleton singleton;
        private String id;
        private TileQueryCallback tileQueryCallback;

        FindByIdObserver(NewTabPageTileSingleton singleton, String tileId, TileQueryCallback callback) {
            this.singleton = singleton;
            id = tileId;
            tileQueryCallback = callback;
        }

        @Override
        public final void updated() {
            if (!TextUtils.isEmpty(id)) {
                try {
                    tileQueryCallback.onTile(singleton.tilesDao.queryForId(id));
                } catch (SQLException e) {
                    Log.e("NewTabPageTileSingleton", "Failed to find file by id", e);
                }
            }
        }
    }
}
