// Stand-in for the browser host's CustomTabActivity: a browser window opened by another app (this build has no custom-tab window of its own).
package org.chromium.chrome.browser.customtabs;

import org.chromium.chrome.browser.ChromeActivity;

public abstract class CustomTabActivity extends ChromeActivity {
}
