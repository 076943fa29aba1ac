package org.chromium.chrome.browser.util.http.retry;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.chromium.chrome.browser.util.Log;
import org.chromium.chrome.browser.util.http.LoadException;

/**
 * Retry handler: each error becomes either a retry signal or a re-emitted error that ends
 * the retries.
 */
public abstract class BaseRetryFunction implements Function<Observable<Throwable>,
        Observable<?>> {

    @Override
    public final Observable<?> apply(Observable<Throwable> throwableObservable) throws Exception {
        // Flat-maps every error into a retry or error observable
        return throwableObservable.flatMap(new Function<Throwable, Observable<Long>>() {

            @Override
            public final Observable<Long> apply(Throwable throwable) throws Exception {
                Log.d();

                // Only LoadException can be retried; any other throwable is passed on unchanged.
                boolean isTemporary = throwable instanceof LoadException && shouldRetry((LoadException) throwable);
                if (isTemporary) {
                    // Timer observable that signals the retry at once
                    return Observable.timer(0L, TimeUnit.NANOSECONDS);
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
