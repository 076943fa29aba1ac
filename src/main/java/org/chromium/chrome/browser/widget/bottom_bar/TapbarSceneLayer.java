/*
 * Compositor overlay drawing the tap bar through a native layer: initializeNative creates it once,
 * setContentTree and each frame pass its pointer, and destroy clears it. Each frame, only when the
 * device enables fullscreen, it computes the bar's vertical offset and hidden flag from the
 * keyboard, viewport and fullscreen manager. Other SceneOverlay callbacks do nothing or return
 * fixed values, so it takes no input and ignores tab events. contentContainer must be set before
 * such a frame, since the offset reads it.
 */
package org.chromium.chrome.browser.widget.bottom_bar;

import android.graphics.RectF;
import android.view.View;

import java.util.List;

import org.chromium.base.annotations.JNINamespace;
import org.chromium.chrome.R;
import org.chromium.chrome.browser.compositor.LayerTitleCache;
import org.chromium.chrome.browser.compositor.layouts.LayoutProvider;
import org.chromium.chrome.browser.compositor.layouts.components.VirtualView;
import org.chromium.chrome.browser.compositor.layouts.eventfilter.EventFilter;
import org.chromium.chrome.browser.compositor.overlays.SceneOverlay;
import org.chromium.chrome.browser.compositor.scene_layer.SceneLayer;
import org.chromium.chrome.browser.compositor.scene_layer.SceneOverlayLayer;
import org.chromium.chrome.browser.device.DeviceClassManager;
import org.chromium.chrome.browser.fullscreen.ChromeFullscreenManager;
import org.chromium.ui.UiUtils;
import org.chromium.ui.resources.ResourceManager;

@JNINamespace("chrome::android::tapbar")
public class TapbarSceneLayer extends SceneOverlayLayer implements SceneOverlay {

    /**
     * Handle to the native layer; 0 means not yet created or already destroyed.
     */
    private long mNativePtr;
    private LayoutProvider mLayoutProvider;
    /**
     * Reused each frame to receive the viewport, so no RectF is allocated per frame.
     */
    private RectF viewport = new RectF();
    public View contentContainer;

    public TapbarSceneLayer(LayoutProvider layoutProvider){
        mLayoutProvider = layoutProvider;
    }

    @Override
    public final void setContentTree(SceneLayer contentTree) {
        nativeSetContentTree(mNativePtr, contentTree);
    }

    @Override
    protected final void initializeNative() {
        // Guarded so a repeated call keeps the existing native object.
        if (mNativePtr == 0) {
            mNativePtr = nativeInit();
        }

        assert mNativePtr != 0;
    }

    @Override
    public final void destroy() {
        super.destroy();
        // Cleared after super.destroy so a later initializeNative creates a fresh native object.
        mNativePtr = 0;
    }

    @Override
    public final SceneOverlayLayer getUpdatedSceneOverlayTree(RectF viewport,
            LayerTitleCache layerTitleCache, ResourceManager resourceManager, float brightness) {
        // Asked of the active layout each frame; it both hides the bar and is passed to the
        // fullscreen manager below.
        boolean forceHideAndroidControls = mLayoutProvider.getActiveLayout()
                .forceHideBrowserControlsAndroidView();

        if(DeviceClassManager.getInstance().mEnableFullscreen) {
            ChromeFullscreenManager fullscreenManager = mLayoutProvider.getFullscreenManager();
            float offsetY;
            // With the keyboard up the bar sits at the content container's bottom; otherwise at
            // viewport height plus bottom control height, e.g. 1700 + 150 = 1850 pixels.
            if (UiUtils.isKeyboardShowing(contentContainer.getContext(), contentContainer)) {
                offsetY = contentContainer.getBottom();
            } else {
                mLayoutProvider.getViewportPixel(this.viewport);
                offsetY = this.viewport.height() + mLayoutProvider.getFullscreenManager().mBottomControlContainerHeight;
            }
            // Hidden when controls are drawn as a texture, when the offset is 0, or when the
            // layout forces Android controls hidden.
            final boolean isHidden = fullscreenManager.drawControlsAsTexture()
                    || offsetY == 0
                    || forceHideAndroidControls;
            fullscreenManager.setHideBrowserControlsAndroidView(forceHideAndroidControls);
            // The last argument, doNotHide, is always false here.
            nativeUpdateTapbarLayer(mNativePtr, resourceManager, R.id.tapbar, offsetY, isHidden, false);
        }

        // Returns itself even when fullscreen is off and no native update was sent.
        return this;
    }

    @Override
    public final boolean shouldHideAndroidBrowserControls() {
        // Hiding of Android controls is driven through the fullscreen manager above, not this
        // flag.
        return false;
    }

    @Override
    public final boolean isSceneOverlayTreeShowing() {
        return true;
    }

    @Override
    public final EventFilter getEventFilter() {
        // No event filter, so no touches are routed to this overlay.
        return null;
    }

    @Override
    public final void onSizeChanged(float width, float height, float visibleViewportOffsetY, int orientation) {
    }

    @Override
    public final void getVirtualViews(List<VirtualView> views) {
    }

    @Override
    public final boolean updateOverlay(long time, long dt) {
        // Always false; the overlay keeps no animation state of its own.
        return false;
    }

    @Override
    public final void onHideLayout() {

    }

    @Override
    public final boolean handlesTabCreating() {
        return false;
    }

    @Override
    public final void tabTitleChanged(int tabId, String title) {
    }

    @Override
    public final void tabStateInitialized() {
    }

    @Override
    public final void tabModelSwitched(boolean incognito) {
    }

    @Override
    public final void tabSelected(long time, boolean incognito, int id, int prevId) {
    }

    @Override
    public final void tabMoved(boolean incognito, int id, int oldIndex, int newIndex) {
    }

    @Override
    public final void tabClosed(boolean incognito, int id) {
    }

    @Override
    public final void tabClosureCancelled(long time, boolean incognito, int id) {
    }

    @Override
    public final void tabCreated(long lastId, boolean incognito, int sourceId, int newIndex, boolean background) {
    }

    @Override
    public final void tabPageLoadStarted(int id, boolean incognito) {
    }

    @Override
    public final void tabPageLoadFinished(int id, boolean incognito) {
    }

    @Override
    public final void tabLoadStarted(int id, boolean incognito) {
    }

    @Override
    public final boolean onBackPressed() {
        // Back presses are never consumed by this overlay.
        return false;
    }

    @Override
    public final void tabLoadFinished(int id, boolean incognito) {
    }

    /**
     * Native entry points; calls after nativeInit pass mNativePtr to identify the layer.
     */
    private native long nativeInit();
    private native void nativeSetContentTree(long nativePtr, SceneLayer tree);
    private native void nativeUpdateTapbarLayer(long nativeTapbarSceneLayer,
                                                    ResourceManager resourceManager,
                                                    int buttonResourceId,
                                                    float offsetY,
                                                    boolean hidden,
                                                    boolean doNotHide);
}
