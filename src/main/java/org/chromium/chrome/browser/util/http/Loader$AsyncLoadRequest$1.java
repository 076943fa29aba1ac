package org.chromium.chrome.browser.util.http;

import org.chromium.chrome.browser.util.Log;
import org.chromium.chrome.browser.util.http.retry.BaseRetryFunction;

/**
 * Retry policy that logs the error and never retries.
 */
final class Loader$AsyncLoadRequest$1 extends BaseRetryFunction {
    @Override
    protected final boolean shouldRetry(LoadException loadexception) {
        Log.d("BaseRetryFunction", (new StringBuilder()).append("Empty BaseRetryFunction received an error: ").append(loadexception).toString() );
        return false;
    }
}
