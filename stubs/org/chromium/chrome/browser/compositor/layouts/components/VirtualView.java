// Stand-in for the browser host's compositor VirtualView: the type SceneOverlay names (this build has no compositor views).
package org.chromium.chrome.browser.compositor.layouts.components;

public interface VirtualView {
}
