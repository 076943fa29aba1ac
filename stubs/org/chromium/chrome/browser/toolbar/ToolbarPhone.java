// Stand-in for the browser host's toolbar.ToolbarPhone: the phone toolbar: its visual state per page, its colour, the location bar with its background, and the hooks that the project's toolbar overrides.
package org.chromium.chrome.browser.toolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.appmenu.AppMenuButtonHelper;
import org.chromium.chrome.browser.omnibox.UrlBar;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.chrome.browser.util.ThemeController;

/**
 * Picks a visual state from the tab and the tab-switcher flag, colours the toolbar and draws the
 * location bar background beneath its children, while most hooks it calls stay empty for a
 * subclass.
 */
public class ToolbarPhone extends FrameLayout {
    /** The toolbar's looks per page; 0 before the first update. */
    public static final class VisualState {
        public static final int NORMAL$7d60c573 = 1;
        public static final int INCOGNITO$7d60c573 = 2;
        public static final int BRAND_COLOR$7d60c573 = 3;
        public static final int NEW_TAB_NORMAL$7d60c573 = 4;
        public static final int TAB_SWITCHER_NORMAL$7d60c573 = 5;
        public static final int TAB_SWITCHER_INCOGNITO$7d60c573 = 6;
    }

    protected View mMenuButtonWrapper;
    protected AppMenuButtonHelper mAppMenuButtonHelper;
    protected Drawable mTabSwitcherButtonDrawable;
    protected float mUrlFocusChangePercent;
    protected float mUrlExpansionPercent;
    protected int mVisualState$7d60c573;
    protected int mLocationBarBackgroundAlpha = 255;
    protected Drawable mLocationBarBackground;
    protected final Rect mLocationBarBackgroundPadding = new Rect();
    protected View mLocationBar;
    protected ToolbarDataProvider mToolbarDataProvider;
    private UrlBar mUrlBar;
    private boolean mInTabSwitcherMode;
    private final Rect mLocationBarBackgroundBounds = new Rect();

    public ToolbarPhone(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLocationBar = findViewById(R.id.location_bar);
        mUrlBar = (UrlBar) findViewById(R.id.url_bar);
        mMenuButtonWrapper = findViewById(R.id.menu_button_wrapper);
        mTabSwitcherButtonDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_tapbar_tab_switcher);
        int padding = getResources().getDimensionPixelSize(R.dimen.toolbar_location_bar_padding);
        mLocationBarBackgroundPadding.set(padding, 0, padding, 0);
    }

    /** The location bar's background under the toolbar's views (none in the tab switcher). */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!mInTabSwitcherMode) {
            updateLocationBarBackgroundBounds$55e63891(mLocationBarBackgroundBounds, mVisualState$7d60c573);
            mLocationBarBackground.setBounds(mLocationBarBackgroundBounds);
            mLocationBarBackground.setAlpha(mLocationBarBackgroundAlpha);
            mLocationBarBackground.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    protected void updateLocationBarBackgroundBounds$55e63891(Rect bounds, int visualState) {
        // Ignores the visual state and mLocationBarBackgroundPadding, giving only the location
        // bar's own frame, whereas Chromium's version widens these bounds as the URL expands.
        bounds.set(mLocationBar.getLeft(), mLocationBar.getTop(), mLocationBar.getRight(), mLocationBar.getBottom());
    }

    protected int getToolbarColorForVisualState$7da590b5(int visualState) {
        return visualState == VisualState.TAB_SWITCHER_INCOGNITO$7d60c573 ? ThemeController.getIncognitoSecondaryColor(getContext())
                : ThemeController.getThemeSecondaryColor(getContext());
    }

    protected void updateToolbarBackground(int color) {
        setBackgroundColor(color);
    }

    /** The state for the current tab: tab switcher, new tab page, incognito or a site. */
    protected void updateVisualsForToolbarState() {
        boolean incognito = mToolbarDataProvider.isIncognito();
        mVisualState$7d60c573 = mInTabSwitcherMode
                ? (incognito ? VisualState.TAB_SWITCHER_INCOGNITO$7d60c573 : VisualState.TAB_SWITCHER_NORMAL$7d60c573)
                : isNTPVisible() ? VisualState.NEW_TAB_NORMAL$7d60c573 : incognito ? VisualState.INCOGNITO$7d60c573 : VisualState.NORMAL$7d60c573;
        mUrlBar.setUseDarkTextColors(!incognito);
        updateToolbarBackground(getToolbarColorForVisualState$7da590b5(mVisualState$7d60c573));
        updateUrlExpansionAnimation();
        invalidate();
    }

    /** The tab or its page changed: the buttons, the looks and the URL shown. */
    protected void onTabOrModelChanged() {
        updateButtonVisibility();
        updateVisualsForToolbarState();
        Tab tab = mToolbarDataProvider.getTab();
        mUrlBar.setText(tab.isNativePage() ? "" : tab.getUrl());
    }

    /** The tab switcher shows or hides the location bar; it has no animation here. */
    protected void setTabSwitcherMode(boolean inTabSwitcherMode, boolean showToolbar, boolean delayAnimation) {
        mInTabSwitcherMode = inTabSwitcherMode;
        mLocationBar.setVisibility(inTabSwitcherMode ? INVISIBLE : VISIBLE);
        updateVisualsForToolbarState();
        onTabSwitcherTransitionFinished();
    }

    /** Called by the location bar when its URL bar takes or loses the focus. */
    public void onUrlFocusChange(boolean hasFocus) {
        // Both percentages jump straight to 0 or 1, whereas Chromium's toolbar animates them
        // towards the target.
        mUrlFocusChangePercent = hasFocus ? 1f : 0f;
        mUrlExpansionPercent = mUrlFocusChangePercent;
        updateUrlExpansionAnimation();
        invalidate();
    }

    protected boolean isNTPVisible() {
        Tab tab = mToolbarDataProvider.getTab();
        return tab.isNativePage() && !tab.mIncognito;
    }

    protected boolean isIncognitoNTP() {
        Tab tab = mToolbarDataProvider.getTab();
        return tab.isNativePage() && tab.mIncognito;
    }

    /**
     * The listener is dropped here, whereas Chromium's toolbar keeps it and calls it when its tab
     * switcher button is clicked.
     */
    public void setOnTabSwitcherClickHandler(View.OnClickListener listener) {
    }

    public void setTextureCaptureMode(boolean textureCaptureMode) {
    }

    public void updateButtonVisibility() {
    }

    protected void updateBookmarkButton(boolean isBookmarked, boolean editingAllowed) {
    }

    protected void onTabContentViewChanged() {
    }

    protected void onTabSwitcherTransitionFinished() {
    }

    protected void updateUrlExpansionAnimation() {
    }

    protected void updateTabCountNormal(int tabCount) {
    }

    protected void updateTabCountIncognito(int tabCount) {
    }

    protected void onHomeButtonUpdate(boolean homeButtonEnabled) {
    }

    protected void cancelAppMenuUpdateBadgeAnimation() {
    }
}
