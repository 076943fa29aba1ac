// Stand-in for the browser host's toolbar.ToolbarControlContainer: the window's frame that holds the toolbar it inflates.
package org.chromium.chrome.browser.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.chromium.chrome.browser.compositor.layouts.eventfilter.EdgeSwipeHandler;
import org.chromium.chrome.browser.widget.ClipDrawableProgressBar;
import org.chromium.chrome.browser.widget.ControlContainer;
import org.chromium.ui.resources.dynamics.ViewResourceAdapter;

/**
 * A frame that inflates the toolbar layout into itself; unlike Chromium's container, it drops the
 * swipe handler and never fills the progress drawing info.
 */
public class ToolbarControlContainer extends FrameLayout implements ControlContainer {
    public ToolbarControlContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initWithToolbar(int layoutResId) {
        LayoutInflater.from(getContext()).inflate(layoutResId, this);
    }

    /** No compositor here: nothing captures the toolbar. */
    @Override
    public ViewResourceAdapter getToolbarResourceAdapter() {
        return null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setSwipeHandler(EdgeSwipeHandler edgeSwipeHandler) {
    }

    @Override
    public void getProgressBarDrawingInfo(ClipDrawableProgressBar.DrawingInfo drawingInfo) {
    }
}
