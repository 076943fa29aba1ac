/*
 * Loads the new-tab-page background list on a worker thread, fetching it from the server at most
 * once a day. The fetch time is kept in preferences, and the rows are kept in the database. When
 * the stored time is older than a day, the task downloads and parses the JSON. It then swaps the
 * stored rows for the new list in one transaction and returns every stored row. The outcome
 * travels as a LoadResult that holds either data or an error. onPostExecute hands it to the
 * callback on the main thread, unless the task was cancelled.
 */
package org.chromium.chrome.browser.ntp.background;

import android.os.AsyncTask;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

import org.chromium.chrome.browser.database.BackgroundsDao;
import org.chromium.chrome.browser.database.MailDataBase;
import org.chromium.chrome.browser.database.entities.Background;
import org.chromium.chrome.browser.preferences.MailRuPreferences;
import org.chromium.chrome.browser.util.ArraysCollectionsUtil;
import org.chromium.chrome.browser.util.HttpTransportManager;
import org.chromium.chrome.browser.util.Log;
import org.chromium.chrome.browser.util.http.CacheException;
import org.chromium.chrome.browser.util.http.LoadException;
import org.chromium.net.NetworkChangeNotifier;

final class LoadBackgroundTask extends AsyncTask<Void, Void, LoadBackgroundTask.LoadResult> {

    private static final String TAG = "LoadBackgroundTask";
    private static final String LAST_UPDATE_TIME_KEY =
            "org.chromium.chrome.browser.ntp.background.LoadBackgroundTask.LAST_UPDATE_TIME_KEY";
    private static final String URL = "https://images.example/mobile/images.json";

    private MailDataBase dataBase;
    MailRuPreferences preferences;
    private LoadCompleteCallback loadCompleteCallback;

    LoadBackgroundTask(MailDataBase dataBase, MailRuPreferences preferences, LoadCompleteCallback loadCompleteCallback) {
        this.dataBase = dataBase;
        this.preferences = preferences;
        this.loadCompleteCallback = loadCompleteCallback;
    }

    @Override
    protected final LoadResult doInBackground(Void... params) {
        return load();
    }

    private LoadResult load() {
        LoadResult result;
        try {
            // A missing key defaults to 0, so the first run always fetches. The check is strictly
            // "more than a day", so a fetch exactly one day old is kept.
            boolean updateIsRequired = System.currentTimeMillis() - preferences.getLong(LAST_UPDATE_TIME_KEY, 0L) > DateUtils.DAY_IN_MILLIS;
            if (updateIsRequired) {
                String json = HttpTransportManager.getInstance().get(URL);
                if (json == null) {
                    // no response from the server
                    LoadException error = new LoadException();
                    // The code is set only when the notifier reports the device offline; otherwise
                    // the default code is left as it is.
                    if (!NetworkChangeNotifier.isOnline()) error.code = -1;
                    Log.d();
                    return new LoadResult(error);
                }
                final BackgroundsDao backgroudsDao = dataBase.getBackgroudsDao();

                final ImagesResponse response = new Gson().fromJson(json, ImagesResponse.class);
                // Cancellation is checked after the slow network and parse steps and before any
                // database write, so a cancelled task leaves the stored rows untouched.
                checkCancel();

                // An empty or missing list keeps the old rows and does not record a fetch time, so
                // the next run tries the server again.
                if (ArraysCollectionsUtil.isEmpty(response.images)) {
                    Log.d(TAG, "No images in images.json ");
                } else {
                    // Doing the delete and inserts in one transaction means a failure part way
                    // through rolls the delete back instead of leaving the table half-empty. The
                    // timestamp is written inside the callable, after the rows.
                    dataBase.callInTransaction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            DeleteBuilder<Background, String> deleteBuilder = backgroudsDao.deleteBuilder();
                            // Every row except the one with id "DEFAULT_BACKGROUND_ID" is replaced
                            // by the new list, in the same transaction.
                            deleteBuilder.where().ne("id", "DEFAULT_BACKGROUND_ID");
                            deleteBuilder.delete();
                            for (Background background : response.images) {
                                // Entries whose id already exists, including the kept default row,
                                // are updated in place rather than duplicated.
                                backgroudsDao.createOrUpdate(background);
                            }
                            SharedPreferences.Editor editor = preferences.appSettings.edit();
                            editor.putLong(LAST_UPDATE_TIME_KEY, System.currentTimeMillis());
                            editor.commit();
                            return null;
                        }
                    });
                }
                checkCancel();
            }

            // This is reached both when no update was due and after a successful update, so
            // callers always get the full stored list, including the default row.
            result = new LoadResult(dataBase.getBackgroudsDao().queryForAll());
        } catch (CancellationException e) {
            // A cancelled task yields an empty result, with neither data nor error, so
            // onPostExecute fires no callback.
            result = new LoadResult();
        } catch (SQLException e) {
            // SQLException must be caught before the generic Exception; otherwise database
            // failures would be reported as load errors instead of CacheException.
            Log.e(TAG, "Failed to update backgrounds", e);
            result = new LoadResult(new CacheException(e));
        } catch (Exception e) {
            Log.d();
            // This catches parse and transport failures from Gson and the HTTP manager.
            result = new LoadResult(new LoadException(e));
        }
        return result;
    }

    private void checkCancel() throws CancellationException {
        // AsyncTask cancellation does not stop doInBackground by itself, so it is polled here and
        // turned into an exception that unwinds to load().
        if (isCancelled()) throw new CancellationException();
    }

    @Override
    protected final void onPostExecute(LoadResult result) {
        super.onPostExecute(result);
        // An error takes precedence over data. A result with neither set, as after cancellation,
        // is silently dropped.
        if (!isCancelled()) {
            if (result.error != null) loadCompleteCallback.onError(result.error);
            else if (result.data != null) {
                loadCompleteCallback.onComplete(result.data);
            }
        }
    }

    interface LoadCompleteCallback {
        void onComplete(List<Background> backgrounds);

        void onError(LoadException error);
    }

    /**
     * Each constructor sets at most one field, and the empty one marks cancellation.
     */
    final static class LoadResult {
        List<Background> data;
        LoadException error;

        private LoadResult() {
        }

        private LoadResult(List<Background> data) {
            this.data = data;
        }

        private LoadResult(LoadException error) {
            this.error = error;
        }
    }

    /**
     * Gson fills this by reflection, matching the JSON key "images" to the field name.
     */
    final static class ImagesResponse {
        List<Background> images;

        private ImagesResponse() {
        }
    }
}
