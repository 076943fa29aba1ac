/*
 * Opens ChromeTabbedActivity on a fixed 360 by 640 dp screen, so that scroll distances and visible
 * rows stay the same from run to run. Its new tab shows the page, whose content comes from
 * StubServer. page() waits until tiles, widgets, news and the first feed page have loaded before
 * each test drives scrolling, refresh, clicks, a tab switch or a feed update. Tracker events are
 * read back from the Robolectric log.
 */
package org.chromium.chrome.browser.ntp;

import static org.chromium.chrome.browser.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import netstub.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.Singletons;
import org.chromium.chrome.browser.ntp.background.BluredBitmapDrawable;
import org.chromium.chrome.browser.omnibox.UrlBar;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.chrome.browser.util.FeedDisableClickListener;
import org.chromium.chrome.browser.util.ViewUtils;
import org.chromium.chrome.browser.util.format.FormatUtils;

import ru.pelraro.reco.api.entities.Document;

/** The new tab page as the host window shows it for a new tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewTabPageTest {
    private ChromeTabbedActivity window;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server starts once for the class, and its request log builds up across the tests.
        StubServer.start();
    }

    @Before
    public void openWindow() throws Exception {
        // Every test gets a fresh window, whose first tab opens the new tab page.
        Singletons.forgetAll();
        window = Robolectric.buildActivity(ChromeTabbedActivity.class).setup().get();
    }

    /** The current tab's page once its tiles, widgets, news and first feed page are in. */
    private NewTabPageMailruView page() throws InterruptedException {
        // The tab's view is this page only while the tab is on the new tab page; otherwise the
        // cast throws.
        NewTabPageMailruView page = (NewTabPageMailruView) window.getActivityTab().getView();
        // More than one tile is required because the "+" tile is there before the tiles load.
        await(() -> !page.isLoading && !page.feedAdapter().isEmpty() && page.newsViewAdapter.view.getChildCount() > 0
                && page.tileView.mTileView.getAdapter().getItemCount() > 1, Duration.ofMillis(10));
        return page;
    }

    private static int feedRequests() {
        // Counts every feed query the server has logged, from all tests so far.
        return (int) StubServer.LOG.stream().filter(line -> line.contains("query_type=feed")).count();
    }

    @Test
    public void newTabShowsTilesWidgetsNewsDateAndFirstFeedPage() throws Exception {
        NewTabPageMailruView page = page();

        assertEquals(page, ((ViewGroup) window.findViewById(R.id.tab_content)).getChildAt(0));
        // Five tiles, counting the "+" tile.
        assertEquals(5, page.tileView.mTileView.getAdapter().getItemCount());
        assertEquals(3, page.ntpWidgetsView.adapter().getCount());
        // The expected divider text is the current time cut to the hour, formatted the same way
        // and lowercased in the default locale.
        String date = FormatUtils.get(window).ntpDividerDateFormat.format(Instant.now().truncatedTo(ChronoUnit.HOURS).toEpochMilli());
        assertEquals(date.toLowerCase(Locale.getDefault()), page.firstDividerAdapter.view.secondaryText.getText().toString());
        assertEquals(3, page.newsViewAdapter.view.getChildCount());
        assertEquals(Long.valueOf(1001), page.feedAdapter().tryGetDocument(0).getId());
        // The placeholder button shows the retry label.
        assertEquals(window.getString(R.string.feed_settings_retry), page.loadWithPlaceholderView.placeholderButton.getText().toString());
    }

    /** The header, date divider and news rows are each at position 0 of their own adapter. */
    @Test
    public void positionEventsCountFeedRowsOnly() throws Exception {
        NewTabPageMailruView page = page();
        // While the page loaded, its content may have pushed the feed's first row off the screen.
        int loading = positionZeroEvents().size();
        page.onPauseView(); // left before the feed was reached
        page.onResumeView();
        // Six scrolls of 300 px move the list 1800 px in all, which must take the feed's first row
        // off the screen.
        for (int i = 0; i < 6; i++) {
            page.feedListView.scrollBy(0, 300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        List<String> atZero = positionZeroEvents();
        assertEquals(atZero.toString(), loading + 1, atZero.size()); // the feed's first row leaving the screen
    }

    private static List<String> positionZeroEvents() {
        // Keeps the Tracker log messages for position events at position 0.
        return ShadowLog.getLogsForTag("Tracker").stream().map(hit -> hit.msg)
                .filter(hit -> hit.contains("Position") && hit.contains("position=0,")).collect(Collectors.toList());
    }

    @Test
    public void scrollingBlursTheBackgroundAndLoadsTheNextPage() throws Exception {
        NewTabPageMailruView page = page();
        // The blurred drawable arrives after the page itself, so it needs its own wait.
        await(() -> page.ntpBackground.getDrawable() instanceof BluredBitmapDrawable, Duration.ofMillis(10));
        int firstPage = page.feedAdapter().getItemCount();

        // Scrolls 600 px at a time, at most 40 times, until the item count grows; the sleep gives
        // the loading thread time to post its result.
        for (int i = 0; i < 40 && page.feedAdapter().getItemCount() == firstPage; i++) {
            page.feedListView.scrollBy(0, 600);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }

        await(() -> page.feedAdapter().getItemCount() > firstPage, Duration.ofMillis(10));
        // currentBlurPart is private; after this much scrolling it must be 1, fully blurred.
        Field blur = BluredBitmapDrawable.class.getDeclaredField("currentBlurPart");
        blur.setAccessible(true);
        assertEquals(1f, blur.getFloat(page.ntpBackground.getDrawable()), 0f);
    }

    @Test
    public void pullToRefreshLoadsTheFeedAgain() throws Exception {
        NewTabPageMailruView page = page();
        int requests = feedRequests();
        // The listener is private in SwipeRefreshLayout; calling onRefresh directly does what a
        // pull gesture would do.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);

        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.swipeRefreshLayout)).onRefresh();

        // The refreshing state is set at once, before the load answers.
        assertTrue(page.swipeRefreshLayout.isRefreshing());
        await(() -> !page.swipeRefreshLayout.isRefreshing(), Duration.ofMillis(10));
        // A refresh makes exactly one more feed request.
        assertEquals(requests + 1, feedRequests());
        assertEquals(Long.valueOf(1001), page.feedAdapter().tryGetDocument(0).getId());
    }

    @Test
    public void tilesAndDocumentsOpenInTheTab() throws Exception {
        NewTabPageMailruView page = page();
        Tab tab = window.getActivityTab();
        // The first tile after "+" is the portal's, opened with its suffix.
        page.tileView.mTileView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("http://pelraro.ru/?mainfrompuls", tab.getUrl());

        // Going back to the new tab page builds a new page, which is why page() is called again.
        tab.loadUrl(Tab.NTP_URL);
        NewTabPageMailruView next = page();
        Document document = next.feedAdapter().tryGetDocument(0);
        RecyclerView list = next.feedListView;
        // Maps the feed's position 0 to its position in the page's outer adapter.
        int position = next.adapter.nestedPosToParent(next.feedAdapter(), 0);
        // Scrolling there makes the list bind a view holder for that position.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.content_container).performClick();
        assertEquals(document.getUrl(), tab.getUrl());
    }

    @Test
    public void searchBoxHandsTypedTextToTheOmnibox() throws Exception {
        NewTabPageMailruView page = page();
        // Setting text alone moves it to the omnibox, focuses the omnibox and empties the box.
        page.mSearchBoxTextView.setText("weather");

        UrlBar urlBar = (UrlBar) window.findViewById(R.id.url_bar);
        assertTrue(urlBar.hasFocus());
        assertEquals("weather", urlBar.getText().toString());
        assertEquals("", page.mSearchBoxTextView.getText().toString());
    }

    @Test
    public void pageStateIsRestoredAfterATabSwitch() throws Exception {
        NewTabPageMailruView page = page();
        Tab tab = window.getActivityTab();
        // Scrolls the feed and pages the widgets so there is state to restore.
        page.feedListView.scrollToPosition(8);
        page.ntpWidgetsView.widgetsPager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        int first = ViewUtils.getFirstVisiblePosition(page.feedListView.getLayoutManager());

        // Switching to another tab and back rebuilds the page, so the checks below can pass only
        // through the saved state.
        window.setActivityTab(new Tab(window, "https://data.example/other"));
        window.setActivityTab(tab);
        NewTabPageMailruView restored = page();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        assertNotSame(page, restored);
        // A first visible position above 0 shows that the scroll took effect, so the equality
        // below is meaningful.
        assertTrue(first > 0);
        assertEquals(first, ViewUtils.getFirstVisiblePosition(restored.feedListView.getLayoutManager()));
        assertEquals(2, restored.ntpWidgetsView.widgetsPager.getCurrentItem());
    }

    /** A shorter new feed is reported removed from its new end; removed documents at the positions left by earlier removals. */
    @Test
    public void feedChangesAreReportedAtTheirPositions() throws Exception {
        NewTabPageMailruView page = page();
        List<Document> documents = new ArrayList<>();
        for (int i = 0; i < 4; i++) documents.add(page.feedAdapter().tryGetDocument(i));
        List<String> changes = new ArrayList<>();
        page.feedAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                changes.add(positionStart + "+" + itemCount);
            }
        });

        // The loaded feed is replaced by its first four documents, so positions 4 onward are
        // reported removed; "4+6" means the first page held ten.
        page.onNewFeedLoaded(documents, new ArrayList<>(), new ArrayList<>());
        assertEquals(Arrays.asList("4+6"), changes);

        changes.clear();
        // Drops documents 1 and 2. Removing 1 shifts 2 to position 1, so both removals are
        // reported as "1+1".
        page.invalidateFeedIfNeeded((context, document) -> !document.equals(documents.get(1)) && !document.equals(documents.get(2)));
        assertEquals(Arrays.asList("1+1", "1+1"), changes);
        // Document 3 has moved up to position 1.
        assertEquals(documents.get(3), page.feedAdapter().tryGetDocument(1));
    }

    @Test
    public void turningTheFeedOffEmptiesItWhenThePageResumes() throws Exception {
        NewTabPageMailruView page = page();

        new FeedDisableClickListener(window, null).onClick(null, 0);
        // The change is applied only when the page resumes.
        page.onResumeView();

        await(() -> page.feedAdapter().isEmpty() && !page.isEnabled(), Duration.ofMillis(10));
    }

    @Test
    public void backgroundsMenuItemShowsTheSelector() throws Exception {
        NewTabPageMailruView page = page();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The selector is hidden until the menu item is used.
        assertTrue(!page.backgroundSelectorView.isShown);

        window.onMenuOrKeyboardAction(R.id.app_menu_backgrounds, true);

        assertTrue(page.backgroundSelectorView.isShown);
    }
}
