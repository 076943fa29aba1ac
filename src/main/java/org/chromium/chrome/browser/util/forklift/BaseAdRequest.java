/*
 * Base for a single load: a subclass implements load and reports through the callback passed in,
 * which has three outcomes: success with a result, error, or cancellation.
 */
package org.chromium.chrome.browser.util.forklift;

public abstract class BaseAdRequest<RESULT, ERROR> {
    public boolean isCancelled = false;

    public Callback<RESULT, ERROR> callback;

    public BaseAdRequest(Callback<RESULT, ERROR> callback) {
        this.callback = callback;
    }

    public void cancel() {
        // The callback is notified before the flag is set, so onCancelled still sees isCancelled
        // as false; the callback must be non-null.
        callback.onCancelled();
        isCancelled = true;
    }

    public abstract void load();

    public interface Callback<RESULT, ERROR> {
        void onSuccess(RESULT result);
        void onError(ERROR error);
        void onCancelled();
    }
}
