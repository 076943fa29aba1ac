/*
 * Tests the new tab page feed end to end: FeedLoader fetching from StubServer,
 * NewTabPageFeedAdapter after a one-view header in a MultiAdapter, and FeedListView laying out the
 * cards. Page takes the new tab page's role. load asks for a new or next page and blocks until a
 * load callback sets loaded. refresh drops the tab's stored documents before loading anew. card
 * scrolls to a feed position shifted by the header and lays out. Setup makes this app the handler
 * for http view intents and empties NativeAdLoader.ADS, which tests fill with the ads the loader
 * hands out.
 */
package org.chromium.chrome.browser.ntp.feed;

import static org.chromium.chrome.browser.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.yandex.mobile.ads.nativeads.NativeAdAssets;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAd;
import com.yandex.mobile.ads.nativeads.NativeContentAd;
import com.yandex.mobile.ads.nativeads.NativeGenericAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import netstub.RecoRoute;
import netstub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.Singletons;
import org.chromium.chrome.browser.widget.adapters.MultiAdapter;
import org.chromium.chrome.browser.widget.adapters.SingleViewAdapter;

import ru.pelraro.reco.api.DaoProvider;
import ru.pelraro.reco.api.Reco;
import ru.pelraro.reco.api.WebLogger;
import ru.pelraro.reco.api.entities.Document;
import ru.pelraro.reco.api.entities.Event;

/** The feed as the new tab page joins it: FeedLoader, NewTabPageFeedAdapter after a header in a MultiAdapter, FeedListView. */
@RunWith(RobolectricTestRunner.class)
public class NewTabPageFeedTest {
    /**
     * Tab id the feed is stored under; load, refresh and uncacheDocument all use it.
     */
    private static final long TAB = 1;
    /**
     * Adapter positions of feed items are offset by this one header view.
     */
    private static final int HEADER = 1;
    private Context app;
    private Page page;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // The client's parts and the ad loader are singletons: each test starts with new ones.
        Singletons.forgetAll();
        NativeAdLoader.ADS.clear();
        app = RuntimeEnvironment.getApplication();
        // Ads load only while this app is the default browser.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = app.getPackageName();
        // Resolving this view intent to the app's own package makes it the default browser, which
        // ad loading needs.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), browser);
        page = new Page(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @After
    public void tearDown() {
        // Stops the view tracker so it does not keep running into the next test.
        NewTabPageFeedAdapter.ViewInOutTracker.stop(page.feed.viewInOutTracker);
    }

    /** What the new tab page does with the feed: load, append, refresh, and hear of dislikes. */
    private static final class Page implements FeedLoader.FeedLoadListener, FeedDislikeController.FeedInvalidater,
            NewTabPageFeedAdapter.OnFeedItemDislikedListener, DocumentFeedItem.OnDocumentClickedListener {
        final Activity activity;
        final FeedListView list;
        final MultiAdapter adapter = new MultiAdapter();
        final NewTabPageFeedAdapter feed;
        final FeedLoader loader;
        boolean loaded;
        /**
         * Checker handed over when the feed is invalidated; null means no invalidation happened.
         */
        FeedDislikeController.DocumentAvailabilityChecker invalidated;

        Page(Activity activity) {
            this.activity = activity;
            list = new FeedListView(activity);
            loader = new FeedLoader(activity);
            feed = new NewTabPageFeedAdapter(activity,
                    new DocumentFeedItem.DocumentFeedItemFactory(activity, this, this, this), list.currentOrientation);
            View header = new View(activity);
            header.setMinimumHeight(100);
            // The header goes under key 1 and the feed under key 2; the tests rely on the header
            // taking adapter position 0.
            adapter.putAdapter(1, new SingleViewAdapter<>(header));
            adapter.putAdapter(2, feed);
            list.setAdapter(adapter);
            activity.setContentView(list);
        }

        void load(boolean isNew) throws InterruptedException {
            loaded = false;
            // The current item count is passed along with the new-or-next flag.
            loader.getFeedWithAds(isNew, this, TAB, feed.getItemCount());
            // Blocks until onNewFeedLoaded or onNextFeedLoaded sets the flag; a failed load fails
            // the test instead.
            await(() -> loaded);
        }

        void refresh() throws InterruptedException {
            // Removing the tab's document group makes the following new load fetch rather than
            // reuse the store.
            Reco.getInstance(activity).removeDocumentGroup(TAB);
            load(true);
        }

        /** A frame: the list takes the adapter's changes and lays out. */
        void layout(int height) {
            // With no real frames, an explicit measure and layout at 480 pixels wide applies
            // pending adapter changes before views are read.
            list.requestLayout();
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, height);
        }

        View card(int feedPosition) {
            // Converts the feed position to an adapter position, then lays out 800 pixels tall so
            // the holder exists.
            list.scrollToPosition(HEADER + feedPosition);
            layout(800);
            return list.findViewHolderForAdapterPosition(HEADER + feedPosition).itemView;
        }

        String text(int feedPosition, int id) {
            return ((TextView) card(feedPosition).findViewById(id)).getText().toString();
        }

        List<Long> documentIds() {
            List<Long> ids = new ArrayList<>();
            for (int i = 0; i < feed.getItemCount(); i++) {
                // Ads are skipped; only feed items carry documents.
                if (feed.isFeedItem(i)) {
                    ids.add(feed.tryGetDocument(i).getId());
                }
            }
            return ids;
        }

        @Override
        public void onNewFeedLoaded(List<Document> documents, List<NativeGenericAd> ads, List<Integer> adPositions) {
            // A new page replaces all items; a next page is appended and only the inserted range
            // is notified.
            feed.removeAll();
            feed.addAll(documents, ads, adPositions);
            feed.notifyDataSetChanged();
            loaded = true;
        }

        @Override
        public void onNextFeedLoaded(List<Document> documents, List<NativeGenericAd> ads, List<Integer> adPositions) {
            int before = feed.getItemCount();
            feed.addAll(documents, ads, adPositions);
            feed.notifyItemRangeInserted(before, feed.getItemCount() - before);
            loaded = true;
        }

        @Override
        public void onFeedLoadFailed() {
            fail("feed load failed");
        }

        @Override
        public void invalidateFeedIfNeeded(FeedDislikeController.DocumentAvailabilityChecker checker) {
            invalidated = checker;
        }

        @Override
        public void onFeedItemDisliked(int remaining) {
        }

        @Override
        public void onDocumentClicked(Document document) {
        }
    }

    private static NativeAdAssets assets(String title) {
        NativeAdAssets assets = new NativeAdAssets();
        assets.title = title;
        return assets;
    }

    /**
     * Document ids the first page shows, in order.
     */
    private static final List<Long> FIRST_PAGE = Arrays.asList(
            1001L, 1002L, 1003L, 1004L, 1005L, 1006L, 1007L, 1008L, 1009L, 1012L);

    @Test
    public void pagesAndRefreshShowHandedAdsAtTheirSlots() throws Exception {
        NativeContentAd contentAd = new NativeContentAd(assets("Content ad"));
        NativeAdLoader.ADS.add(contentAd);
        page.load(true);
        // Ten documents plus the handed ad make 11 items, with the ad at feed position 3.
        assertEquals(11, page.feed.getItemCount());
        assertEquals(FIRST_PAGE, page.documentIds());
        assertSame(contentAd, page.feed.feedItems.get(3).getPayload());
        assertEquals("Content ad", page.text(3, R.id.text_view_title));

        NativeAdLoader.ADS.add(new NativeAppInstallAd(assets("Install ad")));
        page.load(false);
        // The next page adds ten documents and the install ad, which is at feed position 13.
        assertEquals(22, page.feed.getItemCount());
        assertEquals(FeedItem.FeedItemVariant.AD, page.feed.feedItems.get(13).feedItemVariant);
        assertEquals("Install ad", page.text(13, R.id.text_view_title));

        page.refresh();
        assertEquals(FIRST_PAGE, page.documentIds());
        // After a refresh, slot 3 keeps the same content ad.
        assertSame("the slot's ad is kept", contentAd, page.feed.feedItems.get(3).getPayload());
        assertEquals(11, page.feed.getItemCount());
    }

    @Test
    public void withoutHandedAdsThePagesHoldDocumentsOnly() throws Exception {
        page.load(true);
        page.load(false);
        // With no ads, two pages hold 20 documents and nothing else.
        assertEquals(20, page.feed.getItemCount());
        assertEquals(20, page.documentIds().size());
        assertEquals(page.feed.tryGetDocument(0).getTitle(), page.text(0, R.id.feed_title));
    }

    @Test
    public void likeAndDislikeReachTheServer() throws Exception {
        page.load(true);
        // RecoRoute.EVENTS persists across tests, so counts are taken first and the expected
        // increase is checked.
        int likes = RecoRoute.EVENTS.getOrDefault("like", 0);
        int dislikes = RecoRoute.EVENTS.getOrDefault("dislike", 0);
        View like = page.card(0).findViewById(R.id.feed_item_like);
        like.performClick();
        assertTrue(like.isSelected());
        await(() -> RecoRoute.EVENTS.getOrDefault("like", 0) == likes + 1);

        page.card(1).findViewById(R.id.feed_item_dislike).performClick();
        // The disliked card goes from the adapter at once, 10 to 9 items, before the server gets
        // the event.
        assertFalse(page.documentIds().contains(1002L));
        assertEquals(9, page.feed.getItemCount());
        await(() -> RecoRoute.EVENTS.getOrDefault("dislike", 0) == dislikes + 1);
    }

    /** Includes the first card's source, then dislikes that card five times, refreshing between. */
    private TextView offerAfterFiveDislikes() throws Exception {
        page.load(true);
        Document document = page.feed.tryGetDocument(0);
        // Including the card's source makes the included-source count 1, so an unsubscribe shows
        // as 0.
        Reco.getInstance(app).addSource(document.getSource(app));
        // Four dislikes each remove the card, and a refresh brings back the first page; the fifth
        // keeps all ten items and shows the overlay instead.
        for (int i = 1; i < 5; i++) {
            page.card(0).findViewById(R.id.feed_item_dislike).performClick();
            assertEquals("below five the card goes", 9, page.feed.getItemCount());
            page.refresh();
        }
        page.card(0).findViewById(R.id.feed_item_dislike).performClick();
        assertEquals(10, page.feed.getItemCount());
        View card = page.card(0);
        assertEquals(View.VISIBLE, card.findViewById(R.id.overlay_container).getVisibility());
        assertEquals("Unsubscribe from MORNING HERALD?", page.text(0, R.id.remove_cat_source_title));
        TextView button = (TextView) card.findViewById(R.id.remove_cat_source_button);
        // Pressing the offer's button turns its text to Restore; the button is returned so a
        // caller can undo.
        button.performClick();
        assertEquals("Restore", button.getText().toString());
        return button;
    }

    @Test
    public void fiveDislikesOfASourceOfferToUnsubscribeAndUndoKeepsIt() throws Exception {
        offerAfterFiveDislikes().performClick();
        // Four seconds of looper time pass after the undo; nothing is invalidated, the source
        // stays, and the card is gone, leaving 1002 first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(page.invalidated);
        assertEquals(1, Reco.getInstance(app).getIncludedSourcesCount());
        assertEquals("the card goes", Long.valueOf(1002), page.feed.tryGetDocument(0).getId());
    }

    @Test
    public void confirmedOfferUnsubscribesTheSource() throws Exception {
        offerAfterFiveDislikes();
        Document document = page.feed.tryGetDocument(0);
        // Without undo, the same four seconds unsubscribe the source and hand over a checker that
        // hides that source's document but not the next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, Reco.getInstance(app).getIncludedSourcesCount());
        assertNotNull(page.invalidated);
        assertFalse(page.invalidated.shouldShow(app, document));
        assertTrue(page.invalidated.shouldShow(app, page.feed.tryGetDocument(1)));
    }

    @Test
    public void anUncachedDocumentLeavesTheTabsStoredFeed() throws Exception {
        page.load(true);
        // The second new load reads the tab's store, which now lacks the first document.
        Reco.getInstance(app).uncacheDocument(TAB, page.feed.tryGetDocument(0));
        page.load(true); // from the tab's store
        assertEquals(FIRST_PAGE.subList(1, FIRST_PAGE.size()), page.documentIds());
    }

    @Test
    public void impressionsAreCountedOncePerCard() throws Exception {
        page.load(true);
        // Forwards view-in and view-out only for positions whose inner position is a feed item, so
        // the header is ignored.
        ViewInViewOutOnScrollListener sniffer = new ViewInViewOutOnScrollListener() {
            @Override
            public void onViewIn(int position) {
                if (page.feed.isFeedItem(page.adapter.getAdapterItemInfo(position, false).innerPosition)) {
                    page.feed.onViewIn(position);
                }
            }

            @Override
            public void onViewOut(int position) {
                if (page.feed.isFeedItem(page.adapter.getAdapterItemInfo(position, false).innerPosition)) {
                    page.feed.onViewOut(position);
                }
            }
        };
        page.list.addOnScrollListener(sniffer);
        page.layout(600);
        // The sniffer is enabled after the first layout, and a zero scroll reports the cards
        // already visible before the real 20-pixel scroll.
        sniffer.snifferRunning = true;
        sniffer.onScrolled(page.list, 0, 0);
        page.list.scrollBy(0, 20);
        // Last visible adapter position plus one, minus the header, gives the number of visible
        // cards.
        int cards = page.list.getLayoutManager().findLastVisibleItemPosition() + 1 - HEADER;
        assertTrue(cards >= 2);
        DaoProvider database = DaoProvider.getInstance(app);
        await(() -> viewIns(database).size() >= cards);
        // The extra wait lets any late duplicate arrive; the counts must match the cards and be
        // distinct.
        Thread.sleep(1500);
        assertEquals(cards, viewIns(database).size());
        assertEquals(cards, new HashSet<>(viewIns(database)).size());
    }

    /**
     * Item of each stored VIEW_IN event, in the order the database returns them.
     */
    private static List<String> viewIns(DaoProvider database) {
        List<String> items = new ArrayList<>();
        for (Event event : database.getEvents()) {
            if (WebLogger.EventAction.VIEW_IN.equals(event.getAction())) {
                items.add(event.getItem());
            }
        }
        return items;
    }
}
