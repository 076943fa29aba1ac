// Stand-in for the browser host's NativePageHost: the tab that shows a native page.
package org.chromium.chrome.browser;

public interface NativePageHost {
}
