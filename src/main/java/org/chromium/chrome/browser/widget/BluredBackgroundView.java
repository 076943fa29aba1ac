package org.chromium.chrome.browser.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import org.chromium.base.ObserverList;
import org.chromium.chrome.browser.ChromeActivity;
import org.chromium.chrome.browser.feedback.ScreenshotTask;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.chrome.browser.util.BlurUtils;
import org.chromium.chrome.browser.util.ThemeController;
import org.chromium.ui.UiUtils;
import org.chromium.ui.interpolators.BakedBezierInterpolator;

/**
 * A view that goes on top of all other views and shows a blurred, tinted screenshot of them when
 * another view needs the user focus.
 */
public class BluredBackgroundView extends ImageView implements View.OnClickListener {

    public interface FadingAnimationListener {
        /**
         * Called when the animation is started.
         *
         * @param visible {@code true} if the animation is toward making the view visible.
         */
        void onAnimationStarted(boolean visible);
    }

    /** List of generic observers to be pinged. See {@link FadingBackgroundView.FadingViewObserver}.  */
    private final ObserverList<FadingBackgroundView.FadingViewObserver> mObservers = new ObserverList<>();


    /**
     * The animator currently blending the overlay in or out of visibility.
     */
    public Animator mOverlayAnimator;

    private final ObjectAnimator mOverlayFadeInAnimator;
    private final ObjectAnimator mOverlayFadeOutAnimator;
    public FadingAnimationListener fadingAnimationListener;
    private final BlurUtils blurUtils;
    BitmapDrawable bluredDrawable;
    private ColorDrawable themeOverlayDrawable;
    private ScreenshotTaskWrapper screenshotTaskWrapper;


    /**
     * Both fade animators run on ALPHA for 225 ms; the overlay's visibility is derived from alpha
     * in setAlpha.
     */
    public BluredBackgroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(this);
        setScaleType(ImageView.ScaleType.FIT_XY);

        blurUtils = BlurUtils.getInstance(context);
        mOverlayFadeInAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 1.f);
        mOverlayFadeInAnimator.setInterpolator(BakedBezierInterpolator.FADE_IN_CURVE);
        mOverlayFadeInAnimator.setDuration(225L);
        mOverlayFadeOutAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 0.f);
        mOverlayFadeOutAnimator.setInterpolator(BakedBezierInterpolator.FADE_OUT_CURVE);
        mOverlayFadeOutAnimator.setDuration(225L);
        // Once fully faded out, the image is cleared before the blurred bitmap is recycled, so the
        // view never draws a recycled bitmap.
        mOverlayFadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setImageDrawable(null);
                if (bluredDrawable != null) {
                    bluredDrawable.getBitmap().recycle();
                }
            }
        });
        themeOverlayDrawable = new ColorDrawable();
    }

    public BluredBackgroundView(Context context) {
        this(context, null);
    }

    public BluredBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void showFadingOverlay() {
        // Without a measured size or an Activity context no screenshot can be taken, so nothing is
        // shown.
        if (getWidth() <= 0 || getHeight() <= 0 || !(getContext() instanceof Activity)) return;
        // A pending capture is marked cancelled so its late bitmap is recycled instead of
        // replacing the newer overlay.
        if (screenshotTaskWrapper != null) screenshotTaskWrapper.isCancelled = true;

        boolean nativePage = false;
        if (getContext() instanceof ChromeActivity) {
            Tab tab = ((ChromeActivity) getContext()).getActivityTab();
            nativePage = tab != null && tab.isNativePage();
        }

        if (nativePage) {
            Bitmap result = null;
            if (getContext() instanceof ChromeActivity) {
                Tab tab = ((ChromeActivity) getContext()).getActivityTab();
                if (tab != null && tab.isNativePage()) {
                    // The native page is captured directly at a quarter of the larger side, e.g.
                    // 1080x1920 gives 480, keeping the blur input small.
                    result = UiUtils.generateScaledScreenshot(tab.mNativePage.getView(),
                            Math.max(getWidth(), getHeight()) / 4, Bitmap.Config.ARGB_8888);
                }
            }

            performShowFadingOverlay(result);
        } else {
            screenshotTaskWrapper = new ScreenshotTaskWrapper((Activity) getContext());
        }
    }

    /**
     * Holds the cancel flag for one asynchronous screenshot; each request gets its own wrapper so
     * only the latest can show.
     */
    private final class ScreenshotTaskWrapper {
        boolean isCancelled = false;

        private ScreenshotTaskWrapper(Activity activity) {
            ScreenshotTask.create(activity, new ScreenshotTask.ScreenshotTaskCallback() {
                @Override
                public void onGotBitmap(Bitmap bitmap) {
                    // A null bitmap ends the request without showing anything, unlike the native
                    // page path which falls back to white.
                    if (bitmap == null) return;
                    if (isCancelled) {
                        bitmap.recycle();
                        return;
                    }
                    performShowFadingOverlay(bitmap);
                }
            });
        }
    }

    /**
     * Assumes the context is a ChromeActivity; the cast fails for any other Activity.
     */
    final void performShowFadingOverlay(Bitmap bitmap) {
        screenshotTaskWrapper = null;
        // A running fade-out ends first, so its end clears and recycles the old image, not the new one.
        if (mOverlayAnimator == mOverlayFadeOutAnimator) mOverlayFadeOutAnimator.cancel();
        Tab tab = ((ChromeActivity) getContext()).getActivityTab();
        int theme = tab != null && tab.mIncognito ? ThemeController.getThemeDarkerColor(getContext())
                : ThemeController.getThemeSecondaryColor(getContext());
        themeOverlayDrawable.setColor(theme);
        // Integer arithmetic gives 255 * 70 / 100 = 178, about 70% opacity for the theme tint.
        themeOverlayDrawable.setAlpha(255 * 70 / 100); // 100%=255 : 70%=178.5
        if (bitmap == null) {
            bluredDrawable = null;
            // Without a screenshot a plain white layer is faded in instead of a blurred one.
            setImageDrawable(new ColorDrawable(Color.WHITE));
        } else {
            bluredDrawable = new BitmapDrawable(getResources(),
                    blurUtils.blur(bitmap, 16, true));
            bluredDrawable.setAntiAlias(true);
            bluredDrawable.setDither(true);
            // The tint layer is drawn over the blurred screenshot.
            setImageDrawable(new LayerDrawable(
                    new Drawable[] {bluredDrawable, themeOverlayDrawable}));
        }
        runFadeOverlayAnimation(mOverlayFadeInAnimator, true);
    }

    public void hideFadingOverlay(boolean animate) {
        if (screenshotTaskWrapper != null) screenshotTaskWrapper.isCancelled = true;
        // Fading out starts from the current alpha so an interrupted fade-in reverses smoothly.
        mOverlayFadeOutAnimator.setFloatValues(getAlpha(), 0.f);
        runFadeOverlayAnimation(mOverlayFadeOutAnimator, animate);
        // Ending immediately jumps to alpha 0 and runs the end listener, which releases the
        // bitmap.
        if (!animate) mOverlayFadeOutAnimator.end();
    }

    private void runFadeOverlayAnimation(Animator animator, boolean fireEvent) {
        // Restarting the same animator while it runs is skipped, so repeated show or hide calls do
        // not restart the fade.
        if (mOverlayAnimator != animator || !mOverlayAnimator.isRunning()) {
            if (mOverlayAnimator != null) mOverlayAnimator.cancel();
            mOverlayAnimator = animator;
            mOverlayAnimator.start();
            if (fireEvent && fadingAnimationListener != null) {
                fadingAnimationListener.onAnimationStarted(animator == mOverlayFadeInAnimator);
            }
        }
    }
    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        // Alpha drives visibility: fully transparent means GONE, so a hidden overlay does not take
        // clicks.
        setVisibility(alpha <= 0.0f ? View.GONE : View.VISIBLE);
    }
    @Override
    public void setVisibility(int visibility) {
        // Need to prevent the base view from making this view visible if alpha is 0.f
        if (getAlpha() <= 0.f && visibility == View.VISIBLE) return;

        super.setVisibility(visibility);
    }
    @Override
    protected void dispatchVisibilityChanged(View changedView, int visibility) {
        // Need to prevent the base view from making this view visible if alpha is 0.f
        if (getAlpha() <= 0.f && visibility == View.VISIBLE) return;

        super.dispatchVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // The field is checked because the base constructor can dispatch visibility before field
        // initialisers run.
        if (mObservers != null) {
            for (FadingBackgroundView.FadingViewObserver observer : mObservers) {
                observer.onFadingViewVisibilityChanged(visibility == VISIBLE);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Protect against the case where an animator has started but is
        // running already/will run during the next animation frame and the
        // view is also disabled - in this case, running the Animator can
        // cause the view to appear to re-enable since alpha is 1.f during
        // animation start (assuming this is the case from {@link
        // #hideFadingOverlay(boolean)}).
        if (!enabled) {
            if (mOverlayAnimator != null) mOverlayAnimator.cancel();
            setAlpha(0.f);
        }
    }

    /**
     * Add a {@link FadingBackgroundView.FadingViewObserver} to be notified of events.
     *
     * @param observer Observer to be added.
     */
    public final void addObserver(FadingBackgroundView.FadingViewObserver observer) {
        mObservers.addObserver(observer);
    }

    @Override
    public void onClick(View view) {
        for (FadingBackgroundView.FadingViewObserver observer : mObservers) {
            observer.onFadingViewClick();
        }
    }

}
