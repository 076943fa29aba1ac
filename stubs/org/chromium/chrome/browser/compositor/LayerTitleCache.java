// Stand-in for the browser host's compositor LayerTitleCache: the type SceneOverlay names (this build draws no tab titles).
package org.chromium.chrome.browser.compositor;

public class LayerTitleCache {
}
