package org.chromium.chrome.browser.util.http;

import io.a.d.c;

import org.chromium.chrome.browser.util.Log;

/**
 * Success handler: a null response is reported as a failure.
 */
final class Loader$AsyncLoadRequest$2
        implements c {
    private Loader.AsyncLoadRequest asyncLoadRequest;
    private Loader.LoadCallback callback;

Loader$AsyncLoadRequest$2(Loader.AsyncLoadRequest asyncloadrequest, Loader.LoadCallback loadcallback)
    {
        asyncLoadRequest = asyncloadrequest;
        callback = loadcallback;
    }

    @Override
    public final void accept(Object obj)
            throws Exception
    {
        Loader.LoadResponse response = (Loader.LoadResponse)obj;
        Log.d("Loader", (new StringBuilder()).append("Async load complete for request: ").append(String.valueOf(asyncLoadRequest.request)).toString());
        if (response == null)
        {
            // The callback is not null-checked here, unlike in the error handler.
            callback.onLoadFailed(new LoadException());
        } else
        {
            callback.onLoadFinished(response);
        }
    }
}
