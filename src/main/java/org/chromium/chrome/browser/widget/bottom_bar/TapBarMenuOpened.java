package org.chromium.chrome.browser.widget.bottom_bar;

import android.animation.Animator;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import org.chromium.chrome.browser.appmenu.AppMenuHandler;

/**
 * Presents TapBar in AppMenu Opened state.
 */
public class TapBarMenuOpened extends TapBar.ButtonsMode {
    /**
     * For subclasses that show their own menu resource while the app menu is open.
     */
    protected TapBarMenuOpened(int menuId, int bgColor) {
        super(menuId, bgColor);
    }

    public TapBarMenuOpened(int bgColor) {
        super(0, bgColor);
    }

    /**
     * Any tapbar click first closes the app menu, then reports it as unhandled so the caller may
     * act on it.
     */
    @Override
    boolean onButtonClicked(MenuItem item, View view) {
        if (appMenuHandler != null) {
            // Hiding menu
            appMenuHandler.hideAppMenu();
        }
        return false;// Click wasn't handled
    }

    /**
     * Buttons are always bound with shouldAnimate set to false while the app menu is open.
     */
    @Override
    Animator bindButton(MenuItem item, ImageView imageView, boolean shouldAnimate) {
        return super.bindButton(item, imageView, false);
    }

    /**
     * Sets AppMenuHandler
     * @param appMenuHandler
     */
    public final void setAppMenuHandler(AppMenuHandler appMenuHandler) {
        this.appMenuHandler = appMenuHandler;
    }

    protected AppMenuHandler appMenuHandler;
}
