/*
 * Generic loader that keys requests and their results by a tag. A subclass supplies the view
 * setter and builds request objects around a callback. ForkliftLoaderRequestCallback wraps a
 * caller's callback: a success is cached under its tag, removed from the pending map and written
 * to the view, while an error only removes the pending entry. State lives in three public maps
 * shared by the loader and every callback it creates.
 */
package org.chromium.chrome.browser.util.forklift;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class ForkliftLoader <TAG_TYPE, VIEW_TYPE, RESULT, ERROR, REQUEST_TYPE extends BaseAdRequest<RESULT, ERROR>,
        VIEW_SETTER extends BaseViewSetter<VIEW_TYPE, RESULT>> {
    /**
     * Pending requests by tag; an entry is removed on success or error but not on cancellation.
     */
    public Map<TAG_TYPE, REQUEST_TYPE> queue = new HashMap<>();
    public Map<TAG_TYPE, RESULT> resultCache = new HashMap<>();
    /**
     * Keys are held weakly, so a mapping does not keep its view from being garbage collected.
     */
    public Map<VIEW_TYPE, TAG_TYPE> viewCache = new WeakHashMap<>();
    public VIEW_SETTER viewSetter;

    public ForkliftLoader() {
        // getViewSetter runs before subclass field initializers, so it must not depend on them.
        viewSetter = getViewSetter();
    }

    public abstract VIEW_SETTER getViewSetter();

    public abstract REQUEST_TYPE getNewRequestObject(BaseAdRequest.Callback<RESULT, ERROR> callback);

    public final ForkliftRequestConfig with(TAG_TYPE tag) {
        return new ForkliftRequestConfig(tag);
    }

    public final class ForkliftRequestConfig {
        public final TAG_TYPE tag;
        public final ForkliftLoader<TAG_TYPE, VIEW_TYPE, RESULT, ERROR, REQUEST_TYPE, VIEW_SETTER> forkliftLoader = ForkliftLoader.this;

        ForkliftRequestConfig(TAG_TYPE tag) {
            this.tag = tag;
        }
    }

    public final class ForkliftLoaderRequestCallback implements BaseAdRequest.Callback<RESULT, ERROR> {
        private TAG_TYPE tag;
        private VIEW_TYPE view;
        private BaseAdRequest.Callback<RESULT, ERROR> callback;

        public ForkliftLoaderRequestCallback(TAG_TYPE tag, VIEW_TYPE view, BaseAdRequest.Callback<RESULT, ERROR> callback) {
            this.tag = tag;
            this.view = view;
            this.callback = callback;
        }

        @Override
        public final void onSuccess(RESULT obj) {
            resultCache.put(tag, obj);
            queue.remove(tag);
            // View and callback are both optional; a null view skips the setter and a null
            // callback skips forwarding.
            if (view != null) {
                viewSetter.set(view, obj);
            }
            if (callback != null) {
                callback.onSuccess(obj);
            }
        }

        @Override
        public final void onError(ERROR obj) {
            queue.remove(tag);
            if (callback != null) {
                callback.onError(obj);
            }
        }

        @Override
        public final void onCancelled() {
            // Cancellation leaves the queue and cache as they are and is only forwarded.
            if (callback != null) {
                callback.onCancelled();
            }
        }
    }
}
