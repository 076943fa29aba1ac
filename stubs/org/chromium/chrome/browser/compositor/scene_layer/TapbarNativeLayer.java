// Stand-in for the browser host's native tap bar layer behind TapbarSceneLayer's natives (stubs/native): hands out a handle and draws nothing.
package org.chromium.chrome.browser.compositor.scene_layer;

import org.chromium.ui.resources.ResourceManager;

public class TapbarNativeLayer {
    private static long sLastHandle;

    static synchronized long nativeInit() {
        return ++sLastHandle;
    }

    static void nativeSetContentTree(long handle, SceneLayer tree) {
    }

    static void nativeUpdateTapbarLayer(long handle, ResourceManager resourceManager, int buttonResourceId,
            float offsetY, boolean hidden, boolean doNotHide) {
    }
}
