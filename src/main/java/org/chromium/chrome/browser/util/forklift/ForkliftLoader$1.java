package org.chromium.chrome.browser.util.forklift;

/**
 * Wraps a caller's callback and updates the loader's caches first.
 */
public final class ForkliftLoader$1
        implements BaseAdRequest.Callback
{
    private ForkliftLoader loader;
    private Object tag;
    private Object view;
    private org.chromium.chrome.browser.util.forklift.BaseAdRequest.Callback callback;

public ForkliftLoader$1(ForkliftLoader forklift, Object tag, Object view, org.chromium.chrome.browser.util.forklift.BaseAdRequest.Callback callback)
{
        loader = forklift;
        this.tag = tag;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj)
    {
        // The result is cached before the request leaves the queue, so a completed tag is always
        // found in one map or the other.
        loader.resultCache.put(tag, obj);
        loader.queue.remove(tag);
        // The view and callback are both optional.
        if (view != null)
        {
            loader.viewSetter.set(view, obj);
        }
        if (callback != null)
        {
            callback.onSuccess(obj);
        }
    }

    @Override
    public final void onError(Object obj)
    {
        // An error caches nothing, so a later request for the same tag loads again.
        loader.queue.remove(tag);
        if (callback != null)
        {
            callback.onError(obj);
        }
    }

    @Override
    public final void onCancelled()
    {
        // Cancelling leaves the queue entry in place.
        if (callback != null)
        {
            callback.onCancelled();
        }
    }
}
