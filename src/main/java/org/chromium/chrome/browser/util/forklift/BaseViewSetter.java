/*
 * A single hook that writes a loaded result into a view.
 */
package org.chromium.chrome.browser.util.forklift;

public abstract class BaseViewSetter<VIEW_TYPE, RESULT> {
    public abstract void set(VIEW_TYPE view, RESULT result);
}
