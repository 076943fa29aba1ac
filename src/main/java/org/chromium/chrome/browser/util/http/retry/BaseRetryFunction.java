package org.chromium.chrome.browser.util.http.retry;

import io.a.b_2;
import io.a.d.d;
import io.a.d_2;
import io.a.e.b.m;
import io.a.e.c.c;
import io.a.e.e.a.e;
import io.a.e.e.a.k;
import io.a.e.e.a.o;
import io.a.f.a;
import io.a.i;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.chromium.chrome.browser.util.Log;
import org.chromium.chrome.browser.util.http.LoadException;

/**
 * Retry handler: each error becomes either a delayed retry signal or a re-emitted error that ends
 * the retries.
 */
public abstract class BaseRetryFunction implements d<d_2<Throwable>,
        d_2<?>> {

    @Override
    public final d_2 apply(d_2 throwableObservable) throws Exception {
        d retryMapper = new d<Throwable, d_2<?>>() {

            @Override
            public final d_2 apply(Throwable throwable) throws Exception {
                Log.d();

                // Only LoadException can be retried; any other throwable is passed on unchanged.
                boolean isTemporary = throwable instanceof LoadException && shouldRetry((LoadException) throwable);
                if (isTemporary) {
                    // Timer observable that delays the retry
                    TimeUnit unit = TimeUnit.NANOSECONDS;
                    i scheduler = io.a.g.a.a();
                    m.a(unit, "unit is null");
                    m.a(scheduler, "scheduler is null");
                    // Math.max(Long.MAX_VALUE, 0L) is always Long.MAX_VALUE, so the timer waits
                    // that many nanoseconds before it emits.
                    return a.a(new o(Math.max(Long.MAX_VALUE, 0L), unit, scheduler));
                }
                // Error observable that passes the throwable on
                m.a(throwable, "e is null");
                Callable errorSupplier = io.a.e.b.a.a(throwable);
                m.a(errorSupplier, "errorSupplier is null");
                return a.a(new io.a.e.e.a.d(errorSupplier));
            }
        };

        // Flat-maps every error into a retry or error observable
        int bufferSize = b_2.a();
        m.a(retryMapper, "mapper is null");
        m.a(Integer.MAX_VALUE, "maxConcurrency");
        m.a(bufferSize, "bufferSize");
        d_2 result;
        // A source that holds one value is mapped directly, and an empty one yields the empty
        // observable, skipping the general flat-map.
        if (throwableObservable instanceof c) {
            Object value = ((c) throwableObservable).call();
            result = value == null ? a.a(io.a.e.e.a.c.a) : a.a(new k.b(value, retryMapper));
        } else {
            result = a.a(new e(throwableObservable, retryMapper, false, Integer.MAX_VALUE, bufferSize));
        }
        return result;
    }

    /**
     * Subclasses narrow which load errors are retried; by default every LoadException is.
     */
    public boolean shouldRetry(LoadException e) {
        return true;
    }
}
