/*
 * Extends the phone toolbar with a bottom tap bar, tab-switcher model buttons, a right-edge URL
 * fade and a color fade tied to a blurred background overlay. Whenever the visual state, tab,
 * content or tab-switcher mode changes, updateBars reports a screen view, picks one of six
 * prebuilt tap bar modes and restyles the location bar background. Click handlers given to the
 * toolbar are copied into those modes or kept in fields that small forwarder listeners read. Views
 * are looked up in onFinishInflate and onAttachedToWindow, so most overrides expect both to have
 * run.
 */
package org.chromium.chrome.browser.toolbar;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.ChromeActivity;
import org.chromium.chrome.browser.analytics.impl.GoogleExternalAnalytics;
import org.chromium.chrome.browser.database.entities.Background;
import org.chromium.chrome.browser.omnibox.UrlBar;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.chrome.browser.util.ColorUtils;
import org.chromium.chrome.browser.util.ThemeController;
import org.chromium.chrome.browser.widget.BluredBackgroundView;
import org.chromium.chrome.browser.widget.bottom_bar.TapBar;
import org.chromium.chrome.browser.widget.bottom_bar.TapBarIncognitoNtp;
import org.chromium.chrome.browser.widget.bottom_bar.TapBarNormalNtp;
import org.chromium.chrome.browser.widget.bottom_bar.TapBarSiteIncognito;
import org.chromium.chrome.browser.widget.bottom_bar.TapBarSiteNormal;
import org.chromium.chrome.browser.widget.bottom_bar.TapBarTabSwitcherIncognito;
import org.chromium.chrome.browser.widget.bottom_bar.TapBarTabSwitcherNormal;
import org.chromium.chrome.browser.widget.newtab.NewTabButton;

public class MailRuToolbarPhone extends ToolbarPhone {

    /**
     * Selected background ids for which the new tab page uses the bordered location bar drawable;
     * ids are compared with equals.
     */
    private static final String[] BACKGROUND_IDS_TO_USE_BORDERED_LOCATION_BAR = new String[] {"background_5", "DEFAULT_BACKGROUND_ID"};

    private final FadingViewObserver fadingViewObserver;
    /**
     * Two-stop color array reused by draw, so no array is allocated per frame.
     */
    private final int[] locationBarGradientColors = new int[2];
    private NewTabButton mNewTabButton;
    /**
     * Found in onAttachedToWindow; updateBars and updateBookmarkButton use it, so they expect the
     * view to be attached first.
     */
    private TapBar mTapBar;
    private View tabSwitcherNormal;
    private View tabSwitcherIncognito;
    private View tabSwitcherButtonsContainer;
    private TextView tabSwitcherNormalCount;
    private TextView tabSwitcherIncognitoCount;
    private TapBarIncognitoNtp bbIncognitoNtp;
    private TapBarNormalNtp bbNormalNtp;
    TapBarSiteIncognito bbSiteIncognito;
    TapBarSiteNormal bbSiteNormal;
    private TapBarTabSwitcherIncognito bbTabSwitcherIncognito;
    private TapBarTabSwitcherNormal bbTabSwitcherNormal;
    /**
     * Found in onFinishInflate from the activity layout, then given the fade listener while the
     * toolbar is attached.
     */
    private BluredBackgroundView bluredBackgroundView;
    /**
     * Current toolbar color fade; FadingViewObserver creates and starts it, and
     * updateToolbarBackground cancels it.
     */
    ValueAnimator animator;
    /**
     * Set by setTabSwitcherMode and read by updateBars, draw, sendScreenView and
     * updateTabSwitcherButtons.
     */
    private boolean inTabSwitcherMode;
    /**
     * Start color of the latest fade, written by FadingViewObserver.
     */
    int unfocusedToolbarColor;
    /**
     * Resource id of the drawable now in mLocationBarBackground. It starts at 0, which no resource
     * id uses, so the first setLocationBarBackground call always loads a drawable.
     */
    private int currentLocationBarBackgroundRes;
    private UrlBar mUrlBar;
    private final GradientDrawable locationBarUrlGradient;
    /**
     * Pixel sizes read once in the constructor: the side inset for the location bar, and the
     * offset and width of the URL fade.
     */
    private final int locationBarSidesPadding;
    private final int gradientOffset;
    private final int gradientWidth;
    /**
     * Kept for the forwarder listeners; when a handler is null, its clicks do nothing.
     */
    View.OnClickListener mTabSwitcherListener;
    View.OnClickListener mModelSwitchListener;

    /**
     * Dimensions are read once here. The six tap bar modes made here are replaced in
     * onFinishInflate, so listeners must be set on them after inflation.
     */
    public MailRuToolbarPhone(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.unfocusedToolbarColor = 0;
        this.fadingViewObserver = new FadingViewObserver(this);
        this.locationBarUrlGradient = new GradientDrawable();
        this.locationBarUrlGradient.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        this.locationBarSidesPadding = this.getResources().getDimensionPixelSize(R.dimen.mailru_ntp_searchbox_sides_padding);
        this.gradientOffset = this.getResources().getDimensionPixelSize(R.dimen.mailru_url_gradient_offset);
        this.gradientWidth = this.getResources().getDimensionPixelSize(R.dimen.mailru_url_gradient_width);
        this.bbIncognitoNtp = new TapBarIncognitoNtp(this.getContext());
        this.bbNormalNtp = new TapBarNormalNtp(this.getContext());
        this.bbSiteIncognito = new TapBarSiteIncognito(this.getContext());
        this.bbSiteNormal = new TapBarSiteNormal(this.getContext());
        this.bbTabSwitcherIncognito = new TapBarTabSwitcherIncognito(this.getContext());
        this.bbTabSwitcherNormal = new TapBarTabSwitcherNormal(this.getContext());
    }

    /**
     * Hides the base tab switcher button and the menu wrapper, wires both model buttons to one
     * forwarder, and finds the blurred overlay in the activity layout, which requires the context
     * to be an Activity.
     */
    public void onFinishInflate() {
        super.onFinishInflate();
        this.findViewById(R.id.tab_switcher_button).setVisibility(View.GONE);
        this.mNewTabButton = (NewTabButton)this.findViewById(R.id.new_tab_button);
        this.mUrlBar = (UrlBar)this.findViewById(R.id.url_bar);
        this.mMenuButtonWrapper.setVisibility(View.GONE);
        ModelSwitchForwarder modelSwitchForwarder = new ModelSwitchForwarder(this);
        this.tabSwitcherButtonsContainer = this.findViewById(R.id.toolbar_tabs_info);
        this.tabSwitcherIncognito = this.tabSwitcherButtonsContainer.findViewById(R.id.sliding_incognito);
        this.tabSwitcherIncognito.setOnClickListener(modelSwitchForwarder);
        this.tabSwitcherNormal = this.tabSwitcherButtonsContainer.findViewById(R.id.sliding_normal);
        this.tabSwitcherNormal.setOnClickListener(modelSwitchForwarder);
        this.tabSwitcherIncognitoCount = (TextView)this.tabSwitcherButtonsContainer.findViewById(R.id.sliding_incognito_count);
        this.tabSwitcherNormalCount = (TextView)this.tabSwitcherButtonsContainer.findViewById(R.id.sliding_normal_count);
        this.bbIncognitoNtp = new TapBarIncognitoNtp(this.getContext());
        this.bbNormalNtp = new TapBarNormalNtp(this.getContext());
        this.bbSiteIncognito = new TapBarSiteIncognito(this.getContext());
        this.bbSiteNormal = new TapBarSiteNormal(this.getContext());
        this.bbTabSwitcherIncognito = new TapBarTabSwitcherIncognito(this.getContext());
        this.bbTabSwitcherNormal = new TapBarTabSwitcherNormal(this.getContext());
        this.bluredBackgroundView = (BluredBackgroundView)((Activity)this.getContext()).findViewById(R.id.fading_focus_target);
        // Picks the initial location bar drawable; before the tab models exist this is the plain
        // drawable.
        this.setLocationBarBackground(getLocationBarBackgroundRes(this.getContext()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tap bar is found from the root view, outside this toolbar, so the lookup waits until
        // the view is attached.
        this.mTapBar = (TapBar)this.getRootView().findViewById(R.id.tapbar);
        this.mTapBar.initMenuButtonProcessing(new AppMenuTouchForwarder (this));
        TabSwitcherClickForwarder tabSwitchForwarder = new TabSwitcherClickForwarder(this);
        // All six modes share the base tab switcher drawable and the close icon; only the normal
        // new tab page mode gets a settings listener.
        Drawable rightImage = ContextCompat.getDrawable(this.getContext(), R.drawable.ic_tapbar_close);
        this.bbIncognitoNtp.onTabSwitcherClicked = tabSwitchForwarder;
        this.bbIncognitoNtp.initWithDrawables(this.mTabSwitcherButtonDrawable, rightImage);
        this.bbNormalNtp.onSettingsListener = new SettingsClickListener(this);
        this.bbNormalNtp.onTabSwitcherClicked = tabSwitchForwarder;
        this.bbNormalNtp.initWithDrawables(this.mTabSwitcherButtonDrawable, rightImage);
        this.bbSiteIncognito.onTabSwitcherClicked = tabSwitchForwarder;
        this.bbSiteIncognito.initWithDrawables(this.mTabSwitcherButtonDrawable, rightImage);
        this.bbSiteNormal.onTabSwitcherClicked = tabSwitchForwarder;
        this.bbSiteNormal.initWithDrawables(this.mTabSwitcherButtonDrawable, rightImage);
        this.bbTabSwitcherNormal.onTabSwitcherClicked = tabSwitchForwarder;
        this.bbTabSwitcherNormal.initWithDrawables(this.mTabSwitcherButtonDrawable, rightImage);
        this.bbTabSwitcherIncognito.onTabSwitcherClicked = tabSwitchForwarder;
        this.bbTabSwitcherIncognito.initWithDrawables(this.mTabSwitcherButtonDrawable, rightImage);
        ImageView toolbarShadow = (ImageView)this.getRootView().findViewById(R.id.toolbar_shadow);
        toolbarShadow.setImageDrawable(null);
        // Registered here and cleared on detach, so the overlay calls into this toolbar only while
        // it is attached.
        this.bluredBackgroundView.fadingAnimationListener = this.fadingViewObserver;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.bluredBackgroundView.fadingAnimationListener = null;
    }

    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The right-edge fade is drawn only when the URL bar is fully unfocused, outside the tab
        // switcher, and for visual states other than 0 and NEW_TAB_NORMAL.
        if (!this.inTabSwitcherMode && this.mUrlFocusChangePercent == 0.0F && this.mVisualState$7d60c573 != 0 && this.mVisualState$7d60c573 != ToolbarPhone.VisualState.NEW_TAB_NORMAL$7d60c573) {
            int startColor = this.getToolbarColorForVisualState$7da590b5(this.mVisualState$7d60c573);
            // The location bar alpha (0 to 255) becomes a weight w, and each channel is white × w
            // + toolbar × (1 − w). So 255 gives white and 0 gives the toolbar color; at 128 a
            // black toolbar gives a gray of about 128.
            float alpha = (float)this.mLocationBarBackgroundAlpha / 255.0F;
            // The left stop is that blend passed through getAlphaColor with 0, and the right stop
            // is the blend itself, so the gradient ends in the blended location bar color at the
            // right.
            this.locationBarGradientColors[0] = ColorUtils.getAlphaColor(Color.argb((int)((float)Color.alpha(Color.WHITE) * alpha + (float)Color.alpha(startColor) * (1.0F - alpha)), (int)((float)Color.red(Color.WHITE) * alpha + (float)Color.red(startColor) * (1.0F - alpha)), (int)((float)Color.green(Color.WHITE) * alpha + (float)Color.green(startColor) * (1.0F - alpha)), (int)((float)Color.blue(Color.WHITE) * alpha + (float)Color.blue(startColor) * (1.0F - alpha))), 0);
            this.locationBarGradientColors[1] = Color.argb((int)((float)Color.alpha(Color.WHITE) * alpha + (float)Color.alpha(startColor) * (1.0F - alpha)), (int)((float)Color.red(Color.WHITE) * alpha + (float)Color.red(startColor) * (1.0F - alpha)), (int)((float)Color.green(Color.WHITE) * alpha + (float)Color.green(startColor) * (1.0F - alpha)), (int)((float)Color.blue(Color.WHITE) * alpha + (float)Color.blue(startColor) * (1.0F - alpha)));
            this.locationBarUrlGradient.setColors(this.locationBarGradientColors);
            // A strip gradientWidth wide that ends gradientOffset before getRight and is inset by
            // gradientOffset at top and bottom; with getRight 1080, width 48 and offset 8 it spans
            // x 1024 to 1072.
            int left = this.getRight() - this.gradientWidth - this.gradientOffset;
            int top = this.getTop() + this.gradientOffset;
            int right = this.getRight() - this.gradientOffset;
            int bottom = this.getBottom() - this.gradientOffset;
            this.locationBarUrlGradient.setBounds(left, top, right, bottom);
            this.locationBarUrlGradient.draw(canvas);
        }
    }

    /**
     * Any color set through this path stops a running fade, so the next animation frame cannot
     * overwrite it.
     */
    protected final void updateToolbarBackground(int color) {
        if (this.animator != null) {
            this.animator.cancel();
        }

        super.updateToolbarBackground(color);
    }

    // Applies the color without cancelling the running fade animator.
    void applyToolbarBackground(int color) {
        super.updateToolbarBackground(color);
    }

    /**
     * When showIfNone is true the tap bar is shown even outside the tab switcher; inside the tab
     * switcher it is always shown.
     */
    private void updateBars(boolean showIfNone, boolean inTabSwitcher) {
        // A screen view is reported on every call, so repeated updates in the same state report it
        // again.
        this.sendScreenView();
        int visualStateCopy = this.mVisualState$7d60c573;
        // Tab switcher visual states pick a tab switcher mode only when inTabSwitcher is true;
        // otherwise the mode follows whether a new tab page is showing. States not listed here
        // leave the current mode.
        if (visualStateCopy == ToolbarPhone.VisualState.TAB_SWITCHER_NORMAL$7d60c573) {
            if (inTabSwitcher) {
                this.mTapBar.setMode(this.bbTabSwitcherNormal);
            } else {
                this.mTapBar.setMode(this.isNTPVisible()? this.bbNormalNtp:this.bbSiteNormal);
            }
        } else if (visualStateCopy == ToolbarPhone.VisualState.TAB_SWITCHER_INCOGNITO$7d60c573) {
            if (inTabSwitcher) {
                this.mTapBar.setMode(this.bbTabSwitcherIncognito);
            } else {
                this.mTapBar.setMode(this.isIncognitoNTP()? this.bbIncognitoNtp:this.bbSiteIncognito);
            }
        } else if (visualStateCopy == ToolbarPhone.VisualState.BRAND_COLOR$7d60c573 || visualStateCopy == ToolbarPhone.VisualState.NORMAL$7d60c573) {
            this.mTapBar.setMode(this.bbSiteNormal);
        } else if (visualStateCopy == ToolbarPhone.VisualState.INCOGNITO$7d60c573) {
            this.mTapBar.setMode(this.isIncognitoNTP()? this.bbIncognitoNtp:this.bbSiteIncognito);
        } else if (visualStateCopy == ToolbarPhone.VisualState.NEW_TAB_NORMAL$7d60c573) {
            this.mTapBar.setMode(this.bbNormalNtp);
        }

        if (inTabSwitcher || showIfNone) {
            this.mTapBar.show();
        }

        // The new tab page uses the background-dependent drawable and other states use the plain
        // one. This comes before the color filters so that they land on the current drawable.
        if (visualStateCopy == ToolbarPhone.VisualState.NEW_TAB_NORMAL$7d60c573) {
            this.setLocationBarBackground(getLocationBarBackgroundRes(this.getContext()));
        } else {
            this.setLocationBarBackground(R.drawable.mailru_locationbar_background);
        }
        if (visualStateCopy == ToolbarPhone.VisualState.NEW_TAB_NORMAL$7d60c573) {
            // The styled attribute array is recycled right after reading. A color of 0 means the
            // theme sets none, and the drawables' filters are then left untouched.
            TypedArray mailRuStyles = this.getContext().obtainStyledAttributes(R.styleable.MailRuTheme);
            int customNTPColor = mailRuStyles.getColor(R.styleable.MailRuTheme_location_bar_custom_ntp_color, 0);
            mailRuStyles.recycle();
            if (customNTPColor != 0) {
                this.mLocationBarBackground.setColorFilter(customNTPColor, PorterDuff.Mode.SRC_IN);
                // With a custom color, the URL bar switches to light text.
                this.mUrlBar.setUseDarkTextColors(false);
                this.locationBarUrlGradient.setColorFilter(customNTPColor, PorterDuff.Mode.SRC_IN);
            }
        } else {
            if (visualStateCopy != ToolbarPhone.VisualState.INCOGNITO$7d60c573 && visualStateCopy != ToolbarPhone.VisualState.TAB_SWITCHER_INCOGNITO$7d60c573) {
                this.mLocationBarBackground.clearColorFilter();
                this.locationBarUrlGradient.clearColorFilter();
            } else {
                // Incognito states tint both drawables with the theme's incognito input color;
                // other states outside the new tab page clear any tint.
                int incognitoFilterColor = ThemeController.getThemedColor(this.getContext(), R.styleable.MailRuTheme_incognito_input_color, 0);
                this.mLocationBarBackground.setColorFilter(incognitoFilterColor, PorterDuff.Mode.SRC_IN);
                this.locationBarUrlGradient.setColorFilter(incognitoFilterColor, PorterDuff.Mode.SRC_IN);
            }
        }

    }

    protected final void updateVisualsForToolbarState() {
        super.updateVisualsForToolbarState();
        this.updateBars(false, this.inTabSwitcherMode);
    }

    private void setLocationBarBackground(int resId) {
        // Reloading only when the id changes keeps the same drawable, and any filter set on it,
        // across repeated calls.
        if (this.currentLocationBarBackgroundRes != resId) {
            this.currentLocationBarBackgroundRes = resId;
            this.mLocationBarBackground = ContextCompat.getDrawable(this.getContext(), resId);
        }
    }

    protected final void setTabSwitcherMode(boolean inTabSwitcherMode, boolean showToolbar, boolean delayAnimation) {
        // The flag is stored first because updateTabSwitcherButtons and updateBars read it.
        this.inTabSwitcherMode = inTabSwitcherMode;
        this.updateTabSwitcherButtons();
        if (inTabSwitcherMode) {
            this.tabSwitcherButtonsContainer.setVisibility(View.VISIBLE);
        } else {
            this.tabSwitcherButtonsContainer.setVisibility(View.GONE);
        }

        // The base transition runs before the tap bar is switched to the matching mode.
        super.setTabSwitcherMode(inTabSwitcherMode, showToolbar, delayAnimation);
        this.updateBars(false, inTabSwitcherMode);
    }

    /**
     * Overrides the base method with an empty body, so no menu drawable is set for the tab
     * switcher animation.
     */
    protected final void setTabSwitcherAnimationMenuDrawable() {
    }

    public final void setOnTabSwitcherClickHandler(View.OnClickListener listener) {
        super.setOnTabSwitcherClickHandler(listener);
        // Also kept for TabSwitcherClickForwarder, which the tap bar modes use.
        this.mTabSwitcherListener = listener;
    }

    /**
     * Only the normal site mode and the normal tab switcher mode receive this listener.
     */
    public final void setOnNewTabClickHandler(View.OnClickListener listener) {
        this.bbSiteNormal.newTabClickedListener = listener;
        this.bbSiteNormal.newTabClickedListener = listener;
        this.bbTabSwitcherNormal.newTabClickedListener = listener;
    }

    /**
     * Bookmark and share listeners are given only to the two site modes.
     */
    public final void setBookmarkClickHandler(View.OnClickListener listener) {
        this.bbSiteIncognito.bookmarksClickedListener = listener;
        this.bbSiteNormal.bookmarksClickedListener = listener;
    }

    public final void setOnShareClickHandler(View.OnClickListener listener) {
        this.bbSiteIncognito.shareClickedListener = listener;
        this.bbSiteNormal.shareClickedListener = listener;
    }

    protected final void updateBookmarkButton(boolean isBookmarked, boolean editingAllowed) {
        super.updateBookmarkButton(isBookmarked, editingAllowed);
        // Asks the tap bar to refresh its current mode after the bookmark state changes.
        this.mTapBar.invalidateMode();
    }

    /**
     * Incognito new-tab clicks go to the incognito site, incognito new tab page and incognito tab
     * switcher modes.
     */
    public final void setOnNewTabIncognitoHandler(View.OnClickListener listener) {
        this.bbSiteIncognito.newTabClickedListener = listener;
        this.bbIncognitoNtp.onAddNewTabClicked = listener;
        this.bbTabSwitcherIncognito.newTabClickedListener = listener;
    }

    protected final void onTabContentViewChanged() {
        super.onTabContentViewChanged();
        this.updateBars(false, this.inTabSwitcherMode);
    }

    protected final void onTabOrModelChanged() {
        super.onTabOrModelChanged();
        this.updateTabSwitcherButtons();
        // A tab or model change refreshes the model buttons and forces the tap bar to show.
        this.updateBars(true, this.inTabSwitcherMode);
    }

    protected final void onTabSwitcherTransitionFinished() {
        super.onTabSwitcherTransitionFinished();
        // Sets canSwitchTabSwitcher on all six modes once the tab switcher transition has
        // finished.
        this.bbIncognitoNtp.canSwitchTabSwitcher = true;
        this.bbNormalNtp.canSwitchTabSwitcher = true;
        this.bbSiteIncognito.canSwitchTabSwitcher = true;
        this.bbSiteNormal.canSwitchTabSwitcher = true;
        this.bbTabSwitcherIncognito.canSwitchTabSwitcher = true;
        this.bbTabSwitcherNormal.canSwitchTabSwitcher = true;
    }

    protected final void updateLocationBarBackgroundBounds$55e63891(Rect bounds, int visualState) {
        // The base bounds are always computed as for NEW_TAB_NORMAL. Other states are then
        // narrowed on each side by the side padding plus the background padding; for example, side
        // padding 16 and left padding 4 move the left edge in by 20.
        super.updateLocationBarBackgroundBounds$55e63891(bounds, ToolbarPhone.VisualState.NEW_TAB_NORMAL$7d60c573);
        if (visualState != ToolbarPhone.VisualState.NEW_TAB_NORMAL$7d60c573) {
            bounds.left += this.locationBarSidesPadding + this.mLocationBarBackgroundPadding.left;
            bounds.right -= this.locationBarSidesPadding + this.mLocationBarBackgroundPadding.right;
        }

    }

    protected final void updateUrlExpansionAnimation() {
        super.updateUrlExpansionAnimation();
        Rect backgroundPadding = this.mLocationBarBackgroundPadding;
        if (this.mVisualState$7d60c573 != ToolbarPhone.VisualState.NEW_TAB_NORMAL$7d60c573) {
            // Outside NEW_TAB_NORMAL, the left padding grows from p to 4p and the right from p to
            // 8p as expansion goes from 0 to 1. With left padding 10 and expansion 0.5, the left
            // padding is 10 + 0.5 × 30 = 25.
            this.mLocationBar.setPadding((int)((float)backgroundPadding.left + this.mUrlExpansionPercent * ((float)backgroundPadding.left * 4.0F - (float)backgroundPadding.left)), this.mLocationBar.getPaddingTop(), (int)((float)backgroundPadding.right + this.mUrlExpansionPercent * ((float)backgroundPadding.right * 8.0F - (float)backgroundPadding.right)), this.mLocationBar.getPaddingBottom());
        }

    }

    public final void setTextureCaptureMode(boolean textureCaptureMode) {
        // The argument is ignored; the base class always gets false.
        super.setTextureCaptureMode(false);
    }

    public final void setOnModelSwitchClickHandler(View.OnClickListener switchClickHandler) {
        // Does not call the base method; only ModelSwitchForwarder reads this handler.
        this.mModelSwitchListener = switchClickHandler;
    }

    private void updateTabSwitcherButtons() {
        // Outside the tab switcher the buttons keep their last state; inside it exactly one is
        // activated, matching the data provider's incognito flag.
        if (inTabSwitcherMode) {
            if (mToolbarDataProvider.isIncognito()) {
                tabSwitcherIncognito.setActivated(true);
                tabSwitcherNormal.setActivated(false);
            } else {
                tabSwitcherIncognito.setActivated(false);
                tabSwitcherNormal.setActivated(true);
            }
        }
    }

    protected final void updateTabCountNormal(int tabCount) {
        super.updateTabCountNormal(tabCount);
        // The count text mirrors the number passed to the base class.
        this.tabSwitcherNormalCount.setText(String.valueOf(tabCount));
    }

    protected final void updateTabCountIncognito(int tabCount) {
        super.updateTabCountIncognito(tabCount);
        this.tabSwitcherIncognitoCount.setText(String.valueOf(tabCount));
    }

    public final void updateButtonVisibility() {
        super.updateButtonVisibility();
        // Runs after the base update, so the new tab button stays hidden whatever the base
        // decided.
        this.mNewTabButton.setVisibility(View.GONE);
    }

    /**
     * Follows the same branches as updateBars and reports one of the screen names tab_switcher,
     * site or ntp; states not listed report nothing.
     */
    public final void sendScreenView() {
        int visualStateCopy = this.mVisualState$7d60c573;
        if (visualStateCopy == ToolbarPhone.VisualState.TAB_SWITCHER_NORMAL$7d60c573) {
            if (this.inTabSwitcherMode) {
                GoogleExternalAnalytics.getInstance().screenView("tab_switcher");
            } else if (!this.isNTPVisible()) {
                GoogleExternalAnalytics.getInstance().screenView("site");
            } else {
                GoogleExternalAnalytics.getInstance().screenView("ntp");
            }
        } else if (visualStateCopy == ToolbarPhone.VisualState.TAB_SWITCHER_INCOGNITO$7d60c573) {
            if (this.inTabSwitcherMode) {
                GoogleExternalAnalytics.getInstance().screenView("tab_switcher");
            } else if (!this.isIncognitoNTP()) {
                GoogleExternalAnalytics.getInstance().screenView("site");
            } else {
                GoogleExternalAnalytics.getInstance().screenView("ntp");
            }
        } else if (visualStateCopy == ToolbarPhone.VisualState.BRAND_COLOR$7d60c573 || visualStateCopy == ToolbarPhone.VisualState.NORMAL$7d60c573) {
            GoogleExternalAnalytics.getInstance().screenView("site");
        } else if (visualStateCopy == ToolbarPhone.VisualState.INCOGNITO$7d60c573) {
            if (!this.isIncognitoNTP()) {
                GoogleExternalAnalytics.getInstance().screenView("site");
            } else {
                GoogleExternalAnalytics.getInstance().screenView("ntp");
            }
        } else if (visualStateCopy == ToolbarPhone.VisualState.NEW_TAB_NORMAL$7d60c573) {
            GoogleExternalAnalytics.getInstance().screenView("ntp");
        }

    }

    protected final int getToolbarColorForVisualState$7da590b5(int visualState) {
        // The new tab page toolbar is transparent, incognito uses the theme's incognito secondary
        // color, and other states use the base color.
        return visualState == ToolbarPhone.VisualState.NEW_TAB_NORMAL$7d60c573?Color.TRANSPARENT:(visualState == ToolbarPhone.VisualState.INCOGNITO$7d60c573? ThemeController.getIncognitoSecondaryColor(this.getContext()):super.getToolbarColorForVisualState$7da590b5(visualState));
    }

    protected final void onHomeButtonUpdate(boolean homeButtonEnabled) {
        // Always passes false, whatever the caller gives.
        super.onHomeButtonUpdate(false);
    }

    /**
     * Static, so it works from any context. The bordered drawable needs a ChromeActivity with
     * initialized tab models whose active tab is a native, non-incognito page and whose selected
     * background id is in BACKGROUND_IDS_TO_USE_BORDERED_LOCATION_BAR. Any other case, including
     * no tab or no background, gives the plain drawable.
     */
    public static int getLocationBarBackgroundRes(Context context) {
        if (!(context instanceof ChromeActivity)) {
            return R.drawable.mailru_locationbar_background;
        } else {
            ChromeActivity chromeActivity = (ChromeActivity)context;
            if (!chromeActivity.mTabModelsInitialized) {
                return R.drawable.mailru_locationbar_background;
            } else {
                Tab activityTab = chromeActivity.getActivityTab();
                if (activityTab != null && activityTab.isNativePage() && !activityTab.mIncognito) {
                    Background background = chromeActivity.mailRuChromeActivityDelegate.backgroundsModel.getSelectedBackground();
                    if (background != null) {
                        String[] borderedIds = BACKGROUND_IDS_TO_USE_BORDERED_LOCATION_BAR;
                        int count = borderedIds.length;

                        for(int index = 0; index < count; ++index) {
                            String id = borderedIds[index];
                            if (id.equals(background.id)) {
                                return R.drawable.mailru_locationbar_background_bordered;
                            }
                        }
                    }
                }

                return R.drawable.mailru_locationbar_background;
            }
        }
    }

    public static int calculateHalfNtpToolbarFocusedAndUnfocusedHeightDifference(Resources resource) {
        // Integer division rounds toward zero: heights 48 and 40 give 4, heights 48 and 41 give 3,
        // and a larger second height gives a negative value.
        return (resource.getDimensionPixelSize(R.dimen.ntp_search_box_height) - resource.getDimensionPixelSize(R.dimen.mailru_ntp_search_box_height)) / 2;
    }
}
