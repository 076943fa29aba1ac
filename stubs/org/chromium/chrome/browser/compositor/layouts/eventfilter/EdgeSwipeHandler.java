// Stand-in for the browser host's EdgeSwipeHandler: the type ControlContainer names (this build has no compositor swipes).
package org.chromium.chrome.browser.compositor.layouts.eventfilter;

public interface EdgeSwipeHandler {
}
