package org.chromium.chrome.browser.widget.adapters;

/**
 * Optional interface for nested adapters that need their MultiAdapter, for example to translate
 * positions.
 */
public interface NestedAdapter {
    /**
     * Inform {@link RecyclerView.Adapter} that it's {@link MultiAdapter}
     * parent is ready now.
     *
     * @param parent {@link MultiAdapter}
     */
    void initWithParent(ParentAdapter<?> parent);
}
