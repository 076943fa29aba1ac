/*
 * Provides a floating bar of three image buttons, a main button between two sub buttons, that
 * slides off screen and back when the keyboard opens, fullscreen starts, a background selector
 * appears or the user flings. A nested AnimationsController, chosen by orientation, builds the
 * show and hide animators and places the sub buttons. In portrait the whole view slides down by
 * its height and the sub buttons spread sideways; in landscape it slides left by its width and the
 * sub buttons stack upward. Each layout pass calls updateState, which posts delayed show, hide and
 * orientation-switch runnables, while setMode swaps icons and backgrounds per screen. The
 * visibility flags and sub-button flags are shared state written by both the outer class and the
 * controllers.
 */
package org.chromium.chrome.browser.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.ntp.background.BackgroundSelectorView;
import org.chromium.chrome.browser.util.Log;
import org.chromium.chrome.browser.util.ObserverableProperty;
import org.chromium.chrome.browser.util.animations.CommonAnimations;
import org.chromium.ui.UiUtils;
import org.chromium.ui.interpolators.BakedBezierInterpolator;

public class FabButtons extends FrameLayout implements BackgroundSelectorView.OnShowHideListener {
    public ImageButton mainButton;
    public ButtonController mainButtonController;
    public ButtonController leftButtonController;
    public ButtonController rightButtonController;
    /**
     * Main icon for modes whose main resource is Integer.MAX_VALUE; when it is null, setMode
     * clears the main image for those modes.
     */
    public Drawable tabSwitcherDrawable;
    AnimationsController animationsController;
    /**
     * Half of fullAnimDuration in milliseconds, used for the main button's scale and its slide
     * during orientation switches.
     */
    int halfAnimDuration;
    /**
     * Target visibility, not the current animated position: it flips as soon as a show or hide
     * starts, so show and hideInternal ignore repeat calls while an animation runs.
     */
    boolean isVisible;
    public GestureDetectorCompat gestureDetectorCompat;
    ImageButton leftButton;
    ImageButton rightButton;
    /**
     * Downward fling speed, in pixels per second, that onFling must exceed to show the bar;
     * computed once in init from the screen density.
     */
    float showFlingVelocityBorder;
    /**
     * Built by the current animationsController and rebuilt by initAnimators after each
     * orientation switch, so they always move the axis of the active controller.
     */
    private ValueAnimator hideAnimator;
    private ValueAnimator showAnimator;
    private int fullAnimDuration;
    /**
     * Made visible by the portrait controller and hidden by the landscape one in updateFabsState.
     */
    private FrameLayout fabWave;
    /**
     * Posted with a delay by updateState and removed before every direct show or hide, so only the
     * latest scheduled change runs.
     */
    private final Runnable showRunnable = new Runnable() {
        @Override
        public final void run() {
            FabButtons.this.show();
        }
    };
    /**
     * Always hides with now set to true; posted by updateState when the keyboard opens and by
     * onFling on an upward fling.
     */
    final Runnable hideRunnable = new Runnable() {
        @Override
        public final void run() {
            FabButtons.this.hideInternal(true);
        }
    };
    /**
     * Compares the configuration orientation with the one last handled and acts only when they
     * differ, building a controller for the new orientation.
     */
    private final Runnable orientationUpdateRunnable = new Runnable() {
        @Override
        public final void run() {
            final int newOrientation = FabButtons.this.getResources().getConfiguration().orientation;
            if (newOrientation != FabButtons.this.orientation) {
                AnimationsController controller;
                if (newOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    controller = new PortraitAnimationsController(FabButtons.this);
                } else {
                    controller = new LandscapeAnimationsController(FabButtons.this);
                }
                // Both animators belong to the old controller and move the old axis, so they are
                // stopped before animateSwitch resets translations; animateSwitch runs on the old
                // controller, then the new one is stored and fresh animators are built for it.
                FabButtons.this.hideAnimator.cancel();
                FabButtons.this.showAnimator.cancel();
                FabButtons.this.animationsController.animateSwitch(controller);
                FabButtons.this.animationsController = controller;
                FabButtons.this.orientation = newOrientation;
                FabButtons.this.initAnimators();
            }
        }
    };
    /**
     * Last measured view width, published on every forced layout; the landscape controller
     * observes it to recompute the main button offset.
     */
    private ObserverableProperty<Integer> width;
    /**
     * Null until the first setMode call; every comparison against a Mode constant in this class
     * treats null as a non-NTP mode.
     */
    public Mode mode = null;
    /**
     * Attached to every show and hide animator; requests a layout at start, end and cancel, except
     * in the three new tab page modes.
     */
    private final Animator.AnimatorListener forceLayoutListener = new AnimatorListenerAdapter() {
        @Override
        public final void onAnimationCancel(final Animator animation) {
            super.onAnimationCancel(animation);
            if (FabButtons.this.mode != Mode.INCOGNITO_NTP && FabButtons.this.mode != Mode.NORMAL_NTP && FabButtons.this.mode != Mode.NORMAL_NTP_ON_TOP) {
                FabButtons.this.requestLayout();
            }
        }

        @Override
        public final void onAnimationEnd(final Animator animation) {
            super.onAnimationEnd(animation);
            if (FabButtons.this.mode != Mode.INCOGNITO_NTP && FabButtons.this.mode != Mode.NORMAL_NTP && FabButtons.this.mode != Mode.NORMAL_NTP_ON_TOP) {
                FabButtons.this.requestLayout();
            }
        }

        @Override
        public final void onAnimationStart(final Animator animation) {
            super.onAnimationStart(animation);
            if (FabButtons.this.mode != Mode.INCOGNITO_NTP && FabButtons.this.mode != Mode.NORMAL_NTP && FabButtons.this.mode != Mode.NORMAL_NTP_ON_TOP) {
                FabButtons.this.requestLayout();
            }
        }
    };
    /**
     * The running background cross-fade from setMode, cancelled before a new one starts so two
     * fades never compete for a button background.
     */
    private AnimatorSet currentAnimators;
    /**
     * Any value above zero blocks mayShowButtons; clearState resets it.
     */
    public int infoBarsCount = 0;
    private boolean isKeyboardShowing = false;
    public boolean isFullscreen = false;
    private boolean isBackgroundSelector = false;
    /**
     * Whether each sub button is in its shown position; written only by the controllers'
     * sub-button visibility methods, which set it before their animation starts.
     */
    private boolean isShowingLeftButton = false;
    private boolean isShowingRightButton = false;
    /**
     * Orientation the current animationsController was built for; starts as portrait to match the
     * controller created in init.
     */
    int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Each constructor creates the width property and then runs init; field initializers such as
     * forceLayoutListener have already run by then, so the animators built in init can attach it.
     */
    public FabButtons(final Context context) {
        super(context);
        this.width = new ObserverableProperty<>();
        this.init();
    }

    public FabButtons(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.width = new ObserverableProperty<>();
        this.init();
    }

    public FabButtons(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.width = new ObserverableProperty<>();
        this.init();
    }

    @TargetApi(21)
    public FabButtons(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.width = new ObserverableProperty<>();
        this.init();
    }

    private void init() {
        // The threshold grows with density: at density 2.0 it is (2.0 + 1.5) / 0.0006 ≈ 5833, and
        // the next line divides it by 1.5 to about 3889 px/s.
        showFlingVelocityBorder = (getResources().getDisplayMetrics().density + 1.5f) / 0.0006f;
        showFlingVelocityBorder = showFlingVelocityBorder / 1.5f;
        fullAnimDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        halfAnimDuration = fullAnimDuration / 2;
        // Always starts with the portrait controller; a landscape start is corrected by
        // orientationUpdateRunnable after the first layout that reports a change.
        animationsController = new PortraitAnimationsController(this);
        inflate(getContext(), R.layout.v_fab_buttons_portrait, this);
        leftButton = (ImageButton) findViewById(R.id.fab_newtab_button);
        leftButtonController = new ButtonController(leftButton);
        mainButton = (ImageButton) findViewById(R.id.fab_switcher_button);
        mainButtonController = new ButtonController(mainButton);
        rightButton = (ImageButton) findViewById(R.id.fab_shara_button);
        rightButtonController = new ButtonController(rightButton);
        fabWave = (FrameLayout) findViewById(R.id.fab_wave);
        // The bar starts marked visible with zero translation, so show does nothing until
        // something has hidden it.
        setVisible(true);
        gestureDetectorCompat = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
                // A positive velocityY is a downward fling on Android: only a fast one shows the
                // bar, while any upward fling schedules a hide after the short animation time. The
                // event is always reported as consumed.
                if (velocityY > FabButtons.this.showFlingVelocityBorder) {
                    FabButtons.this.show();
                } else if (velocityY < 0.0f) {
                    FabButtons.this.postOnAnimationDelayed(FabButtons.this.hideRunnable, FabButtons.this.getResources().getInteger(android.R.integer.config_shortAnimTime));
                }
                return true;
            }
        });
        initAnimators();
    }

    /**
     * Must run after animationsController is set, since the animators capture that controller's
     * axis and listener.
     */
    final void initAnimators() {
        showAnimator = animationsController.createShowAnimator();
        hideAnimator = animationsController.createHideAnimator();
    }

    /**
     * Hides unless already hidden or in the incognito new tab page or either tab switcher mode.
     * The inner test is zero whenever the mode is neither NORMAL_NTP nor NORMAL_NTP_ON_TOP or the
     * controller is not landscape, so with now false the only further case skipped is a normal new
     * tab page in landscape. Pending runnables are removed so that a delayed show cannot undo this
     * hide.
     */
    public final void hideInternal(final boolean now) {
        if (isVisible && mode != Mode.INCOGNITO_NTP && mode != Mode.TAB_SWITCHER_NORMAL && mode != Mode.TAB_SWITCHER_INCOGNITO &&
                (now || (mode != Mode.NORMAL_NTP && mode != Mode.NORMAL_NTP_ON_TOP ||
                        animationsController.getClass() != LandscapeAnimationsController.class ? 0 : 1) == 0)) {
            removeCallbacks(hideRunnable);
            removeCallbacks(showRunnable);
            setVisible(false);
            // Because both are cancelled before start, the hide animator restarts from its first
            // value, 0, so a show cut off midway first snaps to fully shown and then slides out.
            hideAnimator.cancel();
            showAnimator.cancel();
            hideAnimator.start();
        }
    }

    /**
     * Shows only if hidden and mayShowButtons allows it; the show animator runs from 1 to 0, so a
     * hide cut off midway snaps to fully hidden before sliding in.
     */
    public final void show() {
        if (!isVisible && mayShowButtons()) {
            removeCallbacks(hideRunnable);
            removeCallbacks(showRunnable);
            setVisible(true);
            hideAnimator.cancel();
            showAnimator.cancel();
            showAnimator.start();
        }
    }

    /**
     * Only the first call after the flag was cleared hides the bar; only clearState clears the
     * flag, and it does not show the bar itself.
     */
    public final void onFullscreenEntered() {
        if (!isFullscreen) {
            isFullscreen = true;
            hideInternal(true);
        }
    }

    /**
     * Hides when the selector opens; onBackgroundSelectorHidden clears the flag and shows again,
     * still subject to the other blockers in mayShowButtons.
     */
    @Override
    public final void onBackgroundSelectorShown() {
        if (!isBackgroundSelector) {
            isBackgroundSelector = true;
            hideInternal(true);
        }
    }

    @Override
    public final void onBackgroundSelectorHidden() {
        if (isBackgroundSelector) {
            isBackgroundSelector = false;
            show();
        }
    }

    /**
     * Runs on each layout. The keyboard branch runs on a forced update or when keyboard visibility
     * changed: it drops both pending runnables and schedules a hide, or a show if the bar is
     * hidden and nothing blocks it, each after the long animation time. A forced update also
     * reschedules the orientation check and publishes the current width.
     */
    public final void updateState(boolean forceUpdate) {
        int duration = getResources().getInteger(android.R.integer.config_longAnimTime);
        int orientationUpdateDuration = duration;
        boolean currentKeyboardState = UiUtils.isKeyboardShowing(getContext(), this);
        if (forceUpdate || isKeyboardShowing != currentKeyboardState) {
            removeCallbacks(showRunnable);
            removeCallbacks(hideRunnable);
            isKeyboardShowing = currentKeyboardState;
            if (isKeyboardShowing) {
                postOnAnimationDelayed(hideRunnable, duration);
            } else if (!isVisible && mayShowButtons()) {
                postOnAnimationDelayed(showRunnable, duration);
            }
        }
        if (forceUpdate) {
            // Removed first, so a burst of layout changes leaves one pending orientation check,
            // which runs after the last of them.
            removeCallbacks(orientationUpdateRunnable);
            postOnAnimationDelayed(orientationUpdateRunnable, orientationUpdateDuration);
            width.set(getWidth());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateState(changed);
    }

    private void setVisible(boolean visible) {
        Log.d();
        isVisible = visible;
    }

    /**
     * True only with no info bars (a count of zero or less), no fullscreen, no keyboard and no
     * open background selector.
     */
    private boolean mayShowButtons() {
        return (infoBarsCount > 0 ? 1 : 0) == 0 && !isFullscreen && !isKeyboardShowing && !isBackgroundSelector;
    }

    /**
     * Does nothing when newMode equals the current mode; newMode is dereferenced at once, so it
     * must not be null. A positive icon or background resource means that element is used, and -1
     * means none.
     */
    public final void setMode(Mode newMode) {
        int i = 1;
        if (mode != newMode) {
            Drawable leftSubButton = null;
            Drawable rightSubButton = null;
            Drawable leftButtonBackground = null;
            Drawable rightButtonBackground = null;
            Drawable subButtonIcon;
            if (newMode.rightIconRes > 0) {
                subButtonIcon = ContextCompat.getDrawable(getContext(), newMode.rightIconRes);
                // SRC_IN keeps only the icon's alpha shape and fills it with the fixed sub-button
                // colour.
                subButtonIcon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.fab_bg_right_subbutton_icon_color), PorterDuff.Mode.SRC_IN));
                rightSubButton = subButtonIcon;
            }
            if (newMode.leftIconRes > 0) {
                subButtonIcon = ContextCompat.getDrawable(getContext(), newMode.leftIconRes);
                subButtonIcon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.fab_bg_left_subbutton_icon_color), PorterDuff.Mode.SRC_IN));
                leftSubButton = subButtonIcon;
            }
            new StringBuilder("Switching from ").append(mode).append(" to ").append(newMode);
            Log.d();
            // Each sub button slides out or back only when its wanted state differs from its flag;
            // these calls update isShowingLeftButton and isShowingRightButton immediately, so the
            // checks further down see the new state.
            if (leftSubButton != null) {
                if (!isShowingLeftButton) {
                    animationsController.setLeftSubButtonVisibility(true, true, null);
                }
            } else if (isShowingLeftButton) {
                animationsController.setLeftSubButtonVisibility(false, true, null);
            }
            if (rightSubButton != null) {
                if (!isShowingRightButton) {
                    animationsController.setRightSubButtonVisibility(true, true, null);
                }
            } else if (isShowingRightButton) {
                animationsController.setRightSubButtonVisibility(false, true, null);
            }
            // The main icon is touched only on the first call or when its resource changes. A
            // resource of zero or less shrinks the button to scale 0; any positive one, including
            // Integer.MAX_VALUE, scales it to 1.
            if (mode == null || mode.mainIconRes != newMode.mainIconRes) {
                if ((newMode.mainIconRes <= 0 ? 0 : 1) == 0) {
                    i = 0;
                }
                int scale = i;
                // The scale animation is skipped when the button is already at the target scale,
                // so an unchanged scale is not restarted.
                if (mainButton.getScaleX() != scale || mainButton.getScaleY() != scale) {
                    mainButton.animate().cancel();
                    mainButton.animate().setDuration((long) halfAnimDuration).setInterpolator(scale != 0 ? BakedBezierInterpolator.FADE_IN_CURVE : BakedBezierInterpolator.FADE_OUT_CURVE).scaleX((float) scale).scaleY((float) scale).start();
                }
                // A resource of -1 clears the main icon.
                if (newMode.mainIconRes < 0) {
                    mainButton.setImageDrawable(null);
                } else {
                    Drawable currentDrawable;
                    // Integer.MAX_VALUE stands for the tab switcher drawable supplied from outside.
                    if (newMode.mainIconRes == Integer.MAX_VALUE) {
                        currentDrawable = tabSwitcherDrawable;
                    } else {
                        currentDrawable = ContextCompat.getDrawable(getContext(), newMode.mainIconRes);
                    }
                    // With no current drawable the new one is set directly; otherwise it scrolls
                    // in, or the image is cleared when the resolved drawable is null, as
                    // tabSwitcherDrawable can be.
                    if (mainButton.getDrawable() == null) {
                        mainButton.setImageDrawable(currentDrawable);
                    } else if (currentDrawable != null) {
                        CommonAnimations.scrollSrcDrawable(mainButton, currentDrawable).start();
                    } else {
                        mainButton.setImageDrawable(null);
                    }
                }
            }
            if (newMode.leftBtnBg > 0) {
                leftButtonBackground = ContextCompat.getDrawable(getContext(), newMode.leftBtnBg);
            }
            if (newMode.rightBtnBg > 0) {
                rightButtonBackground = ContextCompat.getDrawable(getContext(), newMode.rightBtnBg);
            }
            if (currentAnimators != null) {
                currentAnimators.cancel();
            }
            // If either sub button is now meant to be shown, the new backgrounds cross-fade
            // together over the full duration; otherwise both are set directly, and a null
            // background clears the old one.
            if (isShowingLeftButton || isShowingRightButton) {
                List<Animator> animations = new ArrayList<>();
                if (leftButtonBackground != null) {
                    animations.add(CommonAnimations.crossFadeBackground(leftButton, leftButtonBackground));
                }
                if (rightButtonBackground != null) {
                    animations.add(CommonAnimations.crossFadeBackground(rightButton, rightButtonBackground));
                }
                if (!animations.isEmpty()) {
                    currentAnimators = new AnimatorSet();
                    currentAnimators.playTogether(animations);
                    currentAnimators.setDuration((long) fullAnimDuration);
                    currentAnimators.setInterpolator(BakedBezierInterpolator.FADE_IN_CURVE);
                    currentAnimators.start();
                }
            } else {
                leftButton.setBackground(leftButtonBackground);
                rightButton.setBackground(rightButtonBackground);
            }
            // Uses the visibility flags as just updated, so a button that is sliding out gets its
            // image swapped without animation.
            updateSubButtonImage(leftButtonController, leftSubButton, newMode.leftIconRes, isShowingLeftButton);
            updateSubButtonImage(rightButtonController, rightSubButton, newMode.rightIconRes, isShowingRightButton);
            mode = newMode;
        }
    }

    /**
     * Acts only when the icon resource differs from the last one applied through this controller;
     * iconResId starts at 0, so a first mode with -1 still counts as a change and sets a null
     * image. The new image scrolls in only when the button is showing, already has an image and
     * the new one is not null.
     */
    private static void updateSubButtonImage(ButtonController buttonController, Drawable imageDrawable, int imageResource, boolean isShowing) {
        if (buttonController.iconResId != imageResource) {
            buttonController.iconResId = imageResource;
            if (isShowing && buttonController.imageButton.getDrawable() != null && imageDrawable != null) {
                CommonAnimations.scrollSrcDrawable(buttonController.imageButton, imageDrawable).start();
            } else {
                buttonController.imageButton.setImageDrawable(imageDrawable);
            }
        }
    }

    /**
     * Resets the info bar, background selector and fullscreen blockers, leaving the keyboard flag
     * and the current visibility untouched.
     */
    public final void clearState() {
        infoBarsCount = 0;
        isBackgroundSelector = false;
        isFullscreen = false;
    }

    /**
     * Strategy per orientation: subclasses choose the slide axis for show and hide, the sub-button
     * positions and the layout size, and the base class handles the handover from this controller
     * to another.
     */
    abstract static class AnimationsController {
        /**
         * Pixel gap between buttons, read from a dimension resource by each subclass.
         */
        int subButtonsDistance;
        FabButtons fabButtons;

        AnimationsController(FabButtons fabButtons) {
            this.fabButtons = fabButtons;
        }

        /**
         * The animated value is the fraction of the view size by which the bar is pushed off
         * screen: showing runs from 1 to 0, hiding from 0 to 1.
         */
        final ValueAnimator createShowAnimator() {
            return createAnimator(1.0f, 0.0f);
        }

        final ValueAnimator createHideAnimator() {
            return createAnimator(0.0f, 1.0f);
        }

        /**
         * Called on the outgoing controller with the incoming one. When the bar is visible, both
         * sub buttons slide home; when the left one finishes, they are hidden, snapped to rest and
         * moved to the new offset, and the main button slides there over half the duration before
         * the sub buttons reappear in their saved state. When the bar is hidden, every step jumps
         * instead.
         */
        void animateSwitch(final AnimationsController controller) {
            fabButtons.mainButton.clearAnimation();
            fabButtons.leftButton.clearAnimation();
            fabButtons.rightButton.clearAnimation();
            // Saved before the calls below overwrite the flags, so afterSwitch can restore each
            // sub button's earlier state.
            final boolean leftButtonVisibisity = fabButtons.isShowingLeftButton;
            final boolean rightButtonVisibisity = fabButtons.isShowingRightButton;
            final float newDelta = controller.calculateNewMainBtnPositionDelta();
            if (fabButtons.isVisible) {
                setLeftSubButtonVisibility(false, true, new Runnable() {
                    @Override
                    public final void run() {
                        fabButtons.leftButton.setVisibility(GONE);
                        AnimationsController.this.setLeftSubButtonVisibility(false, false, null);
                        fabButtons.rightButton.setVisibility(GONE);
                        AnimationsController.this.setRightSubButtonVisibility(false, false, null);
                        controller.updateFabsState(newDelta);
                        fabButtons.mainButton.animate().translationX(newDelta).setDuration((long) fabButtons.halfAnimDuration).setInterpolator(BakedBezierInterpolator.TRANSFORM_CURVE).withEndAction(new Runnable() {
                            @Override
                            public final void run() {
                                fabButtons.leftButton.setVisibility(VISIBLE);
                                fabButtons.rightButton.setVisibility(VISIBLE);
                                AnimationsController.this.afterSwitch(controller, true, leftButtonVisibisity, rightButtonVisibisity);
                            }
                        }).start();
                    }
                });
                // Starts right away in parallel with the left slide; only the left one carries the
                // continuation.
                setRightSubButtonVisibility(false, true, null);
                return;
            }
            setLeftSubButtonVisibility(false, false, null);
            setRightSubButtonVisibility(false, false, null);
            // end() on a fresh animator jumps to its final value: the old show animator resets the
            // old axis to 0, then the new controller's hide animator pushes the view fully off on
            // the new axis, so the bar stays hidden.
            createShowAnimator().end();
            fabButtons.mainButton.setTranslationX(newDelta);
            controller.updateFabsState(newDelta);
            controller.createHideAnimator().end();
            afterSwitch(controller, false, leftButtonVisibisity, rightButtonVisibisity);
        }

        /**
         * Re-shows the sub buttons through the new controller so they take its positions, then
         * applies its layout size.
         */
        final void afterSwitch(AnimationsController controller, boolean animate, boolean leftButtonVisibility, boolean rightButtonVisibility) {
            controller.setLeftSubButtonVisibility(leftButtonVisibility, animate, null);
            controller.setRightSubButtonVisibility(rightButtonVisibility, animate, null);
            fabButtons.setLayoutParams(controller.updateLayoutParams(fabButtons.getLayoutParams()));
        }

        /**
         * Sub buttons take the main button's horizontal offset so they expand from its position.
         */
        void updateFabsState(float newDelta) {
            fabButtons.rightButton.animate().cancel();
            fabButtons.rightButton.setTranslationX(newDelta);
            fabButtons.leftButton.animate().cancel();
            fabButtons.leftButton.setTranslationX(newDelta);
        }

        abstract ValueAnimator createAnimator(float... values);

        abstract ViewGroup.LayoutParams updateLayoutParams(ViewGroup.LayoutParams layoutParams);

        abstract float calculateNewMainBtnPositionDelta();

        abstract void setLeftSubButtonVisibility(boolean isVisible, boolean animate, Runnable postAction);

        abstract void setRightSubButtonVisibility(boolean isVisible, boolean animate, Runnable postAction);
    }

    /**
     * Portrait: the bar slides down by its height, and the sub buttons spread horizontally on
     * either side of the main button.
     */
    static final class PortraitAnimationsController extends AnimationsController {
        PortraitAnimationsController(final FabButtons fabButtons) {
            super(fabButtons);
            subButtonsDistance = fabButtons.getResources().getDimensionPixelSize(R.dimen.subbuttons_portrait_distance);
        }

        @Override
        final ValueAnimator createAnimator(final float... values) {
            ValueAnimator animator = ValueAnimator.ofFloat(values).setDuration((long) fabButtons.fullAnimDuration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator animation) {
                    // The translation is the animated fraction times the current height, so at 1
                    // the bar sits a full height below its laid-out position; a layout is
                    // requested on every frame.
                    fabButtons.setTranslationY((Float) animation.getAnimatedValue() * ((float) fabButtons.getHeight()));
                    fabButtons.requestLayout();
                }
            });
            animator.addListener(fabButtons.forceLayoutListener);
            animator.setInterpolator(BakedBezierInterpolator.TRANSFORM_CURVE);
            return animator;
        }

        @Override
        final void setRightSubButtonVisibility(boolean visible, boolean animate, Runnable afterAction) {
            fabButtons.isShowingRightButton = visible;
            // The right button moves to +subButtonsDistance on X and the left one to its negative;
            // hidden buttons return to 0, behind the main button.
            animateButton(fabButtons.rightButton, visible ? (float) subButtonsDistance : 0.0f, visible, animate, afterAction);
        }

        @Override
        final void setLeftSubButtonVisibility(boolean visible, boolean animate, Runnable afterAction) {
            fabButtons.isShowingLeftButton = visible;
            animateButton(fabButtons.leftButton, visible ? (float) (-subButtonsDistance) : 0.0f, visible, animate, afterAction);
        }

        /**
         * Cancels any running slide first so the new target wins; without animation the
         * translation applies at once and afterAction runs synchronously, matching the animated
         * path where it runs at the end.
         */
        private void animateButton(ImageButton imageButton, float positionX, boolean visible, boolean animate, Runnable afterAction) {
            imageButton.animate().cancel();
            if (animate) {
                imageButton.animate().translationX(positionX).setDuration(fabButtons.fullAnimDuration).setInterpolator(visible ? BakedBezierInterpolator.FADE_IN_CURVE : BakedBezierInterpolator.FADE_OUT_CURVE).withEndAction(afterAction).start();
                return;
            }
            imageButton.setTranslationX(positionX);
            if (afterAction != null) {
                afterAction.run();
            }
        }

        @Override
        final void updateFabsState(float newDelta) {
            super.updateFabsState(newDelta);
            fabButtons.fabWave.setVisibility(VISIBLE);
        }

        @Override
        final float calculateNewMainBtnPositionDelta() {
            // The main button keeps its laid-out horizontal position in portrait.
            return 0.0f;
        }

        @Override
        final ViewGroup.LayoutParams updateLayoutParams(ViewGroup.LayoutParams layoutParams) {
            // Full width, with the height wrapping the buttons.
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            return layoutParams;
        }
    }

    /**
     * Landscape: the bar slides left by its width, the buttons are shifted toward the left, and
     * the sub buttons stack upward above the main button.
     */
    static final class LandscapeAnimationsController extends AnimationsController implements Observer {
        LandscapeAnimationsController(final FabButtons fabButtons) {
            super(fabButtons);
            subButtonsDistance = fabButtons.getResources().getDimensionPixelSize(R.dimen.subbuttons_landscape_distance);
            // Registers on width so that later width changes move the buttons; animateSwitch
            // unregisters it when this controller is replaced.
            fabButtons.width.addObserver(this);
        }

        @Override
        public final void update(final Observable observable, final Object data) {
            if (observable == fabButtons.width) {
                final float newDelta = calculateNewMainBtnPositionDelta();
                fabButtons.mainButton.setTranslationX(newDelta);
                fabButtons.leftButton.setTranslationX(newDelta);
                fabButtons.rightButton.setTranslationX(newDelta);
            }
        }

        @Override
        final ValueAnimator createAnimator(float... values) {
            ValueAnimator animator = ValueAnimator.ofFloat(values).setDuration((long) fabButtons.fullAnimDuration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator animation) {
                    // Negative, so a growing fraction pushes the bar left until at 1 it is a full
                    // width to the left.
                    fabButtons.setTranslationX(-((Float) animation.getAnimatedValue()) * ((float) fabButtons.getWidth()));
                    fabButtons.requestLayout();
                }
            });
            animator.addListener(fabButtons.forceLayoutListener);
            animator.setInterpolator(BakedBezierInterpolator.TRANSFORM_CURVE);
            return animator;
        }

        @Override
        final void setLeftSubButtonVisibility(boolean visible, boolean animate, Runnable afterAction) {
            final float positionY;
            if (!visible) {
                positionY = 0.0f;
            } else {
                // The halves use integer division before conversion. Example: main height 168,
                // left height 120 and distance 24 give -84 - 60 - 24 = -168, just above the main
                // button.
                positionY = -((float) (fabButtons.mainButton.getHeight() / 2)) - ((float) (fabButtons.leftButton.getHeight() / 2)) - subButtonsDistance;
            }
            fabButtons.isShowingLeftButton = visible;
            animateButton(fabButtons.leftButton, positionY, visible, animate, afterAction);
        }

        @Override
        final void setRightSubButtonVisibility(boolean visible, boolean animate, Runnable afterAction) {
            final float positionY;
            if (!visible) {
                positionY = 0.0f;
            } else {
                // Sits above the left button: with main 168, right and left 120 and distance 24,
                // -84 - 60 - 120 - 48 = -312.
                positionY = -((float) (fabButtons.mainButton.getHeight() / 2)) - ((float) (fabButtons.rightButton.getHeight() / 2)) - ((float) fabButtons.leftButton.getHeight()) - (subButtonsDistance * 2);
            }
            fabButtons.isShowingRightButton = visible;
            animateButton(fabButtons.rightButton, positionY, visible, animate, afterAction);
        }

        private void animateButton(ImageButton imageButton, float positionY, boolean visible, boolean animate, Runnable afterAction) {
            imageButton.animate().cancel();
            if (animate) {
                imageButton.animate().translationY(positionY).setDuration(fabButtons.fullAnimDuration).setInterpolator(visible ? BakedBezierInterpolator.FADE_IN_CURVE : BakedBezierInterpolator.FADE_OUT_CURVE).withEndAction(afterAction).start();
                return;
            }
            imageButton.setTranslationY(positionY);
            if (afterAction != null) {
                afterAction.run();
            }
        }

        @Override
        final void animateSwitch(AnimationsController controller) {
            // Unregisters first so that width updates stop moving the buttons once the new
            // controller takes over.
            fabButtons.width.deleteObserver(this);
            super.animateSwitch(controller);
        }

        @Override
        final void updateFabsState(float newDelta) {
            super.updateFabsState(newDelta);
            fabButtons.fabWave.setVisibility(GONE);
        }

        @Override
        final float calculateNewMainBtnPositionDelta() {
            // Integer arithmetic converted to float: with width 1920, main button width 168 and
            // margin 48, -960 + 84 + 48 = -828, shifting the buttons 828 px left.
            return -(fabButtons.width.value / 2) + (fabButtons.mainButton.getWidth() / 2) + fabButtons.getResources().getDimensionPixelSize(R.dimen.main_button_border_margin);
        }

        @Override
        final ViewGroup.LayoutParams updateLayoutParams(ViewGroup.LayoutParams layoutParams) {
            // The height holds all three stacked buttons plus the two gaps between them.
            layoutParams.height = getButtonBounds(fabButtons.leftButton) + getButtonBounds(fabButtons.rightButton) +
                    getButtonBounds(fabButtons.mainButton) + (subButtonsDistance * 2);
            return layoutParams;
        }

        /**
         * Sums padding, height and vertical margins; the margins count only when the params are
         * MarginLayoutParams.
         */
        private static int getButtonBounds(View view) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams = params instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) params : null;
            return view.getPaddingBottom() + view.getPaddingTop() + view.getHeight() +
                    (marginLayoutParams == null ? 0 : marginLayoutParams.topMargin) +
                    (marginLayoutParams == null ? 0 : marginLayoutParams.bottomMargin);
        }
    }

    /**
     * Constructor order is left icon, right icon, left background, right background, main icon; -1
     * marks an absent element, and Integer.MAX_VALUE as the main icon selects tabSwitcherDrawable.
     */
    public enum Mode {
        TAB_SWITCHER_NORMAL(R.drawable.fab_plus, R.drawable.fab_glass, R.drawable.ripple_2, R.drawable.ripple_2, R.drawable.fab_exit),
        TAB_SWITCHER_INCOGNITO(R.drawable.fab_plus, R.drawable.fab_plus_normal, R.drawable.ripple_incognito, R.drawable.ripple_incognito, R.drawable.fab_exit),
        NORMAL_NTP(R.drawable.fab_settings, R.drawable.fab_arrow_top, R.drawable.ripple_2, R.drawable.ripple_2, Integer.MAX_VALUE),
        NORMAL_NTP_ON_TOP(R.drawable.fab_settings, -1, R.drawable.ripple_2, -1, Integer.MAX_VALUE),
        INCOGNITO_NTP(-1, -1, -1, -1, Integer.MAX_VALUE),
        NORMAL_SITE(R.drawable.fab_plus, R.drawable.fab_share, R.drawable.ripple_2, R.drawable.ripple_2, Integer.MAX_VALUE),
        INCOGNITO_SITE(R.drawable.fab_plus, R.drawable.fab_share, R.drawable.ripple_incognito, R.drawable.ripple_incognito, Integer.MAX_VALUE);

        private int leftIconRes;
        private int rightIconRes;
        private int leftBtnBg;
        private int rightBtnBg;
        private int mainIconRes;

        Mode(int leftIconRes, int rightIconRes, int leftBtnBg, int rightBtnBg, int mainIconRes) {
            this.leftIconRes = leftIconRes;
            this.rightIconRes = rightIconRes;
            this.leftBtnBg = leftBtnBg;
            this.rightBtnBg = rightBtnBg;
            this.mainIconRes = mainIconRes;
        }
    }

    /**
     * Wraps one ImageButton; each setter returns this so that listeners can be chained.
     */
    public static final class ButtonController {
        public ImageButton imageButton;
        /**
         * Last sub-button icon resource applied by updateSubButtonImage, 0 before any.
         */
        int iconResId;

        private ButtonController(ImageButton imageButton) {
            this.imageButton = imageButton;
        }

        public final ButtonController setOnLongClickListener(View.OnLongClickListener listener) {
            imageButton.setOnLongClickListener(listener);
            return this;
        }

        public final ButtonController setOnKeyListener(View.OnKeyListener listener) {
            imageButton.setOnKeyListener(listener);
            return this;
        }

        public final ButtonController setOnClickListener(View.OnClickListener listener) {
            imageButton.setOnClickListener(listener);
            return this;
        }

        public final ButtonController setClickable(boolean clickable) {
            imageButton.setClickable(clickable);
            return this;
        }
    }
}
