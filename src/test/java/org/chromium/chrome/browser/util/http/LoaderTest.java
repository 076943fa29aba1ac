/*
 * Tests Loader against an OkHttp MockWebServer that is started before and shut down after each
 * test. Every async load is built the same way: Loader.load(request), then a MemoryCache, a JSON
 * parser into City and a string error parser, and finally into a Result. Result.await pumps the
 * main looper until a callback arrives. The server's request count shows whether an answer came
 * from the cache or the network, and how many attempts a BaseRetryFunction allows.
 */
package org.chromium.chrome.browser.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import okhttp3.Request;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.chromium.chrome.browser.util.http.cache.MemoryCache;
import org.chromium.chrome.browser.util.http.cache.rule.TimePassedExpirationRule;
import org.chromium.chrome.browser.util.http.parser.JsonParser;
import org.chromium.chrome.browser.util.http.parser.StringParser;
import org.chromium.chrome.browser.util.http.retry.BaseRetryFunction;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The loader against a local server, called the way the widgets call it. */
@RunWith(RobolectricTestRunner.class)
public class LoaderTest {
    /**
     * JsonParser fills name from the body's "name" key, for example "Kazan".
     */
    static final class City {
        String name;
    }

    /** Records the one callback a load ends with. */
    static final class Result implements Loader.LoadCallback<City> {
        /**
         * A load ends in one of the two callbacks, so at most one of these is set.
         */
        Loader.LoadResponse<City> response;
        LoadException error;

        @Override
        public void onLoaded(Loader.LoadResponse<City> response) {
            this.response = response;
        }

        @Override
        public void onError(LoadException e) {
            error = e;
        }

        /** Runs the main looper until the callback has come. */
        Result await() throws InterruptedException {
            // Runs at most 1000 rounds of idling plus a 10 ms sleep, about 10 seconds in all,
            // because the load runs off the main thread and its callback has to be run on the main
            // looper. If neither callback comes in that time, it returns anyway and the caller
            // reads null.
            for (int i = 0; i < 1000 && response == null && error == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private Request request(String path) {
        return new Request.Builder().url(server.url(path)).build();
    }

    /**
     * The request takes the cache, the parser and the error parser before into, which starts the
     * load; the call then blocks in await.
     */
    private Result load(Loader.AsyncLoadRequest<Object> request, MemoryCache cache) throws Exception {
        Result result = new Result();
        request.withCache(cache).withParser(new JsonParser<>(City.class))
                .withErrorParser(new StringParser()).into(result);
        return result.await();
    }

    /**
     * A small cache with a 60_000 ms time-passed expiration rule, set on the provider before
     * obtain is called.
     */
    private static MemoryCache cache(String tag) {
        MemoryCache.Provider provider = MemoryCache.Provider.with(tag).forSize(MemoryCache.Size.SMALL);
        provider.expirationRule = new TimePassedExpirationRule(60_000);
        return provider.obtain();
    }

    @Test
    public void parsesAnswerAndServesItAgainFromTheCache() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"name\":\"Kazan\"}"));
        MemoryCache cache = cache("LoaderTest.cache");

        // Two async loads and a cache-only sync read of the same URL all give Kazan, while lat=2
        // has no cache entry and gets null. The single server request shows that the second async
        // load came from the cache.
        assertEquals("Kazan", load(Loader.load(request("/getMyCity?lat=1")), cache).response.data.name);
        assertEquals("Kazan", load(Loader.load(request("/getMyCity?lat=1")), cache).response.data.name);
        Loader.LoadResponse<City> cached = Loader.loadSync(request("/getMyCity?lat=1"))
                .withParser(new JsonParser<>(City.class)).withCache(cache).onlyFromCache().get();
        assertEquals("Kazan", cached.data.name);
        assertNull(Loader.loadSync(request("/getMyCity?lat=2"))
                .withParser(new JsonParser<>(City.class)).withCache(cache).onlyFromCache().get());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void serverErrorReachesCallbackWithCodeAndParsedBody() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(503).setBody("busy"));
        server.enqueue(new MockResponse().setBody("{\"name\":\"Kazan\"}"));

        // The 503 reaches onError with its code and with "busy" as parsed by StringParser. No
        // retry function is set, so the queued success is never requested and the count stays 1.
        LoadException error = load(Loader.load(request("/getMyCity")), cache("LoaderTest.error")).error;
        assertEquals(503, error.code);
        assertEquals("busy", error.getMessage());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void retryFunctionThatAllowsRetryLoadsAgain() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(503).setBody("busy"));
        server.enqueue(new MockResponse().setBody("{\"name\":\"Kazan\"}"));
        Loader.AsyncLoadRequest<Object> request = Loader.load(request("/getMyCity"));
        // An empty subclass keeps BaseRetryFunction's default behaviour; after the 503, a second
        // request gets the success.
        request.retryFunction = new BaseRetryFunction() {};

        assertEquals("Kazan", load(request, cache("LoaderTest.retry")).response.data.name);
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void aLoadThatKeepsFailingStopsRetryingAndReportsTheError() throws Exception {
        // Every request gets a 503. With the default retry function the loader stops after 4
        // requests, one plus three retries, and reports the 503.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(503).setBody("busy");
            }
        });
        Loader.AsyncLoadRequest<Object> request = Loader.load(request("/getMyCity"));
        request.retryFunction = new BaseRetryFunction() {};

        assertEquals(503, load(request, cache("LoaderTest.failing")).error.code);
        assertEquals(4, server.getRequestCount());
    }
}
