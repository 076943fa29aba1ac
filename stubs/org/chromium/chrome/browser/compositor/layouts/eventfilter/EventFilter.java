// Stand-in for the browser host's compositor EventFilter: the type SceneOverlay names (this build has no compositor touch input).
package org.chromium.chrome.browser.compositor.layouts.eventfilter;

public class EventFilter {
}
