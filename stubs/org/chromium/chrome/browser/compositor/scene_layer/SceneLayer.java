// Stand-in for the browser host's compositor SceneLayer: a layer of the compositor's tree; creating one creates its native layer (this build draws none).
package org.chromium.chrome.browser.compositor.scene_layer;

public class SceneLayer {
    public SceneLayer() {
        initializeNative();
    }

    protected void initializeNative() {
    }

    public void destroy() {
    }
}
