/*
 * Tests the new tab page backgrounds: fetching the list, the selector, keeping a selection,
 * offline fallback, the daily refresh limit and the blur layer. restart acts like a new process by
 * forgetting singletons, emptying Glide's memory cache and building a new window, then registers
 * Recorder as a view of that window's BackgroundsModel. StubServer starts once for the class and
 * its LOG spans every test. Tests therefore compare request counts before and after an action, not
 * absolute numbers. Results arrive from other threads, so tests poll with await every 10 ms until
 * the expected state appears.
 */
package org.chromium.chrome.browser.ntp.background;

import static org.chromium.chrome.browser.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import netstub.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.Singletons;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.database.entities.Background;
import org.chromium.chrome.browser.util.http.LoadException;
import org.chromium.net.NetworkChangeNotifier;

/** The backgrounds of the window's model and its selector, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundsTest {
    /**
     * Request entries in StubServer.LOG take this method-and-URL form; count compares against it.
     */
    private static final String LIST = "GET https://images.example/mobile/images.json";
    /**
     * Preference keys the model reads; tests write them to force or prevent a refetch and to wait
     * for a saved selection.
     */
    private static final String LAST_UPDATE_TIME_KEY =
            "org.chromium.chrome.browser.ntp.background.LoadBackgroundTask.LAST_UPDATE_TIME_KEY";
    private static final String PERSISTED_KEY =
            "org.chromium.chrome.browser.ntp.background.BackgroundsModel.PERSISTED_KEY";

    /** Records what the model hands its views and listeners. */
    private static final class Recorder implements BackgroundsModel.BackgroundsView, BackgroundsModel.BackgroundDrawableTarget {
        /**
         * Each delivered list is kept in order, so tests wait on its size to know how many loads
         * finished.
         */
        final List<List<Background>> lists = new ArrayList<>();
        /**
         * Ids of backgrounds handed to change listeners, with failures prefixed by "failed ".
         */
        final List<String> loaded = new ArrayList<>();
        BluredBitmapDrawable drawable;

        @Override
        public void onBackgroundsLoaded(List<Background> backgrounds) {
            lists.add(backgrounds);
        }

        @Override
        public void onBackgroundsLoadFailed(LoadException e) {}

        @Override
        public void onBackgroundLoaded(Background background, BluredBitmapDrawable backgroundDrawable) {
            loaded.add(background.id);
            drawable = backgroundDrawable;
        }

        @Override
        public void onBackgroundLoadFailed(Background background) {
            loaded.add("failed " + background.id);
        }
    }

    private ChromeTabbedActivity window;
    private BackgroundsModel model;
    private final Recorder recorder = new Recorder();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() throws Exception {
        restart();
    }

    /** A new process: new database and preferences singletons, Glide's memory emptied, a new window. */
    private void restart() throws Exception {
        Singletons.forgetAll();
        Glide.get(context()).clearMemory();
        window = Robolectric.buildActivity(ChromeTabbedActivity.class).setup().get();
        // Each restart gives a new model, so the recorder must be added to its views every time.
        model = window.mailRuChromeActivityDelegate.backgroundsModel;
        model.backgroundsViews.add(recorder);
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Counts exact matches of the request across the whole log.
     */
    private static long count(String request) {
        return StubServer.LOG.stream().filter(request::equals).count();
    }

    /**
     * Attaches a selector at the selector height to the tab content. show is called only after the
     * selector reports hidden, and the method returns once four rows are attached with previews
     * drawn.
     */
    private BackgroundSelectorView shownSelector() throws InterruptedException {
        BackgroundSelectorView selector = new BackgroundSelectorView(window);
        ((ViewGroup) window.findViewById(R.id.tab_content)).addView(selector, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, window.getResources().getDimensionPixelSize(R.dimen.background_selector_height)));
        await(() -> !selector.isShown, Duration.ofMillis(10));
        selector.show(false);
        await(() -> selector.list.getAdapter() != null && selector.list.getChildCount() == 4
                && previewShown(selector, 0) && previewShown(selector, 1) && previewShown(selector, 2) && previewShown(selector, 3), Duration.ofMillis(10));
        return selector;
    }

    private static boolean previewShown(BackgroundSelectorView selector, int position) {
        return ((ImageView) selector.list.getChildAt(position).findViewById(R.id.preview)).getDrawable() != null;
    }

    @Test
    public void selectorListsTheServersBackgroundsAfterTheDefault() throws Exception {
        long before = count(LIST);
        BackgroundSelectorView selector = shownSelector();

        // Showing the selector fetched the list exactly once.
        assertEquals(before + 1, count(LIST));
        List<String> ids = new ArrayList<>();
        for (Background background : selector.adapter.backgroundList) {
            ids.add(background.id);
        }
        // The default background comes first, then the server's backgrounds in their order.
        assertEquals(Arrays.asList("DEFAULT_BACKGROUND_ID", "sea", "sand", "forest"), ids);
        assertEquals("https://images.example/mobile/sea_preview.png", selector.adapter.backgroundList.get(1).preview);
        // With nothing chosen yet, the default row is marked selected.
        assertTrue(selector.list.getChildAt(0).findViewById(R.id.preview).isSelected());

        // The window consumes a down touch dispatched to it, and that touch hides the selector.
        assertTrue(window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0)));
        assertFalse(selector.isShown);
    }

    @Test
    public void selectingABackgroundHandsItToTheListenersAndKeepsItAfterARestart() throws Exception {
        BackgroundSelectorView selector = shownSelector();
        model.addOnBackgroundChangedListener(recorder);
        // Row 1 is sea; the click loads its image and hands listeners a drawable built from the
        // served bitmap, which is 60 pixels wide.
        selector.list.getChildAt(1).performClick();

        await(() -> recorder.loaded.contains("sea"), Duration.ofMillis(10));
        assertEquals(60, recorder.drawable.getOriginalBitmap().getWidth());
        // The selection mark is checked only after the row's state reaches BACKGROUND_LOADED.
        await(() -> selector.adapter.states.get(1) == BackgroundSelectorViewHolder.BACKGROUND_LOADED, Duration.ofMillis(10));
        assertTrue(selector.list.getChildAt(1).findViewById(R.id.preview).isSelected());

        // After the restart the choice comes from persisted preferences, not from the old model.
        restart();
        assertEquals("sea", model.getSelectedBackground().id);
    }

    @Test
    public void offlineTheSavedCopyOfTheChosenBackgroundIsUsed() throws Exception {
        shownSelector().list.getChildAt(2).performClick();
        // Waits until the choice is saved before the disk cache is emptied. Glide clears its disk
        // cache only off the main thread, hence the separate thread and join.
        await(() -> "sand".equals(model.preferences.getString(PERSISTED_KEY, "")), Duration.ofMillis(10));
        Thread clearDiskCache = new Thread(() -> Glide.get(context()).clearDiskCache());
        clearDiskCache.start();
        clearDiskCache.join();

        // No active network makes NetworkChangeNotifier report offline.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(NetworkChangeNotifier.isOnline());
        long before = count("GET https://images.example/mobile/sand.png");
        restart();
        // Earlier entries are dropped so contains("sand") reflects only the new model's delivery.
        recorder.loaded.clear();
        model.addOnBackgroundChangedListener(recorder);

        await(() -> recorder.loaded.contains("sand"), Duration.ofMillis(10));
        // No new request for the image was made, so the saved copy was used.
        assertEquals(before, count("GET https://images.example/mobile/sand.png"));
    }

    @Test
    public void theListIsRefreshedFromTheServerAtMostDaily() throws Exception {
        long before = count(LIST);
        model.requestBackgrounds();
        await(() -> recorder.lists.size() == 1, Duration.ofMillis(10));
        // The second request falls within a day of the first, so a second list arrives while the
        // server was asked only once.
        model.requestBackgrounds();
        await(() -> recorder.lists.size() == 2, Duration.ofMillis(10));
        assertEquals(before + 1, count(LIST));
        assertEquals(4, recorder.lists.get(1).size());

        // A last update a day and a second ago makes the next request fetch again.
        model.preferences.appSettings.edit().putLong(LAST_UPDATE_TIME_KEY, System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS - 1000).commit();
        model.requestBackgrounds();
        await(() -> recorder.lists.size() == 3, Duration.ofMillis(10));
        assertEquals(before + 2, count(LIST));
    }

    @Test
    public void anEmptyListFromTheServerKeepsTheStoredBackgrounds() throws Exception {
        model.requestBackgrounds();
        await(() -> recorder.lists.size() == 1, Duration.ofMillis(10));
        // An empty backgrounds.txt in a temporary directory, which the netstub.data property
        // points to for the refetch.
        File data = Files.createTempDirectory("backgrounds").toFile();
        assertTrue(new File(data, "backgrounds").mkdir());
        assertTrue(new File(data, "backgrounds/backgrounds.txt").createNewFile());
        String realData = System.getProperty("netstub.data");
        System.setProperty("netstub.data", data.getPath());
        try {
            // A zero last-update time forces the fetch.
            model.preferences.appSettings.edit().putLong(LAST_UPDATE_TIME_KEY, 0L).commit();
            model.requestBackgrounds();
            await(() -> recorder.lists.size() == 2, Duration.ofMillis(10));
        } finally {
            // Restored in finally so later tests use the real data even if await fails.
            System.setProperty("netstub.data", realData);
        }
        // The four stored backgrounds are still delivered after the empty answer.
        assertEquals(4, recorder.lists.get(1).size());
    }

    @Test
    public void theBlurredLayerFollowsTheScrollDistance() throws Exception {
        model.addOnBackgroundChangedListener(recorder);
        // Adding the listener hands it the current background's drawable.
        await(() -> recorder.drawable != null, Duration.ofMillis(10));
        BluredBitmapDrawable drawable = recorder.drawable;
        // The blurred bitmap is a quarter of the original's width.
        assertEquals(drawable.getOriginalBitmap().getWidth() / 4, drawable.getBluredBitmap().getWidth());

        // Reads the private blurred layer by reflection to observe its alpha.
        Field layer = BluredBitmapDrawable.class.getDeclaredField("bluredDrawable");
        layer.setAccessible(true);
        BitmapDrawable blurred = (BitmapDrawable) layer.get(drawable);
        float fullyBlurDistance = window.getResources().getDimensionPixelSize(R.dimen.mailru_ntp_background_fully_blur_distance);
        int[] alphas = new int[4];
        // Scroll fractions 0, 0.5, 1 and 2 of the full-blur distance give alphas 0, 127, 255 and
        // 255, so the alpha grows with the fraction and is held at 255 beyond it.
        float[] scrolled = {0F, fullyBlurDistance / 2, fullyBlurDistance, 2 * fullyBlurDistance};
        for (int i = 0; i < scrolled.length; i++) {
            drawable.updateBlurPart(scrolled[i] / fullyBlurDistance);
            alphas[i] = blurred.getAlpha();
        }
        assertEquals("[0, 127, 255, 255]", Arrays.toString(alphas));
    }
}
