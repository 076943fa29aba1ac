/*
 * Robolectric tests that build the host window, inflate the tile strip into its content area and
 * drive it with clicks, long presses and raw touch drags. Each test then checks what the strip
 * shows against the list the preferences store and the rows the tile database holds. Every test
 * starts from forgotten singletons, so the database and preferences are new. The StubServer,
 * started once for the class, answers the catalogue request, and its request log lets tests count
 * fetches. The add-tile path builds a second activity from the intent the window recorded and
 * hands its result back to the window by hand.
 */
package org.chromium.chrome.browser.ntp;

import static org.chromium.chrome.browser.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.j256.ormlite.table.TableUtils;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.Singletons;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.database.MailDataBase;
import org.chromium.chrome.browser.ntp.entities.ImageInfo;
import org.chromium.chrome.browser.ntp.entities.Tile;
import org.chromium.chrome.browser.preferences.MailRuPreferences;
import org.chromium.chrome.browser.widget.CornerButtonPictureView;
import org.chromium.chrome.browser.widget.controller.RecyclerAdapterReorderingController;

/** The tile strip in the host window, the add-tile screen it opens, and the tile store behind both. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h600dp")
public class NewTabPageTileTest {
    /**
     * The catalogue request as it appears in the StubServer log; catalogueRequests counts only
     * exact matches of this string.
     */
    private static final String CATALOGUE = "POST https://data.example/newtab/v2/tiles.json";
    /**
     * Robolectric's application context, used to reach the singletons outside any activity.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * URLs passed to the replacement manager's openUrl, in click order, so a test can check both
     * which URLs were opened and that none were.
     */
    private final List<String> opened = new ArrayList<>();
    private ChromeTabbedActivity window;
    private NewTabPageTile strip;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the class, so the server's log keeps growing across tests and fetch counts
        // must be taken against a baseline.
        StubServer.start();
    }

    /** The store's parts are singletons: each test starts with a new database and preferences. */
    @Before
    public void forgetInstances() throws Exception {
        Singletons.forgetAll();
    }

    /** Runs what is due on the main thread, frames and animations included. */
    private static void settle() {
        // idleFor moves the looper clock forward as well as running queued work, so tasks posted
        // up to 50 ms ahead also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The strip from its layout in the host window, opening URLs through a plain NewTabPageManager. */
    private void showStrip() {
        // setup() takes the activity through create, start, resume and visible, so its layout
        // exists before the strip is inflated into it.
        window = Robolectric.buildActivity(ChromeTabbedActivity.class).setup().get();
        // Inflating with a parent attaches the strip to tab_content, which is why the window's
        // findViewById finds it on the next line.
        LayoutInflater.from(window).inflate(R.layout.ntp_tile_strip, (ViewGroup) window.findViewById(R.id.tab_content));
        strip = (NewTabPageTile) window.findViewById(R.id.ntp_tile_strip);
        // Replaced before any tap, so tile clicks only record their URL and focusSearchBox does
        // nothing.
        strip.newTabPageManager = new NewTabPageManager() {
            @Override
            public void focusSearchBox(boolean isVoiceSearch, String replaceText) {
            }

            @Override
            public void openUrl(String url) {
                opened.add(url);
            }
        };
        // The RecyclerView lays out its children only when the looper runs; until then
        // findViewHolderForAdapterPosition returns null.
        settle();
    }

    private CornerButtonPictureView tileView(int position) {
        // Only a laid-out position has a holder; for any other position this throws
        // NullPointerException.
        return (CornerButtonPictureView) strip.mTileView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first search for the first TextView in child order, returning its text, or null if
     * there is none; the add tile comes back as "", so it holds a TextView with no text.
     */
    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        // The type check sits in the loop condition, so a leaf that is not a TextView runs no
        // iterations and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }

    private List<String> shownTitles() {
        // Settles first so the holders reflect the latest adapter changes before they are read.
        settle();
        List<String> titles = new ArrayList<>();
        // Walks adapter positions, so the add tile at position 0 is always the first entry.
        for (int position = 0; position < strip.mAdapter.getItemCount(); position++) {
            titles.add(text(tileView(position)));
        }
        return titles;
    }

    private List<String> storedTitles() {
        List<String> titles = new ArrayList<>();
        // Reads the stored list rather than the views; it holds no add tile, so it lines up with
        // the shown titles from position 1 on.
        for (Tile tile : MailRuPreferences.getInstance(app).getNtpTab()) {
            titles.add(tile.getTitle());
        }
        return titles;
    }

    @Test
    public void storedTilesShownInOrderAfterThePlus() {
        MailRuPreferences preferences = MailRuPreferences.getInstance(app);
        // Writes the list straight under the preference key with the preferences' own Gson before
        // the strip exists, so the strip must read it on creation; B is stored before A, so any
        // title sorting would fail the check.
        preferences.putString("ntp_tab_v.1", preferences.gson.toJson(Arrays.asList(
                new Tile("id:b", "https://b.example", "B", new ImageInfo(), "", TileIconLoader.EMPTY_ICON_LOADER),
                new Tile("id:a", "https://a.example", "A", new ImageInfo(), "", TileIconLoader.EMPTY_ICON_LOADER))));
        showStrip();

        // The empty first title is the add tile; the stored order B, A is kept.
        assertEquals(Arrays.asList("", "B", "A"), shownTitles());
    }

    @Test
    public void withNothingStoredTheStripShowsTheDefaultTiles() {
        showStrip();

        // With no stored list, four default tiles follow the add tile.
        assertEquals(Arrays.asList("", "Mail.Ru", "Одноклассники", "ВКонтакте", "Поиск Mail.Ru"), shownTitles());
    }

    @Test
    public void tappingATileOpensItsUrlWithTheQuerySuffixes() {
        showStrip();
        // Positions 1 to 4 are the default tiles; position 0 is the add tile, which opens a screen
        // rather than a URL.
        for (int position = 1; position <= 4; position++) {
            tileView(position).performClick();
        }

        // The whole list is compared, so each click must open exactly one URL, in tap order.
        assertEquals(Arrays.asList("http://pelraro.ru/?mainfrompuls", "http://ok.ru", "http://vk.com",
                "http://go.pelraro.ru/?gp=700001"), opened);
    }

    @Test
    public void removeAndReorderInEditModePersist() throws Exception {
        showStrip();
        // Edit mode is read from the drag controller's long-press-drag flag.
        RecyclerAdapterReorderingController drag = strip.mAdapter.recyclerAdapterReorderingController;
        assertFalse(drag.isLongPressDragEnabled());
        // A long press on any tile turns edit mode on.
        tileView(2).performLongClick();
        settle();
        assertTrue(drag.isLongPressDragEnabled());

        RecyclerView list = strip.mTileView;
        // A move starting at the add tile is refused, and onMove returns false.
        assertFalse(drag.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1)));
        // onMove swaps the two positions rather than shifting the tiles between them: with default
        // tiles first, second, third, fourth at positions 1 to 4, the order becomes third, second,
        // first, fourth, which the stored titles checked below confirm.
        assertTrue(drag.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(3)));
        // After the swap, position 2 holds the second default tile; in edit mode its corner icon
        // removes it.
        CornerButtonPictureView removed = tileView(2);
        removed.icon.performClick();
        // A second tap on the tile that is going away removes nothing more; the add tile stays first.
        removed.icon.performClick();
        // Five items before, one removed.
        assertEquals(4, strip.mAdapter.getItemCount());
        assertEquals("", shownTitles().get(0));
        assertEquals(Arrays.asList("ВКонтакте", "Mail.Ru", "Поиск Mail.Ru"), storedTitles());
        // The removed tile's row is deleted from the tile table as well as from the stored list.
        assertNull(NewTabPageTileSingleton.getInstance(app).tilesDao.queryForId("id:http://ok.ru"));
        // Nothing carrying the PROTOTYPE marker is written into the stored list while editing.
        assertFalse(MailRuPreferences.getInstance(app).getString("ntp_tab_v.1").contains("PROTOTYPE"));

        // A tap in edit mode only leaves it; so does a touch outside the strip, which the window's glass takes.
        tileView(1).performClick();
        // Leaving edit mode by a tap opens nothing, which the next check confirms.
        assertFalse(drag.isLongPressDragEnabled());
        assertTrue(opened.isEmpty());
        // Lets the exit from edit mode finish before the next long press starts it again.
        settle();
        tileView(1).performLongClick();
        // A true return shows that the window consumed the touch instead of passing it on.
        assertTrue(window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 550, 0)));
        assertFalse(drag.isLongPressDragEnabled());
    }

    @Test
    public void aTouchDragInEditModeMovesTheTileAndStoresTheOrder() {
        showStrip();
        tileView(1).performLongClick();
        settle();
        View tile = tileView(1);
        // The tile's centre in the RecyclerView's coordinates, since getLeft and getTop are
        // relative to the parent that receives the events.
        float x = tile.getLeft() + tile.getWidth() / 2f;
        float y = tile.getTop() + tile.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // The down, moves and up share one downTime, so they form a single gesture.
        strip.mTileView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for a second lets the touch count as a long press, which the drag needs before
        // it starts in edit mode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Six steps of a quarter tile width move the finger 1.5 tiles to the right, settling after
        // each so the tile can pass its neighbour.
        for (int step = 1; step <= 6; step++) {
            strip.mTileView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, x + step * tile.getWidth() / 4f, y, 0));
            settle();
        }
        // Released at the last move's position, 1.5 tile widths from the start.
        strip.mTileView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, x + 1.5f * tile.getWidth(), y, 0));
        settle();

        // The first default tile ended one place to the right, swapped with the second.
        assertEquals(Arrays.asList("", "Одноклассники", "Mail.Ru", "ВКонтакте", "Поиск Mail.Ru"), shownTitles());
        // The stored order is the shown order without the add tile.
        assertEquals(shownTitles().subList(1, 5), storedTitles());
    }

    /** "+" opens the add-tile screen (request 73); the row picked there comes back to the host window and the strip. */
    private void addThroughScreen(String typed, final String rowTitle) throws InterruptedException {
        // Position 0 is the add tile.
        tileView(0).performClick();
        // Robolectric records startActivityForResult instead of launching the screen, so the test
        // builds the screen from the recorded intent.
        ShadowActivity.IntentForResult started = shadowOf(window).getNextStartedActivityForResult();
        assertEquals(73, started.requestCode);
        final NewTabPageAddTileActivity screen = Robolectric.buildActivity(NewTabPageAddTileActivity.class, started.intent).setup().get();
        settle();
        // Results can arrive later than the text change, so the row is found by polling.
        screen.searchView.setText(typed);
        final RecyclerView rows = (RecyclerView) screen.findViewById(R.id.ntp_recycler);
        // Returns true only after clicking the matching row, so polling stops once a row has been
        // picked.
        await(() -> {
            for (int row = 0; row < screen.mAdapter.getItemCount(); row++) {
                if (rowTitle.equals(text(rows.findViewHolderForAdapterPosition(row).itemView))) {
                    rows.findViewHolderForAdapterPosition(row).itemView.performClick();
                    return true;
                }
            }
            return false;
        }, Duration.ofMillis(50));
        // Picking a row finishes the screen with a result.
        assertTrue(screen.isFinishing());
        // Hands the screen's result code and intent to the window, as onActivityResult would,
        // under the original request.
        shadowOf(window).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
    }

    @Test
    public void addTileScreenAddsACatalogueMatchAndATypedUrlAtTheEnd() throws Exception {
        showStrip();
        final List<Integer> inserted = new ArrayList<>();
        // Records where each insertion starts, to show that every add is one insert at the end
        // rather than a full rebind.
        strip.mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });
        // First a catalogue entry found by its title, then an address typed without a scheme.
        addThroughScreen("news", "News");
        addThroughScreen("site.example/page", "site.example/page");

        List<String> shown = shownTitles();
        assertEquals(Arrays.asList("News", "site.example/page"), shown.subList(5, 7));
        // Position 5 follows the add tile and the four defaults, and the second add lands at 6.
        assertEquals(Arrays.asList(5, 6), inserted);
        assertEquals(shown.subList(1, 7), storedTitles());
        assertEquals("http://site.example/page", strip.mAdapter.get(5).getUrl());
        // A catalogue tile picked on the screen is flagged as user-created in the table.
        assertTrue(NewTabPageTileSingleton.getInstance(app).tilesDao.queryForId("id:https://news.example.org").isUserCreated());
    }

    private List<Tile> search(String query) throws InterruptedException {
        // Holds what the callback delivers; the test thread waits until one list arrives.
        final List<List<Tile>> found = new ArrayList<>();
        NewTabPageTileSingleton.getInstance(app).findByQuery(query, new NewTabPageTileSingleton.BaseTilesQueryCallback() {
            @Override
            public void onTilesLoaded(List<Tile> tiles) {
                found.add(tiles);
            }
        });
        // The callback may come later than the call, so the result is polled for.
        await(() -> !found.isEmpty(), Duration.ofMillis(50));
        return found.get(0);
    }

    private static int catalogueRequests() {
        int count = 0;
        for (String request : StubServer.LOG) {
            // Exact matching keeps other requests in the shared log out of the count.
            if (request.equals(CATALOGUE)) count++;
        }
        return count;
    }

    @Test
    public void catalogueIsFetchedAtMostOnceADay() throws Exception {
        // Baseline, because the log also holds requests from earlier tests.
        int before = catalogueRequests();
        assertEquals("Weather", search("weather").get(0).getTitle());
        // The second search on the same day reuses the fetched catalogue: one request in all.
        assertEquals("Mail", search("example.net").get(0).getTitle());
        assertEquals(before + 1, catalogueRequests());

        // The next start, a day after the last fetch.
        MailRuPreferences.getInstance(app).appSettings.edit()
                .putLong("ntp_json_updated_v.1", System.currentTimeMillis() - 86400000L - 1000L).commit();
        // Rebuilds the singletons so the store reads the backdated stamp: 86400000 ms is 24 hours,
        // and 1000 ms more makes the stamp just over a day old.
        forgetInstances();
        // The stale stamp makes the rebuilt store fetch again.
        assertEquals("Shop", search("shop").get(0).getTitle());
        assertEquals(before + 2, catalogueRequests());
    }

    @Test
    public void aFailedCatalogueWriteStillAnswersTheSearchAndLeavesTheCatalogueStale() throws Exception {
        // Creates the store, and with it the table, so that dropping the table afterwards makes
        // the catalogue write fail.
        NewTabPageTileSingleton.getInstance(app);
        TableUtils.dropTable(MailDataBase.getInstance(app).getConnectionSource(), Tile.class, true);

        // The search still calls back, with an empty list.
        assertTrue(search("news").isEmpty());
        // The update stamp stays 0, so the catalogue counts as stale and is fetched again later.
        assertEquals(0L, MailRuPreferences.getInstance(app).getLong("ntp_json_updated_v.1", 0L));
    }

    @Test
    public void lookupsByIdAndByUrlForOtherParts() throws Exception {
        final List<Tile> found = new ArrayList<>();
        // findById answers through a callback, so its result is polled for; findByUrl returns
        // directly.
        NewTabPageTileSingleton.getInstance(app).findById("id:https://mail.example.net", found::add);
        await(() -> !found.isEmpty(), Duration.ofMillis(50));

        assertEquals("Mail", found.get(0).getTitle());
        // The URL is given here without a scheme.
        assertEquals("Weather", NewTabPageTileSingleton.getInstance(app).findByUrl("weather.example.org").getTitle());
    }
}
