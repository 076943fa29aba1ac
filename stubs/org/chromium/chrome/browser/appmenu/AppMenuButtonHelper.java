// Stand-in for the browser host's AppMenuButtonHelper: a tap on the menu button shows the app menu, or hides it when it shows.
package org.chromium.chrome.browser.appmenu;

import android.view.MotionEvent;
import android.view.View;

public class AppMenuButtonHelper {
    private final AppMenuHandler mMenuHandler;

    public AppMenuButtonHelper(AppMenuHandler menuHandler) {
        mMenuHandler = menuHandler;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (mMenuHandler.isAppMenuShowing()) {
                mMenuHandler.hideAppMenu();
            } else {
                mMenuHandler.showAppMenu();
            }
        }
        return true;
    }
}
