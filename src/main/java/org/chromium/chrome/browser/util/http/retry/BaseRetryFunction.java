package org.chromium.chrome.browser.util.http.retry;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.chromium.chrome.browser.util.Log;
import org.chromium.chrome.browser.util.http.LoadException;

/**
 * Retry handler: each error becomes either a delayed retry signal or a re-emitted error that ends
 * the retries. A load is retried at most MAX_RETRIES times.
 */
public abstract class BaseRetryFunction implements Function<Observable<Throwable>,
        Observable<?>> {
    private static final int MAX_RETRIES = 3;
    private static final long RETRY_DELAY_MILLIS = 1000;

    @Override
    public final Observable<?> apply(Observable<Throwable> throwableObservable) throws Exception {
        final int[] retries = {0};
        // Flat-maps every error into a retry or error observable
        return throwableObservable.flatMap(new Function<Throwable, Observable<Long>>() {

            @Override
            public final Observable<Long> apply(Throwable throwable) throws Exception {
                Log.d();

                // Only LoadException can be retried; any other throwable is passed on unchanged.
                boolean isTemporary = throwable instanceof LoadException && shouldRetry((LoadException) throwable);
                if (isTemporary && retries[0]++ < MAX_RETRIES) {
                    // Timer observable that signals the retry after the delay
                    return Observable.timer(RETRY_DELAY_MILLIS, TimeUnit.MILLISECONDS);
                }
                // Error observable that passes the throwable on
                return Observable.error(throwable);
            }
        });
    }

    /**
     * Subclasses narrow which load errors are retried; by default every LoadException is.
     */
    public boolean shouldRetry(LoadException e) {
        return true;
    }
}
