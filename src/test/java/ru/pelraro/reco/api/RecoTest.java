/*
 * Exercises the Reco client as the feed and its settings call it: feed paging through getNew and
 * getNext into a per-tab document store, category and source edits, source search, event upload
 * and dislike counting. The stub server is started once for the class, while setUp resets every
 * singleton and takes a fresh Reco. Results come back through listeners, so each helper collects
 * them into a list or a Feed and awaits. Server-side counters (StubServer.LOG, RecoRoute.EVENTS)
 * persist across tests, so tests compare them against a baseline taken earlier.
 */
package ru.pelraro.reco.api;

import static org.chromium.chrome.browser.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import netstub.RecoRoute;
import netstub.StubServer;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ru.pelraro.reco.api.callbacks.CategoriesLoadListener;
import ru.pelraro.reco.api.callbacks.RecoLoadListener;
import ru.pelraro.reco.api.callbacks.SourcesLoadedListener;
import ru.pelraro.reco.api.entities.Category;
import ru.pelraro.reco.api.entities.Document;
import ru.pelraro.reco.api.entities.LocalSource;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.chromium.chrome.browser.Singletons;

/** The client through Reco, the way the feed and the feed settings call it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RecoTest {
    /**
     * The tab id that keys the document store; getNew, getNext and removeDocumentGroup all use it,
     * so every page in a test shares one store.
     */
    private static final long TAB = 1;
    private Context app;
    private Reco reco;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** The client's parts are singletons: each test starts with a new database, preferences and session. */
    static void forgetInstances() throws Exception {
        // NotificationTest's setUp calls this as well, which is why it is static and
        // package-visible.
        Singletons.forgetAll();
    }

    @Before
    public void setUp() throws Exception {
        forgetInstances();
        app = RuntimeEnvironment.getApplication();
        reco = Reco.getInstance(app);
    }

    /**
     * Keeps the last list from either callback, or the failure flag, which page polls until one is
     * set.
     */
    private static final class Feed implements RecoLoadListener {
        List<Document> documents;
        boolean failed;

        @Override
        public void onNewRecoLoaded(List<Document> documents) {
            this.documents = documents;
        }

        @Override
        public void onNextRecoLoaded(List<Document> documents) {
            this.documents = documents;
        }

        @Override
        public void onRecoLoadFailed() {
            failed = true;
        }
    }

    /**
     * first picks getNew and otherwise getNext. A failure fails the test rather than returning
     * null.
     */
    private List<Document> page(boolean first) throws InterruptedException {
        final Feed feed = new Feed();
        if (first) {
            reco.getNew(feed, TAB);
        } else {
            reco.getNext(feed, TAB);
        }
        await(() -> feed.documents != null || feed.failed);
        assertFalse(feed.failed);
        return feed.documents;
    }

    private static List<Long> ids(List<Document> documents, boolean sources) {
        List<Long> ids = new ArrayList<>();
        for (Document document : documents) {
            // Boxing to Long lets bySource find a source by equals through indexOf.
            ids.add(sources ? document.getSourceId() : document.getId());
        }
        return ids;
    }

    private static Document bySource(List<Document> documents, long sourceId) {
        // If no document comes from that source, indexOf gives -1 and get throws
        // IndexOutOfBoundsException.
        return documents.get(ids(documents, true).indexOf(sourceId));
    }

    private static long feedRequests() {
        // Counts every feed request logged so far in the run, not just this test's, so callers
        // compare differences.
        return StubServer.LOG.stream().filter(line -> line.contains("query_type=feed")).count();
    }

    @Test
    public void firstPageNextPageAndRefresh() throws Exception {
        // The default categories show every source but 110 and 111 (Science).
        List<Long> first = Arrays.asList(1001L, 1002L, 1003L, 1004L, 1005L, 1006L, 1007L, 1008L, 1009L, 1012L);
        assertEquals(first, ids(page(true), false));
        // The next page continues after the first page's last id, 1012, still skipping some ids.
        assertEquals(Arrays.asList(1013L, 1014L, 1015L, 1016L, 1017L, 1018L, 1019L, 1020L, 1021L, 1024L),
                ids(page(false), false));
        // getNew after two pages must return all 20 stored documents with no new feed request;
        // this baseline checks that.
        long requests = feedRequests();
        assertEquals("both pages from the tab's store", 20, page(true).size());
        assertEquals(requests, feedRequests());
        // Dropping the tab's store makes the next getNew fetch again, giving one more request and
        // the same first page.
        reco.removeDocumentGroup(TAB);
        assertEquals(first, ids(page(true), false));
        assertEquals(requests + 1, feedRequests());
    }

    @Test
    public void categoryAndSourceEditsReachTheServerOnTheNextUpdate() throws Exception {
        page(true);
        final List<Category> categories = new ArrayList<>();
        reco.getVisibleCategories(new CategoriesLoadListener() {
            @Override
            public void onCategoriesLoaded(List<Category> loaded) {
                categories.addAll(loaded);
            }

            @Override
            public void onCategoriesLoadFailed(List<Category> localCategories) {
            }
        });
        await(() -> !categories.isEmpty());
        Category news = categories.get(0);
        // The first visible category must be id 2, the News category that the dislike test also
        // refers to.
        assertEquals(Long.valueOf(2), news.getId());
        List<LocalSource> visible = new ArrayList<>();
        reco.getVisibleSources(new Sources(visible));
        LocalSource lab = visible.stream().filter(source -> "Lab Journal".equals(source.getTitle())).findFirst().get();

        // With News unsubscribed and Lab Journal added, a refetched first page must include source
        // 110 and neither 101 nor 102.
        reco.unSubscribe(news);
        reco.addSource(lab);
        reco.removeDocumentGroup(TAB);
        List<Long> sources = ids(page(true), true);
        assertTrue(sources.contains(110L));
        assertFalse(sources.contains(101L) || sources.contains(102L));

        reco.subscribe(news);
        List<LocalSource> included = new ArrayList<>();
        reco.getIncludedSources(new Sources(included));
        await(() -> !included.isEmpty());
        // Afterwards 110 must be gone, so the first included source is expected to be the one
        // added above.
        reco.removeSource(included.get(0));
        reco.removeDocumentGroup(TAB);
        sources = ids(page(true), true);
        assertTrue(sources.contains(101L) && sources.contains(102L));
        assertFalse(sources.contains(110L));
    }

    @Test
    public void selectAllSubscribesTheEnabledCategoriesOnly() throws Exception {
        page(true);
        assertTrue(reco.setSubscribedAll(true));
        // Reads the Category rows straight from the database to check the stored subscription
        // flags, not what the listeners report.
        Dao<Category, Long> categories = DaoProvider.getInstance(app).getCategoryDao();
        assertTrue(categories.queryForId(62L).getSubscribed());
        assertFalse("disabled", categories.queryForId(63L).getSubscribed());
        reco.removeDocumentGroup(TAB);
        // Subscribing everything must also bring in source 110, which the default categories leave
        // out.
        assertTrue(ids(page(true), true).contains(110L));
    }

    @Test
    public void sourcesSearchFindsByTitleAndStoresSuggestions() throws Exception {
        List<LocalSource> found = new ArrayList<>();
        // The upper-case query finds "Lab Journal", so title matching must ignore case. The single
        // result must be marked as a suggestion.
        reco.querySources("search", "JOURNAL", new Sources(found));
        await(() -> !found.isEmpty());
        assertEquals("Lab Journal", found.get(0).getTitle());
        assertEquals(LocalSource.FROM_SUGGESTIONS, found.get(0).getFrom());
        assertEquals(1, found.size());
    }

    /**
     * Collects loaded sources into the caller's list; on failure the local sources passed in are
     * not added.
     */
    private static final class Sources implements SourcesLoadedListener {
        final List<LocalSource> sources;

        Sources(List<LocalSource> sources) {
            this.sources = sources;
        }

        @Override
        public void onSourcesLoaded(List<LocalSource> loaded) {
            sources.addAll(loaded);
        }

        @Override
        public void onSourcesLoadFailed(List<LocalSource> localSources) {
        }
    }

    @Test
    public void eventsAreStoredUploadedAndCleared() throws Exception {
        Document document = page(true).get(0);
        reco.getLogger().open(document).like(document);
        DaoProvider database = DaoProvider.getInstance(app);
        // open and like are both stored locally before any upload.
        assertEquals(2, database.getEvents().size());
        // The server's per-type counts persist across tests, so baselines are taken before this
        // upload.
        int opens = RecoRoute.EVENTS.getOrDefault("open", 0);
        int likes = RecoRoute.EVENTS.getOrDefault("like", 0);
        final List<Response<WebLoggerResponse>> responses = new ArrayList<>();
        WebLogger.getInstance(app).sendStat(new Callback<WebLoggerResponse>() {
            @Override
            public void onResponse(Call<WebLoggerResponse> call, Response<WebLoggerResponse> response) {
                responses.add(response);
            }

            @Override
            public void onFailure(Call<WebLoggerResponse> call, Throwable t) {
            }
        });
        reco.getLogger().share(document); // stored while the upload waits for its answer
        await(() -> !responses.isEmpty());
        assertEquals("ok", responses.get(0).body().status);
        // Each uploaded type rises by one on the server.
        assertEquals(opens + 1, (int) RecoRoute.EVENTS.get("open"));
        assertEquals(likes + 1, (int) RecoRoute.EVENTS.get("like"));
        // After the answer, only the share stored during the upload remains in the database.
        assertEquals(1, database.getEvents().size());
    }

    @Test
    public void dislikesCountPerSourceAndOnTheTopCategory() throws Exception {
        List<Document> documents = page(true);
        // A first dislike on source 101 counts once for its source and once for its top category.
        Logger.AfterDislikeLogger herald = reco.getLogger().dislike(bySource(documents, 101));
        assertEquals(1, herald.getSourceDislikesCount());
        assertEquals(1, herald.getCategoryDislikesCount());
        // Source 102 is in category 3, a child of category 2 (News).
        Logger.AfterDislikeLogger capital = reco.getLogger().dislike(bySource(documents, 102));
        assertEquals(1, capital.getSourceDislikesCount());
        // 101's dislike was already counted on category 2, so 102's dislike brings the
        // top-category count to 2.
        assertEquals(2, capital.getCategoryDislikesCount());
        // Clearing 102's category resets the top category's count but not the per-source counts:
        // the next dislike on 101 gives 2 for its source and 1 for the category.
        reco.clearDislikeCount(bySource(documents, 102).getSource(app).getCategory(app));
        Logger.AfterDislikeLogger again = reco.getLogger().dislike(bySource(page(false), 101));
        assertEquals(2, again.getSourceDislikesCount());
        assertEquals(1, again.getCategoryDislikesCount());
    }
}
