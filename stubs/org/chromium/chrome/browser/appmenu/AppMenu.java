// Stand-in for the browser host's AppMenu: a popup above the tap bar with the project's grid of menu cells (AppMenuAdapter, laid out by MailRuAppMenuLayoutManager in R.layout.app_menu).
package org.chromium.chrome.browser.appmenu;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.util.ThemeController;

class AppMenu implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {
    /** The alpha of a disabled cell. */
    private static final float DISABLED_ITEMS_ALPHA = 0.3f;

    private final AppMenuHandler mHandler;
    private final List<MenuItem> mItems = new ArrayList<>();
    private PopupWindow mPopup;

    AppMenu(AppMenuHandler handler, Menu menu) {
        mHandler = handler;
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) mItems.add(menu.getItem(i));
        }
    }

    /** Shows the cells at the bottom end of the window, above its tap bar when it has one. */
    void show(Activity activity) {
        RecyclerView list = (RecyclerView) LayoutInflater.from(activity).inflate(R.layout.app_menu, null);
        list.setAdapter(new AppMenuAdapter(mItems, ThemeController.getThemeContrastColor(activity), this, DISABLED_ITEMS_ALPHA));
        mPopup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopup.setBackgroundDrawable(new ColorDrawable(ThemeController.getThemeSecondaryColor(activity)));
        mPopup.setOnDismissListener(this);
        View tapBar = activity.findViewById(R.id.tapbar);
        mPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.END, 0,
                tapBar == null ? 0 : tapBar.getHeight());
    }

    void dismiss() {
        mPopup.dismiss();
    }

    /** A disabled cell does nothing. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MenuItem item = mItems.get(position);
        if (item.isEnabled()) mHandler.onOptionsItemSelected(item);
    }

    @Override
    public void onDismiss() {
        mHandler.onMenuDismissed();
    }
}
