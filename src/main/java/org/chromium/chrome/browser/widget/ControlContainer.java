package org.chromium.chrome.browser.widget;

import android.view.View;

import org.chromium.chrome.browser.compositor.layouts.eventfilter.EdgeSwipeHandler;
import org.chromium.ui.resources.dynamics.ViewResourceAdapter;

/**
 * Interface class for a control container.
 */
public interface ControlContainer {
    /**
     * Initializes the control container with the toolbar inflated from the given layout.
     *
     * @param layoutResId The toolbar that will be inflate for this control container.
     */
    void initWithToolbar(int layoutResId);

    /**
     * @return The dynamic resource for accessing the captured toolbar. If this returns null,
     *         this ControlContainer can't support dynamic resource. The captured toolbar
     *         currently only is used for compositor.
     */
    ViewResourceAdapter getToolbarResourceAdapter();

    /**
     * @return Current view of the container.
     */
    View getView();

    /**
     * @param edgeSwipeHandler Current {@link EdgeSwipeHandler} to be used with the V2 swipe system.
     */
    void setSwipeHandler(EdgeSwipeHandler edgeSwipeHandler);

    /**
     * @param drawingInfo The info to fill with the progress bar drawing state.
     */
    void getProgressBarDrawingInfo(ClipDrawableProgressBar.DrawingInfo drawingInfo);
}
