/*
 * Drives the feed settings screens under Robolectric and checks both what the views show and what
 * Reco stores. Each test opens the settings from a ChromeTabbedActivity window, through the new
 * tab page's settings button or the app menu, or builds AddFeedSourceActivity directly, then taps,
 * swipes or types. A stub server is started once for the class. setUp calls Singletons.forgetAll
 * before Reco.getInstance, so every test fetches its reco after that reset. Helpers that read
 * lists wait with await until the main looper has filled them, and helpers that tap through
 * animations, menus or dialogs idle the main looper afterwards, so the checks run only once the UI
 * has settled.
 */
package org.chromium.chrome.browser.ntp.feed.activities;

import static org.chromium.chrome.browser.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import netstub.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.Singletons;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.ntp.feed.fragments.SourcesFragment;
import org.chromium.chrome.browser.ntp.feed.widgets.TitledImageView;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.chrome.browser.widget.bottom_bar.TapBar;

import ru.pelraro.reco.api.CategoriesStorage;
import ru.pelraro.reco.api.DaoProvider;
import ru.pelraro.reco.api.Reco;
import ru.pelraro.reco.api.callbacks.CategoriesLoadListener;
import ru.pelraro.reco.api.callbacks.SourcesLoadedListener;
import ru.pelraro.reco.api.entities.Category;
import ru.pelraro.reco.api.entities.LocalSource;

/** Feed settings as the window opens them: categories, sources, the add-source search and the app menu. */
@RunWith(RobolectricTestRunner.class)
public class FeedSettingsTest {
    /**
     * Fetched anew in setUp; the tests use it to seed categories and sources before opening a
     * screen and to read back what the screen stored.
     */
    private Reco reco;

    @BeforeClass
    public static void startServer() throws Exception {
        // Static and run once for the whole class; its LOG is what the search-to-service test
        // counts requests in.
        StubServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // Must come before getInstance: in the reverse order the reco field would be fetched
        // before the reset.
        Singletons.forgetAll();
        reco = Reco.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Kept after openSettings so a test can still reach the window, as the menu test does when it
     * delivers the forwarded intent through newIntent.
     */
    private ActivityController<ChromeTabbedActivity> window;

    /** The settings as the window opens them: by the new tab page's settings button, or by its app menu. */
    private FeedSettingsActivity openSettings(boolean fromAppMenu) {
        // setup takes the window through create, start and resume, so its bottom bar and tap bar
        // views exist before anything is clicked.
        window = Robolectric.buildActivity(ChromeTabbedActivity.class).setup();
        if (fromAppMenu) {
            tapMenuButton(window.get());
            menuCell(window.get(), "Feed settings").performClick();
        } else {
            window.get().findViewById(R.id.bottom_bar_ntp_settings).performClick();
        }
        // Robolectric only records the started activity and does not create it, so the settings
        // screen is built below from the recorded intent. The window has to start it for a result
        // with request code 8769; if no start for a result was recorded, this line fails.
        ShadowActivity.IntentForResult started = shadowOf(window.get()).getNextStartedActivityForResult();
        assertEquals(8769, started.requestCode);
        // Building from started.intent gives the settings screen whatever extras the window put in
        // it; the controller is kept in settingsScreen so that recreate can be called later.
        settingsScreen = Robolectric.buildActivity(FeedSettingsActivity.class, started.intent).setup();
        return settingsScreen.get();
    }

    private ActivityController<FeedSettingsActivity> settingsScreen;

    /**
     * Sends a down and an up with the same timestamp at (0, 0), which makes a tap and not a long
     * press. It then idles the main looper for one second of virtual time so the popup is showing
     * before menuCell reads it.
     */
    private static void tapMenuButton(Activity activity) {
        View button = ((TapBar) activity.findViewById(R.id.tapbar)).menuBtn;
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The app menu's cell with this title. */
    private static View menuCell(Activity activity, String title) {
        // Takes the most recent popup window the application showed and expects its content to be
        // a RecyclerView. Only the cells already laid out as children are searched.
        RecyclerView grid = (RecyclerView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView text = (TextView) grid.getChildAt(i).findViewById(R.id.mail_ru_menu_item_title);
            if (text.getText().toString().equals(title)) return grid.getChildAt(i);
        }
        throw new AssertionError(title);
    }

    /**
     * The categories page is pager item 0, and the list sits inside its view. Waits until at least
     * one cell is laid out, so callers can look cells up at once.
     */
    private static RecyclerView categories(FeedSettingsActivity settings) throws InterruptedException {
        final RecyclerView list = (RecyclerView) settings.feedPagerAdapter.getItem(0).getView().findViewById(R.id.list_categories);
        await(() -> list.getChildCount() > 0);
        return list;
    }

    /**
     * The sources page is pager item 1, and its view is the list itself. The list carries one
     * extra row at position 0, which the tests click to open the add screen, so sources start at
     * position 1. Both the adapter count and the laid-out children must reach rows + 1; for
     * example, rows 2 means 3 items, with the sources at positions 1 and 2.
     */
    private static RecyclerView sources(FeedSettingsActivity settings, int rows) throws InterruptedException {
        final RecyclerView list = (RecyclerView) settings.feedPagerAdapter.getItem(1).getView();
        await(() -> list.getAdapter().getItemCount() == rows + 1 && list.getChildCount() == rows + 1);
        return list;
    }

    /**
     * Only onCategoriesLoaded adds to the list and onCategoriesLoadFailed adds nothing, so await
     * returns only after a successful load.
     */
    private List<Category> loadCategories() throws InterruptedException {
        final List<Category> categories = new ArrayList<>();
        reco.getVisibleCategories(new CategoriesLoadListener() {
            @Override
            public void onCategoriesLoaded(List<Category> loaded) {
                categories.addAll(loaded);
            }

            @Override
            public void onCategoriesLoadFailed(List<Category> local) {
            }
        });
        await(() -> !categories.isEmpty());
        return categories;
    }

    /**
     * Does not wait. Callers index the list right after loadCategories, so the listener must
     * already have run by the time getVisibleSources returns.
     */
    private List<LocalSource> visible() {
        final List<LocalSource> sources = new ArrayList<>();
        reco.getVisibleSources(new SourcesLoadedListener() {
            @Override
            public void onSourcesLoaded(List<LocalSource> loaded) {
                sources.addAll(loaded);
            }

            @Override
            public void onSourcesLoadFailed(List<LocalSource> local) {
            }
        });
        return sources;
    }

    /**
     * Each grid child is a ViewGroup whose first child is the TitledImageView, matched by the text
     * of its R.id.title view. An unmatched title fails with that title.
     */
    private static TitledImageView cell(RecyclerView grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TitledImageView cell = (TitledImageView) ((ViewGroup) grid.getChildAt(i)).getChildAt(0);
            if (title.equals(((TextView) cell.findViewById(R.id.title)).getText().toString())) return cell;
        }
        throw new AssertionError(title);
    }

    /** The check on a selected cell grows in, on an unselected one it shrinks away. */
    private static boolean checked(TitledImageView cell) {
        // Idling one second lets the grow or shrink animation finish, so the scale is near 1 or
        // near 0. A 0.5 threshold then separates the two states.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return cell.findViewById(R.id.ic_selected).getScaleX() > 0.5f;
    }

    /** Read afresh: a category keeps its children as first read. */
    private boolean subscribed(Category category) throws Exception {
        // Queries the category by id through DaoProvider's category DAO, so getSubscribed sees the
        // stored state and not the object handed out by loadCategories.
        return reco.getSubscribed(DaoProvider.getInstance(RuntimeEnvironment.getApplication()).getCategoryDao().queryForId(category.getId()));
    }

    private static Category byTitle(List<Category> categories, String title) {
        for (Category category : categories) {
            if (title.equals(category.getTitle())) return category;
        }
        throw new AssertionError(title);
    }

    /** The confirm button of the dialog on screen. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles after the click so that work the dialog's handler posts to the main looper has run
        // before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void categoriesToggleAndTheLastOneAsksBeforeItGoes() throws Exception {
        // News starts subscribed; a single tap must flip both the stored subscription and the
        // check mark, and a second tap restores both.
        FeedSettingsActivity settings = openSettings(false);
        RecyclerView grid = categories(settings);
        List<Category> categories = loadCategories();
        Category news = byTitle(categories, "News");
        assertTrue(checked(cell(grid, "News")));

        cell(grid, "News").performClick();
        assertFalse(subscribed(news));
        assertFalse(checked(cell(grid, "News")));
        cell(grid, "News").performClick();
        assertTrue(subscribed(news));
        assertTrue(checked(cell(grid, "News")));

        // All but News unsubscribed and no source: News is the last.
        for (Category category : categories) {
            // Compared by reference: news came from this same list, so every other category is
            // unsubscribed. This test has added no source, so News is left as the only content.
            if (category != news) reco.unSubscribe(category);
        }
        // Tapping the last category opens a dialog and changes nothing; only after confirm is News
        // unsubscribed and the settings screen finishing.
        cell(grid, "News").performClick();
        assertTrue("asks first", subscribed(news));
        assertFalse(settings.isFinishing());
        confirm();
        assertFalse(subscribed(news));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void sourceSwipedAwayAndTheLastOneAsksBeforeItGoes() throws Exception {
        loadCategories();
        List<LocalSource> visible = visible();
        // Two sources are included, and then every category is unsubscribed, so the sources are
        // all that is left and the second removal is the last one.
        reco.addSource(visible.get(0));
        reco.addSource(visible.get(1));
        reco.setSubscribedAll(false);
        FeedSettingsActivity settings = openSettings(false);
        ((ViewPager) settings.findViewById(R.id.feed_settings_pager)).setCurrentItem(1);
        // Waits for the two sources plus the leading row. The row's tag is its front view, a
        // TextView holding the title, and the first source shows at position 1.
        RecyclerView list = sources(settings, 2);
        assertEquals(visible.get(0).getTitle(), ((TextView) list.findViewHolderForAdapterPosition(1).itemView.getTag()).getText());

        // After the first removal one source is left, and the second source moves up to position
        // 1.
        swipeAndRemove(list, 1);
        sources(settings, 1);
        assertEquals(1, reco.getIncludedSourcesCount());
        assertEquals(visible.get(1).getTitle(), ((TextView) list.findViewHolderForAdapterPosition(1).itemView.getTag()).getText());
        // A reload (as after an added source) rebinds the row that took the removed one's place: it shows closed.
        reco.getIncludedSources((SourcesFragment) settings.feedPagerAdapter.getItem(1));
        // Idles so the reload's callbacks and rebinding run. The row now at position 1 must sit at
        // translation 0 and not keep the removed row's swiped offset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, ((View) list.findViewHolderForAdapterPosition(1).itemView.getTag()).getTranslationX(), 0.5f);

        // The last source with no category asks first.
        swipeAndRemove(list, 1);
        assertEquals(1, reco.getIncludedSourcesCount());
        confirm();
        assertEquals(0, reco.getIncludedSourcesCount());
    }

    @Test
    public void theLastSourceTappedAwayOnTheAddScreenMovesOnlyOnceConfirmed() throws Exception {
        loadCategories();
        reco.addSource(visible().get(0));
        reco.setSubscribedAll(false);
        // Built without an intent. The wait ensures position 1 is bound before its holder is read,
        // and that position holds the one included source.
        AddFeedSourceActivity add = Robolectric.buildActivity(AddFeedSourceActivity.class).setup().get();
        await(() -> add.sourcesList.findViewHolderForAdapterPosition(1) != null);
        AddFeedSourceActivity.BaseAdapter grid = (AddFeedSourceActivity.BaseAdapter) add.sourcesList.getAdapter();
        Object last = grid.getItem(1);

        // Tapping the last included source opens a dialog, and the negative button cancels it: the
        // count stays 1 and the same object stays at position 1.
        add.sourcesList.findViewHolderForAdapterPosition(1).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reco.getIncludedSourcesCount());
        assertSame("still in the included group", last, grid.getItem(1));

        // Confirming removes the source, and the grid shows the same object one position lower, at
        // 2.
        add.sourcesList.findViewHolderForAdapterPosition(1).itemView.performClick();
        confirm();
        assertEquals(0, reco.getIncludedSourcesCount());
        assertSame("first of the not included group", last, grid.getItem(2));
    }

    /** Swipes the row towards the start until its delete button shows, and taps the button. */
    private static void swipeAndRemove(RecyclerView list, int position) {
        // The row's tag is the front view that slides, and R.id.underlying_container holds the
        // delete button beneath it. The touch starts 10 px inside the end edge at mid-height and
        // moves toward the start by the container's width, so the front should rest at minus that
        // width. For example, with a 1080 px row and a 200 px container, the down is at x 1070,
        // the move and up are at 870, and translationX ends at -200.
        ViewGroup row = (ViewGroup) list.findViewHolderForAdapterPosition(position).itemView;
        View front = (View) row.getTag();
        View delete = row.findViewById(R.id.underlying_container);
        float y = row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getWidth() - 10, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, row.getWidth() - 10 - delete.getWidth(), y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, row.getWidth() - 10 - delete.getWidth(), y, 0));
        assertEquals(-delete.getWidth(), front.getTranslationX(), 0.5f);
        ((ViewGroup) delete).getChildAt(0).performClick();
    }

    /** The search's results once the list shows count of them. */
    private static List<LocalSource> results(AddFeedSourceActivity add, int count) throws InterruptedException {
        // Waits until the list has switched to a SearchingAdapter holding exactly count items,
        // then copies those items out through BaseAdapter.getItem.
        await(() -> add.sourcesList.getAdapter() instanceof AddFeedSourceActivity.SearchingAdapter
                && add.sourcesList.getAdapter().getItemCount() == count);
        List<LocalSource> results = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            results.add((LocalSource) ((AddFeedSourceActivity.BaseAdapter) add.sourcesList.getAdapter()).getItem(i));
        }
        return results;
    }

    @Test
    public void searchShowsLocalAndServiceSourcesExactThenPrefixThenContains() throws Exception {
        // Top sources stored from an earlier account info, unknown to the service's search.
        for (String title : new String[] {"Night Orbit", "Morning Paper", "Orbit Weekly"}) {
            // Stored as top sources, and "Morning Paper" does not contain "orbit", so the search
            // must show exactly three results. The match ignores case, since "orbit" finds
            // "Orbit".
            LocalSource source = new LocalSource().setFrom(LocalSource.FROM_TOP_SOURCES);
            source.setTitle(title);
            CategoriesStorage.getInstance(RuntimeEnvironment.getApplication()).getSourcesStorage().save(source);
        }
        AddFeedSourceActivity add = Robolectric.buildActivity(AddFeedSourceActivity.class).setup().get();
        // Waits for the three stored sources to be listed before typing, so the search starts from
        // a loaded collection.
        await(() -> add.itemsCollection.size() == 3);
        add.searchBox.setText("orbit");
        // The order asserted is the service's exact match "Orbit" (FROM_SUGGESTIONS), then the
        // prefix match "Orbit Weekly", then "Night Orbit", which only contains the text and keeps
        // FROM_TOP_SOURCES.
        List<LocalSource> results = results(add, 3);
        assertEquals("Orbit", results.get(0).getTitle());
        assertEquals(LocalSource.FROM_SUGGESTIONS, results.get(0).getFrom());
        assertEquals("Orbit Weekly", results.get(1).getTitle());
        assertEquals("Night Orbit", results.get(2).getTitle());
        assertEquals(LocalSource.FROM_TOP_SOURCES, results.get(2).getFrom());
    }

    @Test
    public void aScreenRestoredFromSavedStateWorksOnThePageItShows() throws Exception {
        openSettings(false);
        // recreate rebuilds the activity from its saved state. The restored currentFragment must
        // be added, and its view must be a direct child of the pager.
        FeedSettingsActivity restored = settingsScreen.recreate().get();
        assertTrue(restored.currentFragment.isAdded());
        assertEquals(restored.findViewById(R.id.feed_settings_pager), restored.currentFragment.getView().getParent());
    }

    @Test
    public void sourceAddedFromSearchReachesTheServiceOnTheNextUpdate() throws Exception {
        FeedSettingsActivity settings = openSettings(false);
        // The categories page's first update, which also sends pending source edits, is done.
        categories(settings);
        ((ViewPager) settings.findViewById(R.id.feed_settings_pager)).setCurrentItem(1);
        // With no source, only the leading row is shown; clicking it starts the add screen for a
        // result, which is then built from the recorded intent.
        RecyclerView list = sources(settings, 0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        AddFeedSourceActivity add = Robolectric.buildActivity(AddFeedSourceActivity.class, started.intent).setup().get();
        await(() -> !add.itemsCollection.isEmpty());
        add.searchBox.setText("orbit");
        results(add, 1);
        // The tapped item is read again after the tap, and the same single result must now be
        // included.
        add.sourcesList.findViewHolderForAdapterPosition(0).itemView.performClick();
        LocalSource tapped = results(add, 1).get(0);
        assertEquals("Orbit", tapped.getTitle());
        assertTrue(tapped.isIncluded());
        add.onBackPressed();
        assertTrue(add.isFinishing());
        // Counts the matching log lines before the result is delivered, so the final assertion
        // checks that exactly one more such request followed.
        long edits = StubServer.LOG.stream().filter(line -> line.contains("add_list=111")).count();

        // Hands the add screen's result code and intent back to the settings screen, which must
        // then list "Orbit" at row 1 and send the edit once.
        shadowOf(settings).receiveResult(started.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        sources(settings, 1);
        assertEquals("Orbit", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.getTag()).getText());
        assertEquals(edits + 1, StubServer.LOG.stream().filter(line -> line.contains("add_list=111")).count());
    }

    @Test
    public void menuSelectsAllClearsSourcesAndHandsOtherItemsToTheWindow() throws Exception {
        loadCategories();
        // One source is included before the settings screen is opened from the app menu; Science
        // starts unsubscribed.
        reco.addSource(visible().get(0));
        FeedSettingsActivity settings = openSettings(true);
        categories(settings);
        Category science = byTitle(loadCategories(), "Science");
        assertFalse(subscribed(science));
        tapMenuButton(settings);
        // The settings screen has its own menu, opened the same way as the window's, and "Select
        // all categories" subscribes Science.
        menuCell(settings, "Select all categories").performClick();
        assertTrue(subscribed(science));

        ((ViewPager) settings.findViewById(R.id.feed_settings_pager)).setCurrentItem(1);
        sources(settings, 1);
        tapMenuButton(settings);
        // "Clear all sources" also asks first; after confirm the count is 0 and the list is down
        // to its leading row.
        menuCell(settings, "Clear all sources").performClick();
        assertEquals("asks first", 1, reco.getIncludedSourcesCount());
        confirm();
        assertEquals(0, reco.getIncludedSourcesCount());
        sources(settings, 0);

        Tab before = window.get().getActivityTab();
        tapMenuButton(settings);
        // With no source left the clear item is disabled, and "New tab" finishes the settings
        // screen and forwards an intent to ChromeTabbedActivity. Delivered to the window, that
        // intent makes a different Tab the active one.
        assertFalse("no source to clear", menuCell(settings, "Clear all sources").isEnabled());
        menuCell(settings, "New tab").performClick();
        assertTrue(settings.isFinishing());
        Intent forwarded = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChromeTabbedActivity.class.getName(), forwarded.getComponent().getClassName());
        window.newIntent(forwarded);
        assertNotSame(before, window.get().getActivityTab());
    }
}
