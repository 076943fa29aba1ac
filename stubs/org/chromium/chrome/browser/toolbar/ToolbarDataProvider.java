// Stand-in for the browser host's toolbar.ToolbarDataProvider: the tab that the toolbar shows.
package org.chromium.chrome.browser.toolbar;

import org.chromium.chrome.browser.tab.Tab;

public interface ToolbarDataProvider {
    Tab getTab();

    boolean isIncognito();
}
