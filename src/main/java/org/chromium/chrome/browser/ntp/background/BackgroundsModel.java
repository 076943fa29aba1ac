/*
 * Chooses, loads and stores the blurred background image shown behind the new tab page, and
 * fetches the list of backgrounds to pick from. The chosen id is kept in preferences and resolved
 * through the database. To load an image, the first preparer in an ordered list whose canLoad
 * accepts the url builds a Glide request; the result is blurred and passed to every registered
 * BackgroundDrawableTarget through notifyBackgroundLoaded. When a background loaded from the
 * network and a preview with the same id are both in memory, a PersistChosenBackgroundAsyncTask
 * writes them into bitmapCache, so the disk-storage preparer can serve them on later loads.
 * requestBackgrounds separately runs LoadBackgroundTask and forwards its result to each
 * BackgroundsView.
 */
package org.chromium.chrome.browser.ntp.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.chromium.chrome.browser.database.MailDataBase;
import org.chromium.chrome.browser.database.entities.Background;
import org.chromium.chrome.browser.preferences.MailRuPreferences;
import org.chromium.chrome.browser.util.BitmapCache;
import org.chromium.chrome.browser.util.Log;
import org.chromium.chrome.browser.util.UrlUtilities;
import org.chromium.chrome.browser.util.http.LoadException;
import org.chromium.chrome.browser.util.transcoder.BlurTranscoder;
import org.chromium.net.NetworkChangeNotifier;

/**
 * Model that works with background images and their loading logic.
 */

public final class BackgroundsModel {

    private static final String LOG_TAG = "BackgroundsModel";

    /**
     * Preference key holding the chosen background id; an empty value makes getSelectedBackground
     * fall back to DEFAULT_BACKGROUND_ID.
     */
    private static final String SELECTED_BACKGROUND_KEY =
            "org.chromium.chrome.browser.ntp.background.BackgroundsModel.SELECTED_BACKGROUND_KEY";

    /**
     * Preference key holding the id whose image and preview are stored in bitmapCache. It is
     * blanked before the cache is rewritten, so a write that stops early never leaves an id
     * pointing at files that are gone.
     */
    private static final String PERSISTED_KEY =
            "org.chromium.chrome.browser.ntp.background.BackgroundsModel.PERSISTED_KEY";

    private static final String DEFAULT_BACKGROUND_ID = "DEFAULT_BACKGROUND_ID";

    final MailRuPreferences preferences;

    private final MailDataBase dataBase;

    final BitmapCache bitmapCache;

    private Background selectedBackground;

    /**
     * Short side first, long side second: a 1080x1920 screen gives (1080, 1920) in either
     * orientation, so the requested image size does not depend on the current rotation.
     */
    private final android.support.v4.util.Pair<Integer, Integer> backgroundSize;

    private final List<BackgroundDrawableTarget> mBackgroundDrawableTargets = new ArrayList<>(2);

    /**
     * Last drawable delivered by a background load; set in loadBackground's listener before the
     * targets are told, and handed straight to listeners added later.
     */
    public BluredBitmapDrawable currentBackground;

    /**
     * Together with currentPreviewId, the preview bitmap last loaded and the id it belongs to;
     * persistChosenBackground compares that id with the selected one so it never stores another
     * background's preview.
     */
    public Bitmap currentPreview;

    private String currentPreviewId;

    /**
     * Target of the latest full-image request, cleared before the next one starts so an older load
     * cannot finish afterwards and replace currentBackground.
     */
    public Target loadBackgroundTarget;

    private final List<BackgroundPictureRequestPreparer> backgroundPictureRequestPreparers
            = new ArrayList<>(3);

    private LoadBackgroundTask loadBackgroundTask;

    List<BackgroundsView> backgroundsViews = new ArrayList<>(2);

    /**
     * Refetches the background list whenever the connection type changes.
     */
    final NetworkChangeNotifier.ConnectionTypeObserver connectionTypeObserver =
            new NetworkChangeNotifier.ConnectionTypeObserver() {

                @Override
                public void onConnectionTypeChanged(int connectionType) {
                    requestBackgrounds();
                }
            };


    /**
     * Replaced by a new task on each network-loaded background; it runs only after both bitmaps
     * are available, so it may sit PENDING until the preview arrives.
     */
    PersistChosenBackgroundAsyncTask mPersistChosenBackgroundAsyncTask;

    /**
     * Builds the preparer chain: resources first, then the on-disk copy of a previously chosen
     * background, and the network last, so a url with a stored copy is served from disk before any
     * download.
     */
    public BackgroundsModel(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        backgroundSize = new android.support.v4.util.Pair<>(
                Math.min(dm.widthPixels, dm.heightPixels),
                Math.max(dm.widthPixels, dm.heightPixels));
        preferences = MailRuPreferences.getInstance(context);
        dataBase = MailDataBase.getInstance(context);
        bitmapCache = new BitmapCache(context, "/user_selected", 0);
        // backgroundPictureRequestPreparers should be added in this order because of how its used.
        backgroundPictureRequestPreparers.add(new ResourcesBackgroundRequestPreparer(this, context));
        backgroundPictureRequestPreparers.add(new SelectedBackgroundDiskStoragePreparer(this,
                context, bitmapCache));
        backgroundPictureRequestPreparers.add(new NetworkBackgroundRequestPreparer(this, context));
    }

    // Starts the pending persist task once both the full background and its preview are available.
    private void persistChosenBackground() {
        // Called from both the full-image and the preview callbacks; whichever finishes second
        // meets every condition. The PENDING check means the task is executed at most once, since
        // an AsyncTask cannot be executed twice.
        if (mPersistChosenBackgroundAsyncTask != null
                && mPersistChosenBackgroundAsyncTask.getStatus() == AsyncTask.Status.PENDING
                && currentBackground != null && currentBackground.getOriginalBitmap() != null
                && currentPreview != null && selectedBackground != null
                && TextUtils.equals(currentPreviewId, selectedBackground.id)) {
            mPersistChosenBackgroundAsyncTask.preview = currentPreview;
            mPersistChosenBackgroundAsyncTask.background = currentBackground.getOriginalBitmap();
            mPersistChosenBackgroundAsyncTask.execute();
        }
    }

    /**
     * Does nothing when no background can be resolved, so targets receive no callback in that
     * case. A url that no preparer accepts is reported to the targets as a failure instead of
     * being thrown.
     */
    private void loadBackgroundImage() {
        Background nextBackground = getSelectedBackground();
        if (nextBackground != null) {
            String backgroundUrl = nextBackground.image;
            try {
                BackgroundPictureRequestPreparer preparer = findPreparerForUrl(backgroundUrl);
                Log.d(LOG_TAG, "Loaded background using " + preparer.getClass().getName());
                if (loadBackgroundTarget != null) {
                    Glide.clear(loadBackgroundTarget);
                }
                loadBackgroundTarget = preparer.loadBackground(nextBackground, backgroundSize.first.intValue(),
                        backgroundSize.second.intValue());
            } catch (Exception e) {
                notifyBackgroundLoaded(nextBackground, null, e);
            }
        }
    }

    /**
     * Loads a preview into the given target and remembers the bitmap so it can be persisted
     * alongside the full image; if no preparer accepts the preview url, the target gets
     * onLoadFailed rather than an exception.
     */
    final void loadPreviewImage(Background background, Target<GlideBitmapDrawable> previewImageView) {
        try {
            Glide.clear(previewImageView);
            BackgroundPictureRequestPreparer preparer = findPreparerForUrl(background.preview);
            Log.d(LOG_TAG, "Loaded preview using " + preparer.getClass()
                    .getName());
            preparer.preConfigurePreviewRequestBuilder(background.preview)
                    .listener(new RequestListener() {
                        @Override
                        public boolean onResourceReady(Object drawable, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Every preview builder is a plain drawable request, so the resource
                            // arrives as a GlideBitmapDrawable.
                            currentPreview = ((GlideBitmapDrawable) drawable).getBitmap();
                            currentPreviewId = background.id;
                            if (mPersistChosenBackgroundAsyncTask != null) {
                                persistChosenBackground();
                            }
                            // Returning false lets Glide still put the resource into the target as
                            // usual.
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(previewImageView);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Failed to find a loader to load preview", e);
            previewImageView.onLoadFailed(
                    new IllegalArgumentException("No loader found for the url " + background.preview),
                    null);
        }
    }

    /**
     * Requires a drawable or an error; when both are passed the drawable wins and every target
     * gets onBackgroundLoaded.
     */
    final void notifyBackgroundLoaded(Background nextBackground,
                                      BluredBitmapDrawable backgroundDrawable,
                                      Exception e) {
        if (e == null && backgroundDrawable == null) {
            throw new IllegalArgumentException("Provide at least one: error or result");
        }
        if (backgroundDrawable != null) {
            for (BackgroundDrawableTarget target : mBackgroundDrawableTargets) {
                target.onBackgroundLoaded(nextBackground, backgroundDrawable);
            }
        } else {
            for (BackgroundDrawableTarget target : mBackgroundDrawableTargets) {
                target.onBackgroundLoadFailed(nextBackground);
            }
        }
    }

    final void setSelectedBackground(Background background) {
        // The preference is written only when the id changes, but the image is reloaded every
        // time. A null background throws, since its id is read on either branch.
        if (selectedBackground == null || !TextUtils.equals(selectedBackground.id, background.id)) {
            selectedBackground = background;
            preferences.putString(SELECTED_BACKGROUND_KEY,
                    selectedBackground.id);
        }
        loadBackgroundImage();
    }

    final String getSelectedBackgroundId() {
        Background background = getSelectedBackground();
        return background == null ? "" : background.id;
    }

    /**
     * Lazily resolves the selected background: the stored id, or DEFAULT_BACKGROUND_ID when none
     * is stored, is looked up in the database. A found row goes through setSelectedBackground, so
     * the first call also starts loading the image; a missing row or a database error leaves the
     * field null and null is returned.
     */
    public Background getSelectedBackground() {
        if (selectedBackground == null) {
            String selectedBackgroundId = preferences.getString(
                    SELECTED_BACKGROUND_KEY, "");
            if ("".equals(selectedBackgroundId)) {
                selectedBackgroundId = DEFAULT_BACKGROUND_ID;
            }
            Background selectedBackground = null;
            try {
                selectedBackground = dataBase.getBackgroudsDao()
                        .queryForId(selectedBackgroundId);
            } catch (SQLException e) {
                Log.e(LOG_TAG, "Failed to get default background");
            }
            if (selectedBackground != null) {
                // setSelectedBackground sets the field and calls loadBackgroundImage, which
                // re-enters this method but now finds the field set and returns at once; the
                // return below reads the field, not the local.
                setSelectedBackground(selectedBackground);
            }
        }
        return selectedBackground;
    }

    public void requestBackgrounds() {
        Log.d(LOG_TAG, "Getting backgrounds");
        // Cancels the previous fetch with interruption before starting a new one, so a fetch
        // started by an earlier network change does not run alongside the new one.
        if (loadBackgroundTask != null) {
            loadBackgroundTask.cancel(true);
        }
        Log.d(LOG_TAG, "LoadBackgroundTask started");
        loadBackgroundTask = new LoadBackgroundTask(dataBase, preferences,
                new LoadBackgroundTask.LoadCompleteCallback() {
                    @Override
                    public void onComplete(List<Background> backgrounds) {
                        for (BackgroundsView backgroundsView : backgroundsViews) {
                            backgroundsView.onBackgroundsLoaded(backgrounds);
                        }
                    }

                    @Override
                    public void onError(LoadException e) {
                        for (BackgroundsView backgroundsView : backgroundsViews) {
                            backgroundsView.onBackgroundsLoadFailed(e);
                        }
                    }
                });
        loadBackgroundTask.execute();
    }

    /**
     * A new listener either triggers a load, when nothing has loaded yet, or receives the current
     * drawable at once; in the first case every registered target is notified when the load ends.
     */
    public void addOnBackgroundChangedListener(BackgroundDrawableTarget target) {
        mBackgroundDrawableTargets.add(target);
        if (currentBackground == null) {
            loadBackgroundImage();
        } else {
            target.onBackgroundLoaded(getSelectedBackground(), currentBackground);
        }
    }

    public void removeOnBackgroundChangedListener(BackgroundDrawableTarget target) {
        mBackgroundDrawableTargets.remove(target);
    }

    /**
     * Returns the first preparer, in list order, that accepts the url; throws when none does,
     * which callers turn into a failure callback.
     */
    private BackgroundPictureRequestPreparer findPreparerForUrl(String backgroundUrl)
            throws Exception {
        for (BackgroundPictureRequestPreparer requestPreparer : backgroundPictureRequestPreparers) {
            if (requestPreparer.canLoad(backgroundUrl)) {
                return requestPreparer;
            }
        }
        throw new Exception("No loader found for url " + backgroundUrl);
    }

    /**
     * Replaces the on-disk copy with the chosen background's full image and preview, then records
     * its id under PERSISTED_KEY. The bitmap fields must be set before execute.
     */
    final static class PersistChosenBackgroundAsyncTask
            extends
            AsyncTask<Void, Void, Void> {

        private BackgroundsModel backgroundsModel;

        Bitmap background;

        Bitmap preview;

        PersistChosenBackgroundAsyncTask(BackgroundsModel model) {
            backgroundsModel = model;
        }

        @Override
        protected Void doInBackground(Void... params) {
            Background selectedBackground = backgroundsModel.getSelectedBackground();
            // Skips all work when this id is already recorded as persisted.
            if (selectedBackground != null && !backgroundsModel.preferences
                    .getString(PERSISTED_KEY, "")
                    .equals(selectedBackground.id)) {
                backgroundsModel.preferences.putString(PERSISTED_KEY, "");
                long begin = System.currentTimeMillis();
                BitmapCache cache = backgroundsModel.bitmapCache;
                // Empties the whole cache directory so only one background is stored; deletion
                // stops at the first file that cannot be removed, and the new bitmaps are still
                // written.
                File[] files = cache.cacheDirPath.listFiles();
                if (files != null) {
                    boolean cleared = true;
                    for (File file : files) {
                        if (!file.delete()) {
                            Log.e(cache.tag, "Failed to delete the file: " + file.getPath());
                            cleared = false;
                            break;
                        }
                    }
                    if (cleared) {
                        Log.i(cache.tag, "Cache cleared");
                    }
                }
                boolean res = false;
                // res becomes true if either put succeeds. Cancellation is checked after each
                // write, and an early return leaves PERSISTED_KEY blank.
                res |= backgroundsModel.bitmapCache.put(selectedBackground.image, background);
                if (isCancelled()) {
                    return null;
                }
                res |= backgroundsModel.bitmapCache.put(selectedBackground.preview, preview);
                if (isCancelled()) {
                    return null;
                }
                // The id is recorded only when at least one bitmap was stored, so a failed write
                // is retried on the next network load.
                if (res) {
                    backgroundsModel.preferences.putString(PERSISTED_KEY,
                            selectedBackground.id);
                }
                Log.d(LOG_TAG,
                        "Persisted selected background in "
                                + (System.currentTimeMillis()
                                - begin) + " ms");
            }
            return null;
        }
    }

    /**
     * Serves urls that name an app resource; canLoad accepts them only when the resource id
     * resolves to non-zero. Its result is never written to bitmapCache.
     */
    private static final class ResourcesBackgroundRequestPreparer
            extends BackgroundPictureRequestPreparer {

        ResourcesBackgroundRequestPreparer(BackgroundsModel controller, Context context) {
            super(controller, context);
        }

        @Override
        public DrawableRequestBuilder preConfigureImageRequestBuilder(String url) {
            return preConfigurePreviewRequestBuilder(url);
        }

        @Override
        public boolean canLoad(String backgroundUrl) {
            return UrlUtilities.resIdFromResUrl(context, backgroundUrl) != 0;
        }

        @Override
        protected DrawableRequestBuilder preConfigurePreviewRequestBuilder(String url) {
            return Glide.with(context)
                    .fromResource()
                    .load(Integer.valueOf(UrlUtilities.resIdFromResUrl(context, url)))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontAnimate();
        }

        @Override
        public boolean needToPersistResult() {
            return false;
        }
    }

    /**
     * Serves urls that already have a copy in bitmapCache. Building the request throws
     * IllegalStateException if that copy is gone between canLoad and the build.
     */
    private static final class SelectedBackgroundDiskStoragePreparer
            extends BackgroundPictureRequestPreparer {

        private BitmapCache cache;

        SelectedBackgroundDiskStoragePreparer(BackgroundsModel controller, Context context,
                                              BitmapCache cache) {
            super(controller, context);
            this.cache = cache;
        }

        @Override
        public DrawableRequestBuilder preConfigureImageRequestBuilder(String url) {
            return preConfigurePreviewRequestBuilder(url);
        }

        @Override
        protected DrawableRequestBuilder preConfigurePreviewRequestBuilder(String url) {
            DrawableRequestBuilder<File> fileImageRequestBuilder = cache.getForGlide(context,
                    url);
            if (fileImageRequestBuilder == null) {
                throw new IllegalStateException();
            }
            return fileImageRequestBuilder
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontAnimate();
        }

        @Override
        public boolean canLoad(String backgroundUrl) {
            return cache.getForGlide(context, backgroundUrl)
                    != null;
        }

        @Override
        public boolean needToPersistResult() {
            return false;
        }

    }

    /**
     * Serves any url accepted by UrlUtilities.isUrl, keeping the downloaded source in Glide's disk
     * cache. It is the only preparer whose result is written to bitmapCache.
     */
    private static final class NetworkBackgroundRequestPreparer
            extends BackgroundPictureRequestPreparer {

        NetworkBackgroundRequestPreparer(BackgroundsModel controller, Context context) {
            super(controller, context);
        }

        @Override
        public DrawableRequestBuilder preConfigureImageRequestBuilder(String url) {
            return preConfigurePreviewRequestBuilder(url);
        }

        @Override
        public boolean canLoad(String backgroundUrl) {
            return UrlUtilities.isUrl(backgroundUrl);
        }

        @Override
        protected DrawableRequestBuilder preConfigurePreviewRequestBuilder(String url) {
            return Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE);
        }

        @Override
        public boolean needToPersistResult() {
            return true;
        }
    }

    /**
     * Receives the outcome of each full background load from notifyBackgroundLoaded.
     */
    public interface BackgroundDrawableTarget {

        void onBackgroundLoadFailed(Background background);

        void onBackgroundLoaded(Background background,
                                BluredBitmapDrawable backgroundDrawable);

    }

    /**
     * Receives the list of available backgrounds, or the error, from requestBackgrounds.
     */
    interface BackgroundsView {

        void onBackgroundsLoaded(List<Background> backgrounds);

        void onBackgroundsLoadFailed(LoadException e);

    }

    /**
     * Builds Glide requests for one kind of image source; the full and preview builders differ
     * only in what the subclass returns.
     */
    abstract static class BackgroundPictureRequestPreparer {

        protected Context context;

        BackgroundsModel controller;

        BackgroundPictureRequestPreparer(BackgroundsModel controller, Context context) {
            this.context = context;
            this.controller = controller;
        }

        /**
         * Sizes the decode to width by height, blurs it with BlurTranscoder and loads it into a
         * Target tied to no view, so the result reaches the model only through the listener.
         */
        final Target loadBackground(final Background background, final int width,
                               final int height) {
            return preConfigureImageRequestBuilder(background.image)
                    .transcoder(new BlurTranscoder(context, 4))
                    .listener(new RequestListener() {
                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // The cast relies on BlurTranscoder producing a BluredBitmapDrawable.
                            BluredBitmapDrawable drawable = (BluredBitmapDrawable) resource;
                            controller.currentBackground = drawable;
                            if (needToPersistResult()) {
                                // A fresh task for each network-loaded background; it starts here
                                // only if the matching preview has already arrived, otherwise the
                                // preview callback starts it.
                                controller.mPersistChosenBackgroundAsyncTask =
                                        new PersistChosenBackgroundAsyncTask(controller);
                                controller.persistChosenBackground();
                            }

                            controller.notifyBackgroundLoaded(background,
                                    drawable, null);
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                            // Substitutes a plain Exception when Glide passes null, because
                            // notifyBackgroundLoaded rejects a call with neither a drawable nor an
                            // error.
                            controller.notifyBackgroundLoaded(background, null,
                                    e != null ? e : new Exception());
                            return false;
                        }
                    })
                    .override(width, height)
                    .dontAnimate()
                    .into(width, height);
        }

        abstract boolean canLoad(String backgroundUrl);

        protected abstract DrawableRequestBuilder preConfigureImageRequestBuilder(
                String url);

        protected abstract DrawableRequestBuilder preConfigurePreviewRequestBuilder(
                String url);

        protected abstract boolean needToPersistResult();

    }
}
