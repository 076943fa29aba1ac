package org.chromium.chrome.browser.util.http;

import io.a.d.c;

import org.chromium.chrome.browser.util.Log;

/**
 * Error handler that passes a LoadException through as-is and wraps any other throwable.
 */
final class Loader$AsyncLoadRequest$3
        implements c {
    private Loader.AsyncLoadRequest asyncLoadRequest;
    private Loader.LoadCallback callback;

Loader$AsyncLoadRequest$3(Loader.AsyncLoadRequest asyncloadrequest, Loader.LoadCallback loadcallback)
    {
        asyncLoadRequest = asyncloadrequest;
        callback = loadcallback;
    }

    @Override
    public final void accept(Object obj)
            throws Exception
    {
        Throwable throwable = (Throwable)obj;
        LoadException loadexception;
        if (throwable instanceof LoadException)
        {
            loadexception = (LoadException)throwable;
        } else
        {
            // Wrapping keeps the original throwable as the cause, and the code stays 0.
            loadexception = new LoadException(throwable);
        }
        Log.d("Loader", (new StringBuilder()).append("Async load failed for request: ").append(String.valueOf(asyncLoadRequest.request)).toString());
        // A null callback drops the failure silently.
        if (callback != null)
        {
            callback.onLoadFailed(loadexception);
        }
    }
}
