/*
 * Defines the contract between a new tab page widget and the pager that hosts it. The host asks a
 * widget for a view holder, links the holder to its widget and WidgetParent, reports it as inited,
 * binds it with main and secondary colors, and calls onDestroy when done. Through WidgetParent a
 * widget sets its title and badge or asks to be rebound.
 */
package org.chromium.chrome.browser.ntp.widgets;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import org.chromium.ui.base.WindowAndroid;

public interface NTPWidget<WIDGET_VIEW_HOLDER extends NTPWidget.WidgetViewHolder> {

    interface WidgetParent {

        void setTitle(CharSequence title);

        void showBadge(@Nullable Drawable badgeDrawable, @Nullable View.OnClickListener clickListener);

        WindowAndroid getWindowAndroid();

        void invalidate();
    }

    class WidgetViewHolder {

        protected View widgetContentView;

        public WidgetParent widgetParent;

        NTPWidget ntpWidget;

        WidgetViewHolder(View widgetContentView) {
            this.widgetContentView = widgetContentView;
        }

        public void addToParent(ViewGroup parent) {
            parent.addView(widgetContentView);
        }

    }

	void onBindViewHolder(WIDGET_VIEW_HOLDER viewHolder, int mainColor, int secondaryColor);

	WIDGET_VIEW_HOLDER onCreateViewHolder(ViewGroup viewGroup);

	/**
	 * NTPWidget view holder was successfully inited
	 * */
	void onViewHolderInited(WIDGET_VIEW_HOLDER viewHolder);

	void onDestroy(boolean releaseForever);

}
