package org.chromium.chrome.browser.widget.bottom_bar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.appmenu.AppMenuButtonHelper;
import org.chromium.chrome.browser.appmenu.AppMenuHandler;
import org.chromium.chrome.browser.util.ArraysCollectionsUtil;
import org.chromium.chrome.browser.util.GenerationUtils;
import org.chromium.chrome.browser.util.ThemeController;
import org.chromium.chrome.browser.util.animations.CommonAnimations;
import org.chromium.chrome.browser.widget.TintedDrawable;
import org.chromium.chrome.browser.widget.ViewResourceFrameLayout;
import org.chromium.ui.UiUtils;
import org.chromium.ui.interpolators.BakedBezierInterpolator;

/********************************************************************************************************************
 * An Android layout, that stands and works over toolbar and looks like it.                                         *
 * It has two main fields: {@link #mode} and {@link #mBindHolder}. First one defines icons and their behaviour,     *
 * second defines which layout should we use for.                                                                   *
 *                                                                                                                  *
 * TapBar has a buttonsContainer, that contains {@link #menuBtn} for menu button.                                    *
 *                                                                                                                  *
 * Available modes include {@link TapBarEmpty}, {@link TapBarCustomTab}, {@link TapBarIncognitoNtp}                 *
 * and {@link TapBarNormalNtp}.                                                                                     *
 ********************************************************************************************************************/
public class TapBar extends ViewResourceFrameLayout {

    /**
     * Set in setBindHolder and never cleared; unbound on detach and bound again on attach.
     */
    private BindHolder mBindHolder;
    private View border;
    /**
     * Holds one of the AnimationStatus constants. It starts at 0, which is none of them, until the
     * first show or hide runs.
     */
    private int mAnimationStatus;
    private ValueAnimator mRunningAnimator;
    private final ShowHideAnimationListener mShowHideAnimationListener =
            new ShowHideAnimationListener();

    /**
     * Used to defining statuses for show/hide animations
     */
    private static final class AnimationStatus {
        /**
         * Only a holder for the int constants, so it is never instantiated.
         */
        private AnimationStatus() {
        }

        public static final int IDLE = 1;
        public static final int ANIMATING_SHOW = 2;
        public static final int ANIMATING_HIDE = 3;
    }

    /**
     * Current mode, defines icons and behaviour of the buttons.
     * This field should NOT set directly, use {@link #setMode(ButtonsMode)}
     */
    public ButtonsMode mode = null;

    // Last of the 5 buttons, always shows the menu icon
    public ImageView menuBtn;

    // array with visibility for each of 4 tapbar's buttons
    // 0 is 1st button, 1 is 2nd, 2 3rd and 3 is 4th btn.(and 4th is menubtn that is not here
    // as never hidden so always visible
    boolean[] currentVisibles = new boolean[4];

    /**
     * Cleared by TapBarAnimationListener when its animation ends.
     */
    public boolean hasPendingInvalidation = false;
    LinearLayout buttonsContainer;
    public AnimatorSet setModeAnimatorSet;
    private boolean isKeyboardShowing = false;

    public TapBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        MarginLayoutParams marginLayoutParams = new MarginLayoutParams(
                LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.bottom_bar_height)
        );
        setLayoutParams(marginLayoutParams);
        buttonsContainer = new LinearLayout(getContext());
        FrameLayout.LayoutParams buttonsContainerLayoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );

        buttonsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // A weight sum of 5 with a weight of 1 per child gives each of the five buttons an equal
        // fifth of the width.
        buttonsContainer.setWeightSum(5f);
        buttonsContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.tapbar_background_color_light));
        addView(buttonsContainer, buttonsContainerLayoutParams);

        // init of 5 buttons
        for (int i = 0; i < 5; i++) {
            ImageView btn = new ImageView(getContext());
            LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            );
            btnLayoutParams.weight = 1f;
            btn.setLayoutParams(btnLayoutParams);
            btn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            buttonsContainer.addView(btn);
            // The fifth child is always the menu button. setMode only rebinds children 0 to 3, so
            // this icon stays fixed.
            if (i == 4) {
                menuBtn = btn;
                menuBtn.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.tapbar_menu_btn));
            }
        }

        // init border with exact height
        border = new FrameLayout(getContext());
        FrameLayout.LayoutParams borderLayoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.bottom_bar_border_height)
        );
        // Added after buttonsContainer, so the border is drawn on top of the top edge of the
        // buttons.
        addView(border, borderLayoutParams);
    }

    /**
     * Shows tapbar with animation specified
     */
    public final void show() {
        // While the keyboard is up, the bar stays hidden. checkKeyboard calls show again once the
        // keyboard is gone.
        if (!isKeyboardShowing) {
            // Cancelling first means the cancel listener resets the status to IDLE before the new
            // status is set.
            if (mRunningAnimator != null) {
                mRunningAnimator.cancel();
            }

            // Visibility means translationY is exactly 0. A bar stopped mid-hide counts as hidden
            // and slides back from its current fraction of the height.
            if (!isVisible()) {
                mAnimationStatus = AnimationStatus.ANIMATING_SHOW;

                // Goes from 1 to 0: translation moves from one full height below to 0, so the bar
                // slides up into view.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0);
                valueAnimator.setDuration(200);
                valueAnimator.setInterpolator(BakedBezierInterpolator.FADE_IN_CURVE);
                valueAnimator.addListener(mShowHideAnimationListener);
                valueAnimator.addUpdateListener(mShowHideAnimationListener);
                mRunningAnimator = valueAnimator;

                valueAnimator.start();
            }
        }
    }

    /**
     * Hides tapbar with animation specified
     */
    public final void hide() {
        final boolean wasShowing = mAnimationStatus == AnimationStatus.ANIMATING_SHOW;
        if (mRunningAnimator != null) {
            mRunningAnimator.cancel();
        }

        if (isVisible() || wasShowing) {
            mAnimationStatus = AnimationStatus.ANIMATING_HIDE;

            // Goes from the current fraction (0 when fully shown) to 1: translation moves to the
            // full view height, pushing the bar out below.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(
                    isVisible() ? 0 : getTranslationY() / getHeight(), 1);
            valueAnimator.setDuration(200);
            valueAnimator.setInterpolator(BakedBezierInterpolator.FADE_IN_CURVE);
            valueAnimator.addListener(mShowHideAnimationListener);
            valueAnimator.addUpdateListener(mShowHideAnimationListener);
            mRunningAnimator = valueAnimator;

            valueAnimator.start();
        }

    }


    /**
     * Checks is tapbar visible or not
     *
     * @return is visible
     */
    private boolean isVisible() {
        // Exact float comparison. Any partial translation, even a tiny one, counts as not visible.
        return getTranslationY() == 0;
    }

    /**
     * Sets ButtonsMode to tapbar.
     *
     * @param newMode mode to set
     */
    public final void setMode(ButtonsMode newMode) {
        // Reference equality. Passing the same instance again keeps the buttons and any running
        // animation untouched.
        if (mode == newMode) {
            return;
        }

        if (setModeAnimatorSet != null) {
            setModeAnimatorSet.cancel();
        }

        Context context = getContext();
        // The old menu is captured before mode is replaced, so resetButton can be given the
        // previous items.
        final Menu oldMenu = mode == null ? null : mode.menu;

        // The menu is inflated lazily and cached on the mode, so reusing a mode does not inflate
        // it again.
        if (newMode.menu == null) {
            newMode.menu = new MenuBuilder(context);
            if (newMode.menuResId != 0) {
                (new MenuInflater(context))
                        .inflate(newMode.menuResId, newMode.menu);
            }
        }
        Menu newMenu = (newMode.menu);
        // Only four slots are available for menu items, because the fifth is reserved for menuBtn.
        if (newMenu.size() > 4) {
            throw new IllegalArgumentException("Menu has too much items. Check constants");
        }

        boolean[] newVisibles = new boolean[4];

        // if is even and not empty
        final boolean align = newMenu.size() > 0 && newMenu.size() % 2 == 0;
        if (align) {
            int visibleCount = 0;
            for (int i = 0; i < 4; i++) {
                newVisibles[i] = i % 2 == 0;
                visibleCount += newVisibles[i] ? 1 : 0;
            }
            if (visibleCount != newMenu.size()) {
                for (int i = 1; i <= newMenu.size() - visibleCount + 1; i += 2) {
                    newVisibles[i] = true;
                }
            }
        } else {
            for (int i = 0; i < 4; i++) {
                newVisibles[i] = i < newMenu.size();
            }
        }

        /*
         * Animators to play together
         */
        ArrayList<Animator> animatorArrayList = new ArrayList<>(5);

        /*
         * If newMode.color != oldMode.color
         */

        if ((mode == null) || mode.themeColor != newMode.themeColor) {
            // color animation
            CommonAnimations.changeDrawable(
                    buttonsContainer,
                    new ColorDrawable(newMode.themeColor),
                    animatorArrayList
            );
            // border color
            border.setBackgroundColor(
                    (GenerationUtils.isDark(newMode.themeColor))
                            ? ThemeController.getDividersDarkerColor(getContext())
                            : ThemeController.getThemedColor(getContext(),
                            R.styleable.MailRuTheme_dividers_secondary_color,
                            0
                    )
            );

            // menu icon color
            Drawable menuBtnDrawable = menuBtn.getDrawable();
            if (menuBtnDrawable != null) {
                menuBtnDrawable.setColorFilter(
                        newMode.getIconColor(getContext()),
                        PorterDuff.Mode.SRC_IN
                );
            }
        }


        for (
                int i = 0, menuItemIndex = 0;
                i < (4);
                i++
                ) {

            final ImageView btn = (ImageView) buttonsContainer.getChildAt(i);
            btn.setOnClickListener(buttonClickListener);

            // When a slot keeps its visibility, it is rebound only if needed: the icon animates
            // only when the item id at that slot differs from the button's current tag.
            if (newVisibles[i] == currentVisibles[i]) {
                if (newVisibles[i]) {

                    // If the slot was already visible, currentVisibles was set by an earlier call,
                    // so mode is non-null here.
                    mode.resetButton(safeGetItem(oldMenu, menuItemIndex), btn);
                    final MenuItem menuItem = safeGetItem(newMenu, menuItemIndex);
                    // find diff
                    final MenuItem currentItem = safeGetItem(newMenu, menuItemIndex);
                    final MenuItem tag = (MenuItem) btn.getTag();
                    final boolean needAnimation = tag == null ||
                            currentItem == null ||
                            tag.getItemId() != currentItem.getItemId();
                    ArraysCollectionsUtil.addItemIfPossible(
                            animatorArrayList,
                            newMode.bindButton(
                                    menuItem,
                                    btn,
                                    needAnimation
                            )
                    );
                    // menuItemIndex advances only on visible slots, so the menu items map in order
                    // onto the visible buttons.
                    menuItemIndex++;
                }
            } else {
                final Animator animator;
                if (newVisibles[i]) {
                    animator = newMode.bindButton(safeGetItem(newMenu, menuItemIndex), btn, true);
                    menuItemIndex++;
                } else {
                    // A button that is being hidden is rebound to null, which clears its id, tag
                    // and icon.
                    mode.resetButton(safeGetItem(oldMenu, menuItemIndex), btn);
                    animator = newMode.bindButton(null, btn, true);
                }
                ArraysCollectionsUtil.addItemIfPossible(animatorArrayList, animator);
            }
        }

        // This must be updated before mode changes so the next call compares against the layout
        // just applied.
        currentVisibles = (newVisibles);

        this.mode = newMode;

        setModeAnimatorSet = new AnimatorSet();
        setModeAnimatorSet.playTogether(animatorArrayList);
        // The duration applies to every child animator, overriding any duration they had set.
        setModeAnimatorSet.setDuration(200);
        setModeAnimatorSet.start();
    }

    /**
     * Binds the shown buttons again to the current mode, e.g. the bookmark star after the page's
     * bookmark changed. While a mode change animates, this waits for its end.
     */
    public final void invalidateMode() {
        if (mode == null || hasPendingInvalidation) {
            return;
        }
        hasPendingInvalidation = true;
        TapBarAnimationListener listener = new TapBarAnimationListener(this);
        if (setModeAnimatorSet.isRunning()) {
            setModeAnimatorSet.addListener(listener);
        } else {
            listener.onAnimationEnd(setModeAnimatorSet);
        }
    }

    /**
     * Returns null for a null menu or an out-of-range index, so callers can pass a slot index
     * without checking bounds.
     */
    private static MenuItem safeGetItem(Menu menu, int index) {
        if (menu == null || index < 0 || index >= menu.size()) {
            return null;
        } else {
            return menu.getItem(index);
        }
    }

    /**
     * Sets bindHolder. Unbind previous bindHolder if it's already set and bind a new one.
     *
     * @param newBindHolder BindHolder to set
     */
    public final void setBindHolder(BindHolder newBindHolder) {
        // newBindHolder must not be null; it is bound immediately, even while the view is
        // detached.
        if (mBindHolder != null) {
            mBindHolder.unbind();
        }
        mBindHolder = newBindHolder;
        mBindHolder.bind();
    }

    @Override
    public void setTranslationY(float translationY) {
        // While the keyboard is shown only the hide animation may move the bar
        if (isKeyboardShowing && mAnimationStatus != AnimationStatus.ANIMATING_HIDE) {
            return;
        }

        // Listeners are notified before the translation is applied. With onAnimationUpdate, they
        // hear each animation frame twice.
        final Iterator<OnVisibilityChangingListener> listeners = visibilityListeners.iterator();
        while (listeners.hasNext()) {
            listeners.next().onVisibilityChanging(translationY);
        }
        super.setTranslationY(translationY);
    }

    public final List<OnVisibilityChangingListener> visibilityListeners = new ArrayList<>(1);

    @Override
    protected void onDetachedFromWindow() {
        if (mBindHolder != null)
            mBindHolder.unbind();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mBindHolder != null)
            mBindHolder.bind();
    }

    /**
     * Hides the tapbar when the keyboard appears and shows it again when the keyboard is gone.
     *
     * @return whether the keyboard visibility changed
     */
    private boolean checkKeyboard() {
        // This runs only when the layout changes, which is when the window is resized for the
        // keyboard.
        boolean keyboardShowing = UiUtils.isKeyboardShowing(getContext(), this);
        if (isKeyboardShowing != keyboardShowing) {
            isKeyboardShowing = keyboardShowing;
            if (mBindHolder != null) {
                mBindHolder.onKeyboardVisibilityChanged(isKeyboardShowing);
            }

            if (isKeyboardShowing) {
                hide();
            } else {
                show();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            checkKeyboard();
        }
    }

    /**
     * Just encapsulation of clicks on buttons.
     * Goes to {@link ButtonsMode#onButtonClicked(MenuItem, View)} first; if the mode doesn't handle
     * the click, the menu item itself is invoked
     */
    private final OnClickListener buttonClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Clicks before any mode is set, or on buttons with no item in their tag, are ignored.
            if (mode == null) {
                return;
            }

            final MenuItem menuItem = (MenuItem) v.getTag();
            if (menuItem == null) {
                return;
            }

            // The menu item is invoked only when the mode returns false.
            if (!mode.onButtonClicked(menuItem, v) && menuItem instanceof MenuItemImpl) {
                ((MenuItemImpl) menuItem).invoke();
            }
        }
    };

    /**
     * You could use an {@link MenuItem#setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener)}, if you
     * want to define click-behavior.
     */
    public static abstract class ButtonsMode {
        /**
         * menuResId 0 means the mode adds no items from a resource; the menu is then left empty
         * until filled.
         */
        int menuResId, // menu resource id
        themeColor; // theme color
        Menu menu;

        ButtonsMode(int menuResId, int themeColor) {
            this.menuResId = menuResId;
            this.themeColor = themeColor;
        }

        ButtonsMode(Menu menu, int themeColor) {
            this.menu = menu;
            this.themeColor = themeColor;
        }

        /**
         * Binds a MenuItem to a button: sets id, content description, tag and icon.
         * If shouldAnimate is set, the old icon fades out and the new one fades in.
         *
         * @param menuItem      You could get data about title and icon resources
         * @param button        Button to rebind
         * @param shouldAnimate whether the icon change should be animated
         * @return Animator to play in set, or null if nothing is animated
         */
        Animator bindButton(MenuItem menuItem, ImageView button, boolean shouldAnimate) {
            int iconColor = getIconColor(button.getContext());
            // The view id follows the bound item, so a button can be found by its menu item id.
            // Unbound buttons get a shared placeholder id.
            button.setId(menuItem == null ? R.id.tap_bar_btn_id_unset : menuItem.getItemId());
            button.setContentDescription(menuItem == null ? "" : menuItem.getTitle());
            button.setTag(menuItem);

            final Drawable itemIconDrawable = getItemIconDrawable(button.getContext(), menuItem, iconColor);
            AnimatorSet animatorSet = null;
            if (shouldAnimate) {
                Drawable oldIcon = button.getDrawable();
                animatorSet = new AnimatorSet();
                ValueAnimator out = ValueAnimator.ofFloat(1, 0);
                out.addUpdateListener(new CommonAnimations.ApplyAlphaOnAnimationUpdateListener(oldIcon));
                out.setInterpolator(BakedBezierInterpolator.FADE_OUT_CURVE);
                ValueAnimator in = ValueAnimator.ofFloat(0, 1);
                in.addListener(
                        new CommonAnimations
                                .DrawableAnimationListener(itemIconDrawable, button)
                );
                in.addUpdateListener(new CommonAnimations
                        .ApplyAlphaOnAnimationUpdateListener(itemIconDrawable));
                in.setInterpolator(BakedBezierInterpolator.FADE_IN_CURVE);
                // The old icon fades out fully before the new one fades in. Each half gets the
                // duration set by setMode's AnimatorSet.
                animatorSet.playSequentially(out, in);
                animatorSet.addListener(new CommonAnimations.DrawableResetAnimatorListener(
                        out,
                        animatorSet,
                        in,
                        oldIcon,
                        button
                ));
            } else {
                if (itemIconDrawable != null) {
                    // Without animation, the alpha is restored in case an earlier fade left the
                    // shared drawable partly transparent.
                    itemIconDrawable.setAlpha(255);
                }
                button.setImageDrawable(itemIconDrawable);
            }

            if (animatorSet != null) {
                animatorSet.setInterpolator(BakedBezierInterpolator.TRANSFORM_CURVE);
            }
            // Returns null when shouldAnimate is false. Callers add it through addItemIfPossible.
            return animatorSet;
        }

        /**
         * By default app uses menuItem's icon to display in toolbar.
         * You could override this method to use drawables anyway you want
         *
         * @param context
         * @param menuItem
         * @param iconColor
         * @return handled icon drawable
         */
        Drawable getItemIconDrawable(Context context, MenuItem menuItem, int iconColor) {
            Drawable menuItemIcon = menuItem == null ? null : menuItem.getIcon();
            if (menuItemIcon != null) {
                // This tints the item's own drawable in place, so every holder of that icon is
                // affected.
                menuItemIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            }
            return menuItemIcon;
        }

        /**
         *
         * @param context
         * @return drawable color by theme
         */
        protected final int getIconColor(Context context) {
            // Dark theme colours get light icons, and light ones get dark icons, for contrast.
            return ContextCompat.getColor(
                    context,
                    (GenerationUtils.isDark(themeColor)
                            ? R.color.tapbar_icons_color_light
                            : R.color.tapbar_icons_color_dark)
            );
        }

        /**
         * Called for a button of the previous mode before it is rebound
         *
         * @param menuItem
         * @param button
         */
        void resetButton(MenuItem menuItem, ImageView button) {
        }

        /**
         * Handles a click on a button.
         *
         * @param menuItem tag of the clicked button
         * @return true if the click was handled
         */
        abstract boolean onButtonClicked(MenuItem menuItem, View view);
    }

    public static abstract class ButtonsModeWithTabSwitcher extends ButtonsMode {
        public boolean canSwitchTabSwitcher = true;
        public View.OnClickListener onTabSwitcherClicked;
        private static final int TAB_SWITCHER_ITEM_ID = R.id.bottom_bar_tabswitcher;
        private Drawable toTabSwitcherDrawable;
        private Drawable closetabSwitcherDrawable;

        ButtonsModeWithTabSwitcher(int menuResId, int themeColor) {
            super(menuResId, themeColor);
        }

        /**
         * @return whether the tab switcher is currently shown
         */
        protected boolean isInTabSwitcher() {
            return false;
        }

        @Override
        boolean onButtonClicked(MenuItem menuItem, View view) {
            // The tab switcher item is always treated as handled, even if the switch is blocked,
            // so its MenuItem is never invoked.
            if (menuItem.getItemId() == TAB_SWITCHER_ITEM_ID) {
                if (canSwitchTabSwitcher && onTabSwitcherClicked != null) {
                    // This blocks repeated clicks until the owner sets canSwitchTabSwitcher back
                    // to true.
                    canSwitchTabSwitcher = false;
                    onTabSwitcherClicked.onClick(view);
                }
                return true;
            }
            return false;
        }

        @Override
        Drawable getItemIconDrawable(Context context, MenuItem menuItem, int iconColor) {
            if (menuItem != null && menuItem.getItemId() == TAB_SWITCHER_ITEM_ID) {
                if (isInTabSwitcher()) {
                    if (closetabSwitcherDrawable != null) {
                        if (closetabSwitcherDrawable instanceof TintedDrawable) {
                            ((TintedDrawable) closetabSwitcherDrawable)
                                    .setTint(
                                            new ColorStateList(
                                                    new int[][]{new int[]{}},
                                                    new int[]{iconColor}
                                            )
                                    );
                        } else {
                            closetabSwitcherDrawable
                                    .setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
                        }
                    }
                    // May return null if initWithDrawables has not been called; the button then
                    // shows no icon.
                    return closetabSwitcherDrawable;
                } else {
                    if (toTabSwitcherDrawable != null) {
                        if (toTabSwitcherDrawable instanceof TintedDrawable) {
                            ((TintedDrawable) toTabSwitcherDrawable)
                                    .setTint(
                                            new ColorStateList(
                                                    new int[][]{new int[]{}},
                                                    new int[]{iconColor}
                                            )
                                    );
                        } else {
                            toTabSwitcherDrawable
                                    .setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
                        }
                    }
                    return toTabSwitcherDrawable;
                }
            } else {
                return super.getItemIconDrawable(context, menuItem, iconColor);
            }
        }

        public final ButtonsModeWithTabSwitcher initWithDrawables(Drawable toTabSwitcherDrawable,
                                                                  Drawable closetabSwitcherDrawable) {
            this.toTabSwitcherDrawable = toTabSwitcherDrawable;
            this.closetabSwitcherDrawable = closetabSwitcherDrawable;
            return this;
        }

        @Override
        void resetButton(MenuItem menuItem, ImageView button) {
            super.resetButton(menuItem, button);
            if (menuItem != null && menuItem.getItemId() == TAB_SWITCHER_ITEM_ID) {
                // Clears the selected state set on the switcher button so the next mode does not
                // inherit it.
                button.setSelected(false);
            }
        }
    }

    /**
     * Listener for changing TapBar's height. You could use this listener to animate
     * {@link View#setTranslationY(float)} of anchor views
     */
    public interface OnVisibilityChangingListener {
        void onVisibilityChanging(float newTranslationY);
    }

    public final void initMenuButtonProcessing(final View.OnTouchListener listener) {
        menuBtn.setOnTouchListener(listener);
    }

    public final void initMenuButtonProcessing(final AppMenuHandler handler) {

        View.OnTouchListener listener = new View.OnTouchListener() {
            private final AppMenuButtonHelper helper = new AppMenuButtonHelper(handler);

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The view argument is passed as null, so the helper works only from the event.
                return helper.onTouch(null, event);
            }
        };
        initMenuButtonProcessing(listener);
    }

    private final class ShowHideAnimationListener implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

        @Override
        public final void onAnimationRepeat(Animator animator) {
            reLayout();
        }

        private void reLayout() {
            // The class checks are exact, so subclasses of these modes still request layout.
            if (mode != null
                    && (mode.getClass() == TapBarIncognitoNtp.class ||
                    mode.getClass() == TapBarNormalNtp.class)) {
                // do not request layout
            } else {
                requestLayout();
            }
        }

        @Override
        public final void onAnimationCancel(Animator animator) {
            reLayout();
            mAnimationStatus = AnimationStatus.IDLE;
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            reLayout();
            mAnimationStatus = AnimationStatus.IDLE;
        }

        @Override
        public final void onAnimationStart(Animator animator) {
            reLayout();
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            final float executedAmount = (Float) (valueAnimator.getAnimatedValue());
            // With the animated value 0.5 and a height of 120 px, the translation is 60 px, so the
            // bar is half hidden.
            setTranslationY(executedAmount * getHeight());
            reLayout();
            for (OnVisibilityChangingListener l : visibilityListeners) {
                l.onVisibilityChanging(getTranslationY());
            }
        }

    }
}
