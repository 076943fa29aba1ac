/*
 * Builds requests through the static load or loadSync methods; each starts typed as Object until
 * withParser retypes it. A request is its own Callable: get() runs it on the caller's thread, and
 * into() hands it to RxJava. Both paths share call(), which tries the caches first and otherwise
 * uses the client of the lazily created singleton. Only a successful network body is cached, and
 * only after it has parsed.
 */
package org.chromium.chrome.browser.util.http;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.logging.HttpLoggingInterceptor;

import org.chromium.chrome.browser.util.Log;
import org.chromium.chrome.browser.util.http.cache.Cache;
import org.chromium.chrome.browser.util.http.parser.Parser;
import org.chromium.chrome.browser.util.http.retry.BaseRetryFunction;

/**
 * Loads a request through its caches, in the order they were added, and else from the network
 * with the one shared client; a network answer is parsed, then stored in every cache under the
 * request URL.
 */
public final class Loader {

    /**
     * Created on the first getInstance call and then reused for every network load.
     */
    private static Loader instance;

    public final OkHttpClient client;

    private Loader() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public final void log(String message) {
                // Sends HTTP logging output to the debug log.
                Log.d("Loader", message);
            }
        });
        // At Level.NONE the interceptor passes calls through without logging, so the logger above
        // is reached only if the level is raised.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        client = new OkHttpClient.Builder().addInterceptor(logging).build();
    }

    /**
     * Synchronized because loads on pool threads can reach this at the same time, and each must
     * get the same client.
     */
    public static synchronized Loader getInstance() {
        if (instance == null) {
            instance = new Loader();
        }
        return instance;
    }

    /**
     * The request starts typed as Object; withParser must be called before into(), because both
     * load paths call the parser.
     */
    public static AsyncLoadRequest<Object> load(Request request) {
        return new AsyncLoadRequest<>(request);
    }

    public static SyncLoadRequest<Object> loadSync(Request request) {
        return new SyncLoadRequest<>(request);
    }

    public static final class LoadResponse<T> {
        public final T data;

        LoadResponse(T data) {
            this.data = data;
        }
    }

    public interface LoadCallback<T> {
        void onLoaded(LoadResponse<T> response);

        void onError(LoadException e);
    }

    abstract static class LoadRequest<T> implements Callable<LoadResponse<T>> {
        public final Request request;
        /**
         * Caches are tried in the order withCache added them, and every one of them receives a
         * network body.
         */
        final List<Cache> caches = new ArrayList<>();
        Parser<T> parser;
        Parser<?> errorParser;
        /**
         * Can be set only through SyncLoadRequest.onlyFromCache.
         */
        boolean onlyFromCache;

        LoadRequest(Request request) {
            this.request = request;
        }

        /**
         * Returns null when only the caches may answer and none holds the URL.
         */
        @Override
        public final LoadResponse<T> call() throws LoadException {
            // The key is the whole URL string, query included, so the same path with a different
            // query is a separate entry; the method and headers are not part of the key.
            String key = request.url().toString();
            for (Cache cache : caches) {
                // The first cache that holds the key answers alone; the caches after it are
                // neither read nor refreshed.
                if (cache.contains(key)) {
                    InputStream in = cache.get(key);
                    try {
                        return new LoadResponse<>(parser.parse(in));
                    } finally {
                        // Closes the cached stream even when parsing throws.
                        Util.closeQuietly(in);
                    }
                }
            }
            if (onlyFromCache) {
                return null;
            }
            Response response = null;
            try {
                response = Loader.getInstance().client.newCall(request).execute();
                // The body is read into memory once, so the same bytes can feed the error parser,
                // the parser and every cache.
                byte[] body = response.body().bytes();
                // For a status outside 200 to 299 the main parser never runs and nothing is
                // cached.
                if (!response.isSuccessful()) {
                    // The message is the error parser's result as text, or else the status line's
                    // reason. Example: a 404 with no error parser gives the reason text and code
                    // 404.
                    LoadException error = new LoadException(errorParser == null ? response.message()
                            : String.valueOf(errorParser.parse(new ByteArrayInputStream(body))));
                    error.code = response.code();
                    throw error;
                }
                T data = parser.parse(new ByteArrayInputStream(body));
                // Writing happens only after parse returns, so a body that fails to parse is never
                // stored.
                for (Cache cache : caches) {
                    cache.put(key, body);
                }
                return new LoadResponse<>(data);
            } catch (LoadException e) {
                throw e;
            } catch (IOException e) {
                // A network or read failure is wrapped, and its code is left unset.
                throw new LoadException(e);
            } finally {
                // Closes the response on every path; response is still null when execute throws.
                Util.closeQuietly(response);
            }
        }
    }

    public static final class SyncLoadRequest<T> extends LoadRequest<T> {
        SyncLoadRequest(Request request) {
            super(request);
        }

        /**
         * The same object is returned under a new type parameter, so any earlier reference to it
         * now gets values of type R.
         */
        @SuppressWarnings("unchecked")
        public <R> SyncLoadRequest<R> withParser(Parser<R> parser) {
            this.parser = (Parser<T>) parser;
            return (SyncLoadRequest<R>) this;
        }

        public SyncLoadRequest<T> withCache(Cache cache) {
            caches.add(cache);
            return this;
        }

        /**
         * Makes get() return null instead of calling the network when no cache holds the URL.
         */
        public SyncLoadRequest<T> onlyFromCache() {
            onlyFromCache = true;
            return this;
        }

        /**
         * Runs the whole load on the calling thread and blocks it through the network call.
         */
        public LoadResponse<T> get() throws LoadException {
            return call();
        }
    }

    public static final class AsyncLoadRequest<T> extends LoadRequest<T> {
        /** Runs the load on one shared thread instead of the I/O pool. */
        public boolean usingSingleSharedThread;

        /**
         * Retry policy that logs the error and never retries.
         */
        public BaseRetryFunction retryFunction = new BaseRetryFunction() {
            @Override
            public final boolean shouldRetry(LoadException loadException) {
                // Logs the error it was given before declining the retry.
                Log.d("BaseRetryFunction", (new StringBuilder()).append("Empty BaseRetryFunction received an error: ").append(loadException).toString() );
                return false;
            }
        };

        AsyncLoadRequest(Request request) {
            super(request);
        }

        /**
         * As in SyncLoadRequest, the order of these calls is the cache lookup order.
         */
        public AsyncLoadRequest<T> withCache(Cache cache) {
            caches.add(cache);
            return this;
        }

        @SuppressWarnings("unchecked")
        public <R> AsyncLoadRequest<R> withParser(Parser<R> parser) {
            this.parser = (Parser<T>) parser;
            return (AsyncLoadRequest<R>) this;
        }

        /** The error body, parsed with this, becomes the LoadException's message. */
        public AsyncLoadRequest<T> withErrorParser(Parser<?> errorParser) {
            this.errorParser = errorParser;
            return this;
        }

        /**
         * Loads off the main thread and calls back on it; disposing drops the callback.
         */
        public Disposable into(final LoadCallback<T> callback) {
            // fromCallable runs call() on every subscription, so each retry allowed by
            // retryFunction repeats the whole load, caches included. subscribeOn picks the thread
            // that call() runs on, and observeOn delivers both handlers on the main thread.
            return Observable.fromCallable(this)
                    .retryWhen(retryFunction)
                    .subscribeOn(usingSingleSharedThread ? Schedulers.single() : Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<LoadResponse<T>>() {
                        // Success handler: a null response is reported as a failure.
                        @Override
                        public final void accept(LoadResponse<T> response) throws Exception {
                            // The request is logged through its toString.
                            Log.d("Loader", (new StringBuilder()).append("Async load complete for request: ").append(String.valueOf(request)).toString());
                            if (response == null) {
                                // The callback is not null-checked here, unlike in the error handler.
                                callback.onError(new LoadException());
                            } else {
                                callback.onLoaded(response);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Error handler that passes a LoadException through as-is and wraps any
                        // other throwable.
                        @Override
                        public final void accept(Throwable throwable) throws Exception {
                            LoadException loadException;
                            if (throwable instanceof LoadException) {
                                loadException = (LoadException) throwable;
                            } else {
                                // Wrapping keeps the original throwable as the cause, and the code stays 0.
                                loadException = new LoadException(throwable);
                            }
                            Log.d("Loader", (new StringBuilder()).append("Async load failed for request: ").append(String.valueOf(request)).toString());
                            // A null callback drops the failure silently.
                            if (callback != null) {
                                callback.onError(loadException);
                            }
                        }
                    });
        }
    }
}
