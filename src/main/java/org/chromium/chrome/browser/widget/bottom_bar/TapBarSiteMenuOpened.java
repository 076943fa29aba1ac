/*
 * Tap bar state shown while the app menu is open over a page, binding
 * R.menu.tapbar_site_menu_shown. Each time a button is bound, forward and refresh are enabled or
 * disabled from the current tab, and disabled items get a tinted copy of their icon. Clicks close
 * the menu and then go to the activity's options-menu handling. resetButton turns both items back
 * on before the parent resets the view.
 */
package org.chromium.chrome.browser.widget.bottom_bar;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.ChromeActivity;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.chrome.browser.util.ColorUtils;

/**
 * Presents TapBar in AppMenu opened state for Site.
 */
public final class TapBarSiteMenuOpened extends TapBarMenuOpened {
    public TapBarSiteMenuOpened(Activity activity, int bgColor) {
        super(R.menu.tapbar_site_menu_shown, bgColor);
        this.activity = activity;
        // For an activity that is not a ChromeActivity, chromeActivity stays null and bindButton
        // skips all enabling logic; clicks still go through the plain Activity.
        if (activity instanceof ChromeActivity) {
            chromeActivity = (ChromeActivity) activity;
        }
    }

    @Override
    final boolean onButtonClicked(MenuItem item, View view) {
        // Called only to hide the app menu; its false result is dropped in favor of what the
        // activity reports.
        super.onButtonClicked(item, view);
        // Pass click to the activity's options menu handling
        return activity.onOptionsItemSelected(item);
    }

    /**
     * Updates menu item and its image view
     * @param item - updatable menu item
     * @param imageView - updatable image view
     * @param enabled - true if should make it enabled or disabled
     */
    private static void setButtonEnabled(MenuItem item, ImageView imageView, boolean enabled){
        // Both item and view change: getItemIconDrawable reads item.isEnabled, while the view
        // flags govern touches.
        item.setEnabled(enabled);
        imageView.setEnabled(enabled);
        imageView.setClickable(enabled);
    }

    @Override
    final Animator bindButton(MenuItem item, ImageView imageView, boolean shouldAnimate) {
        if(item != null && chromeActivity != null) {
            Tab currentTab = chromeActivity.getActivityTab();
            if(currentTab != null) {
                if(item.getItemId() == R.id.tapbar_forward) {
                    boolean enabled = currentTab.canGoForward();
                    setButtonEnabled(item, imageView, enabled);
                }
                if(item.getItemId() == R.id.tapbar_refresh) {
                    // Refresh is disabled for a native page in incognito
                    boolean disabled = false;
                    // Refresh is disabled only when the handler reports incognito and its own
                    // activity's tab is a native page; with no handler it stays enabled.
                    if (appMenuHandler != null && appMenuHandler.isIncognito()
                            && appMenuHandler.mActivity instanceof ChromeActivity) {
                        Tab menuTab = ((ChromeActivity) appMenuHandler.mActivity).getActivityTab();
                        disabled = menuTab != null && menuTab.isNativePage();
                    }
                    if(disabled){
                        setButtonEnabled(item, imageView, false);
                    } else {
                        setButtonEnabled(item, imageView, true);
                    }
                }
            }
        }
        // shouldAnimate is always false here, as in the parent state.
        return super.bindButton(item, imageView, false);
    }

    @Override
    final Drawable getItemIconDrawable(Context context, MenuItem item, int bgColor) {
        Drawable drawable = super.getItemIconDrawable(context, item, bgColor);
        // A disabled item gets a new drawable from its constant state, mutated so the filter does
        // not reach drawables sharing that state; the tint is ColorUtils.getAlphaColor(bgColor,
        // 30). With no constant state, the icon is returned untinted.
        if(item != null && !item.isEnabled() && drawable != null){
            Drawable.ConstantState constantState = drawable.getConstantState();
            if(constantState != null) {
                drawable = constantState.newDrawable(context.getResources());
                drawable.mutate();
                drawable.setColorFilter(ColorUtils.getAlphaColor(bgColor, 30), PorterDuff.Mode.SRC_IN);
            }
        }

        return drawable;
    }

    @Override
    final void resetButton(MenuItem item, ImageView imageView){
        if(item != null){
            if(item.getItemId() == R.id.tapbar_forward) {
                setButtonEnabled(item, imageView, true);
            }
            if(item.getItemId() == R.id.tapbar_refresh) {
                setButtonEnabled(item, imageView, true);
            }
        }

        // Forward and refresh are re-enabled first, undoing what bindButton may have disabled.
        super.resetButton(item, imageView);
    }

    private ChromeActivity chromeActivity;
    private Activity activity;
}
