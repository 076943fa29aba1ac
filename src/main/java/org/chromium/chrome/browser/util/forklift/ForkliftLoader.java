package org.chromium.chrome.browser.util.forklift;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads results keyed by tag and caches them.
 */
public abstract class ForkliftLoader <TAG_TYPE, VIEW_TYPE, RESULT, ERROR, REQUEST_TYPE extends BaseAdRequest<RESULT, ERROR>,
        VIEW_SETTER extends BaseViewSetter<VIEW_TYPE, RESULT>> {
    public Map<TAG_TYPE, REQUEST_TYPE> queue = new HashMap<>();
    public Map<TAG_TYPE, RESULT> resultCache = new HashMap<>();
    /**
     * Weak keys let views be collected while they are still mapped to a tag.
     */
    public Map<VIEW_TYPE, TAG_TYPE> viewCache = new WeakHashMap<>();
    public VIEW_SETTER viewSetter;

    public ForkliftLoader() {
        // Called from the constructor, so a subclass's fields are not yet initialised when
        // getViewSetter runs.
        viewSetter = getViewSetter();
    }

    public abstract VIEW_SETTER getViewSetter();

    public abstract REQUEST_TYPE getNewRequestObject(BaseAdRequest.Callback<RESULT, ERROR> callback);

    /**
     * Starts a request configuration for one tag.
     */
    public final ForkliftRequestConfig with(TAG_TYPE tag) {
        return new ForkliftRequestConfig(tag);
    }

    public final class ForkliftRequestConfig {
        public final TAG_TYPE tag;

        ForkliftRequestConfig(TAG_TYPE tag) {
            this.tag = tag;
        }
    }
}
