// Stand-in for the browser host's compositor SceneOverlayLayer: a layer drawn over the page's content tree.
package org.chromium.chrome.browser.compositor.scene_layer;

public abstract class SceneOverlayLayer extends SceneLayer {
    public abstract void setContentTree(SceneLayer contentTree);
}
