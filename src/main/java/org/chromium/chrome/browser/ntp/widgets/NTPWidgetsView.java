/*
 * Hosts new tab page widgets in a ViewPager with a page indicator below it, feeding pages through
 * NTPWidgetsAdapter. The adapter wraps each widget's holder in an ItemContainer (title, badge,
 * content frame) and caches it by position, so setColors, reloadItems and ItemContainer.invalidate
 * can rebind live pages with the current colors. Pages are built only while this view is visible,
 * and becoming visible triggers a data change so skipped pages get built. The current page index
 * is saved and restored through the persister.
 */
package org.chromium.chrome.browser.ntp.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rd.PageIndicatorView;
import com.rd.animation.AnimationType;

import java.util.ArrayList;
import java.util.List;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.analytics.Analytics;
import org.chromium.chrome.browser.analytics.events.ntp_widget.NtpWidgetShown;
import org.chromium.chrome.browser.util.Log;
import org.chromium.chrome.browser.util.persister.MailRuPersister;
import org.chromium.ui.base.WindowAndroid;

/**
 * View that holds the NTP widgets.
 */
public class NTPWidgetsView extends LinearLayout implements MailRuPersister.PersistableObject {

    public ViewPager widgetsPager;
    public NTPWidgetsAdapter nTPWidgetsAdapter;
	private PageIndicatorView widgetIndicator;

	/**
	 * Both start at 0 and change only in setColors; every bind reads them from here.
	 */
	private int mainColor;
	private int secondaryColor;

	public int thumbnailPosition = Integer.MAX_VALUE;

	/**
	 * Handed to widgets by ItemContainer.getWindowAndroid; stays null unless assigned from
	 * outside.
	 */
	public WindowAndroid windowAndroid;

	public NTPWidgetsView(Context context) {
		super(context);
		init();
	}

	public NTPWidgetsView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		widgetsPager = new ViewPager(getContext());
		nTPWidgetsAdapter = new NTPWidgetsAdapter(this);

		// Zero height with weight 1 gives the pager all the height left after the indicator.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		params.weight = 1;
		addView(widgetsPager, params);

		widgetsPager.setAdapter(nTPWidgetsAdapter);
		widgetsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public final void onPageScrollStateChanged(int state) {}

			public final void onPageSelected(int position) {
				// Logs the class of the widget that just came on screen; position indexes
				// widgetList.
				Analytics.getInstance().track(new NtpWidgetShown(nTPWidgetsAdapter.widgetList.get(position).getClass()));
			}

			public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
		});

		widgetIndicator = new PageIndicatorView(getContext());

		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		addView(widgetIndicator, layoutParams);
		widgetIndicator.setViewPager(widgetsPager);
		widgetIndicator.setAnimationType(AnimationType.WORM);
		widgetIndicator.setRadius(Math.max(0.0f, getResources().getDimension(R.dimen.widget_indicator_view_radius)));
		widgetIndicator.invalidate();
		widgetIndicator.setPadding(Math.max(0.0f, getResources().getDimension(R.dimen.widget_indicator_distance)));
		widgetIndicator.invalidate();
		// Binding to the pager lets the dots follow its page and scroll, and dynamic count keeps
		// the dot count in step with adapter changes.
		widgetIndicator.setDynamicCount(true);
		widgetIndicator.setInteractiveAnimation(true);
	}

	/**
	 * Rebinds every cached page only if at least one color differs from the stored one, e.g.
	 * setColors(0, 0) on a fresh view does nothing since both fields start at 0; returns this for
	 * chaining.
	 */
	public final NTPWidgetsView setColors(int mainColor, int secondaryColor) {
		boolean requireReload = false;
		if (this.mainColor != mainColor) {
			requireReload = true;
			this.mainColor = mainColor;
			widgetIndicator.setSelectedColor(this.mainColor);
			widgetIndicator.invalidate();
		}
		if (this.secondaryColor != secondaryColor) {
			requireReload = true;
			this.secondaryColor = secondaryColor;
			widgetIndicator.setUnselectedColor(this.secondaryColor);
			widgetIndicator.invalidate();
		}
		if (requireReload) {
			NTPWidgetsAdapter nTPWidgetsAdapter = adapter();
			// Only pages instantiated and not yet destroyed are cached; others pick up the colors
			// when built.
			for (int i = 0; i < nTPWidgetsAdapter.cachedItems.size(); i++) {
				NTPWidgetsAdapter.ItemContainer container = nTPWidgetsAdapter.cachedItems.valueAt(i);
				container.widgetViewHolder.ntpWidget.onBindViewHolder(container.widgetViewHolder, nTPWidgetsAdapter.ntpWidgetsView.mainColor, nTPWidgetsAdapter.ntpWidgetsView.secondaryColor);
				container.widgetTitle.setTextColor(nTPWidgetsAdapter.ntpWidgetsView.mainColor);
			}
		}
		return this;
	}

	@Override
	public final void persistState(MailRuPersister.PersistState persistState) {
		// Only the current page index is written, as one int; a failed write is logged and not
		// rethrown.
		int vPage = widgetsPager.getCurrentItem();
		try {
			persistState.stream.writeInt(vPage);
		} catch (Exception e) {
			Log.e("MailRuPersister", "Failed to persist the value: " + vPage, e);
		}
	}

	@Override
	public final void restoreState(MailRuPersister.RestoreState restoreState) {
		widgetsPager.setCurrentItem(restoreState.getInt(0), false);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// instantiateItem returns null while hidden and getItemPosition reports null pages as
		// POSITION_NONE, so this refresh makes the pager rebuild them once shown.
		if (changedView == this && visibility == View.VISIBLE && nTPWidgetsAdapter != null) {
			nTPWidgetsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Unlike setColors, calls onDestroy(false) on each cached widget before rebinding it;
	 * destroyItem is the path that passes true.
	 */
	public final void reloadItems() {
		NTPWidgetsAdapter nTPWidgetsAdapter = adapter();
		for (int i = 0; i < nTPWidgetsAdapter.cachedItems.size(); i++) {
			NTPWidgetsAdapter.ItemContainer container = nTPWidgetsAdapter.cachedItems.valueAt(i);
			container.widgetViewHolder.ntpWidget.onDestroy(false);
			container.widgetViewHolder.ntpWidget.onBindViewHolder(container.widgetViewHolder, nTPWidgetsAdapter.ntpWidgetsView.mainColor, nTPWidgetsAdapter.ntpWidgetsView.secondaryColor);
			container.widgetTitle.setTextColor(nTPWidgetsAdapter.ntpWidgetsView.mainColor);
		}
	}

	public final NTPWidgetsAdapter adapter() {
		return ((NTPWidgetsAdapter) widgetsPager.getAdapter());
	}

	/**
	 * Positions index widgetList; cachedItems maps a position to its ItemContainer from
	 * instantiateItem until destroyItem.
	 */
	public static final class NTPWidgetsAdapter extends PagerAdapter {

		public final List<NTPWidget> widgetList = new ArrayList<>();
		public final SparseArray<ItemContainer> cachedItems = new SparseArray<>();
		NTPWidgetsView ntpWidgetsView;

		private NTPWidgetsAdapter(NTPWidgetsView ntpWidgetsView) {
			this.ntpWidgetsView = ntpWidgetsView;
		}

		/**
		 * Returns null and builds nothing while the host is hidden. Otherwise reuses or builds the
		 * container for this position, links holder, widget and parent, hides the badge, adds the
		 * page root to the pager, then binds with the current colors.
		 */
		public final Object instantiateItem(ViewGroup containerView, int position) {
			if (ntpWidgetsView.getVisibility() != View.VISIBLE) {
				return null;
			}
			NTPWidget ntpWidget = widgetList.get(position);
			ItemContainer itemContainer = cachedItems.get(position);
			NTPWidget.WidgetViewHolder vh;
			if (itemContainer == null) {

				itemContainer = new ItemContainer(this);
				itemContainer.root = (RelativeLayout) LayoutInflater.from(containerView.getContext()).inflate(R.layout.v_ntp_widget_container, containerView, false);
				itemContainer.widgetTitle = (TextView) itemContainer.root.findViewById(R.id.widget_view_title);
				itemContainer.widgetTitle.setTextColor(ntpWidgetsView.mainColor);
				itemContainer.widgetDataContainer = (FrameLayout) itemContainer.root.findViewById(R.id.widget_view_container);
				itemContainer.badge = (ImageView) itemContainer.root.findViewById(R.id.widget_view_badge);
				itemContainer.badge.getParent().requestDisallowInterceptTouchEvent(true);
				// onViewHolderInited below runs only on this first-creation path, never on reuse.
				vh = ntpWidget.onCreateViewHolder(itemContainer.widgetDataContainer);
				cachedItems.put(position, itemContainer);

				vh.ntpWidget = ntpWidget;
				vh.widgetParent = itemContainer;
				itemContainer.widgetViewHolder = vh;
				itemContainer.widgetViewHolder.addToParent(itemContainer.widgetDataContainer);
				// Resets the badge to hidden with no listener on every instantiation; a widget
				// shows it again through WidgetParent.showBadge.
				itemContainer.showBadge(null, null);

				ntpWidget.onViewHolderInited(vh);

			} else {
				// Reached only when this position is instantiated again while its container is
				// still cached, since destroyItem drops the entry.
				vh = itemContainer.widgetViewHolder;
				vh.ntpWidget = ntpWidget;
				vh.widgetParent = itemContainer;
				itemContainer.widgetViewHolder = vh;
				itemContainer.widgetViewHolder.addToParent(itemContainer.widgetDataContainer);
				itemContainer.showBadge(null, null);
			}
			containerView.addView(itemContainer.root);

			ntpWidget.onBindViewHolder(vh, ntpWidgetsView.mainColor, ntpWidgetsView.secondaryColor);

			return itemContainer;
		}

		public final boolean isViewFromObject(View view, Object object) {
			return object != null && view == ((ItemContainer) object).root;
		}

		@Override
		public int getItemPosition(Object object) {
			// Null pages count as gone so the pager re-instantiates them on the next data change;
			// built pages keep their position.
			return object == null ? POSITION_NONE : POSITION_UNCHANGED;
		}

		/**
		 * Detaches content and root, tells the widget it is released for good, and forgets the
		 * cache entry, so the next instantiation here builds a fresh container and asks for a new
		 * holder.
		 */
		public final void destroyItem(ViewGroup container, int position, Object object) {
			if (object != null) {
				ItemContainer itemContainer = (ItemContainer) object;
				itemContainer.widgetDataContainer.removeAllViews();
				container.removeView(itemContainer.root);
				widgetList.get(position).onDestroy(true);
				cachedItems.remove(position);
			}
		}

		public final int getCount() {
			return widgetList.size();
		}

		private static final class ItemContainer implements NTPWidget.WidgetParent {
			RelativeLayout root;
			TextView widgetTitle;
			FrameLayout widgetDataContainer;
			ImageView badge;

			private NTPWidgetsAdapter widgetsAdapter;
			NTPWidget.WidgetViewHolder widgetViewHolder;

			ItemContainer(NTPWidgetsAdapter widgetsAdapter) {
				this.widgetsAdapter = widgetsAdapter;
			}

			public final void setTitle(CharSequence title) {
				widgetTitle.setText(title);
			}

			public final void showBadge(@Nullable Drawable badgeDrawable, @Nullable View.OnClickListener clickListener) {
				// A null drawable hides the badge with GONE, so it takes no space; a null listener
				// clears the old one.
				badge.setVisibility(badgeDrawable != null ? View.VISIBLE : View.GONE);
				badge.setImageDrawable(badgeDrawable);
				badge.setOnClickListener(clickListener);
			}

			public final WindowAndroid getWindowAndroid() {
				return widgetsAdapter.ntpWidgetsView.windowAndroid;
			}

			@Override
			public final void invalidate() {
				widgetViewHolder.ntpWidget.onBindViewHolder(widgetViewHolder, widgetsAdapter.ntpWidgetsView.mainColor,
						widgetsAdapter.ntpWidgetsView.secondaryColor);
			}
		}
	}
}
