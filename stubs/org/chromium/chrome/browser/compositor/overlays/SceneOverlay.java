// Stand-in for the browser host's compositor SceneOverlay: what the host's layouts ask of an overlay drawn over the page.
package org.chromium.chrome.browser.compositor.overlays;

import android.graphics.RectF;

import java.util.List;

import org.chromium.chrome.browser.compositor.LayerTitleCache;
import org.chromium.chrome.browser.compositor.layouts.components.VirtualView;
import org.chromium.chrome.browser.compositor.layouts.eventfilter.EventFilter;
import org.chromium.chrome.browser.compositor.scene_layer.SceneOverlayLayer;
import org.chromium.ui.resources.ResourceManager;

public interface SceneOverlay {
    SceneOverlayLayer getUpdatedSceneOverlayTree(RectF viewport, LayerTitleCache layerTitleCache,
            ResourceManager resourceManager, float brightness);

    boolean shouldHideAndroidBrowserControls();

    boolean isSceneOverlayTreeShowing();

    EventFilter getEventFilter();

    void onSizeChanged(float width, float height, float visibleViewportOffsetY, int orientation);

    void getVirtualViews(List<VirtualView> views);

    boolean updateOverlay(long time, long dt);

    void onHideLayout();

    boolean handlesTabCreating();

    void tabTitleChanged(int tabId, String title);

    void tabStateInitialized();

    void tabModelSwitched(boolean incognito);

    void tabSelected(long time, boolean incognito, int id, int prevId);

    void tabMoved(boolean incognito, int id, int oldIndex, int newIndex);

    void tabClosed(boolean incognito, int id);

    void tabClosureCancelled(long time, boolean incognito, int id);

    void tabCreated(long lastId, boolean incognito, int sourceId, int newIndex, boolean background);

    void tabPageLoadStarted(int id, boolean incognito);

    void tabPageLoadFinished(int id, boolean incognito);

    void tabLoadStarted(int id, boolean incognito);

    void tabLoadFinished(int id, boolean incognito);

    boolean onBackPressed();
}
