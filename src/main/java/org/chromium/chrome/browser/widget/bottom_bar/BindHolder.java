/*
 * Ties the tap bar's vertical translation to the content it sits under. bind attaches listeners
 * and unbind detaches them, so each holder must be unbound before its views are reused.
 * FeedListBindHolder slides the bar down as the feed scrolls and posts a delayed show once
 * scrolling stops; the background selector can hide the bar and block it from showing.
 * TabBindHolder reserves the bar's height as bottom controls on the ContentViewCore, restores the
 * saved height on unbind, and moves the bar either with the fullscreen top controls offset or
 * below a visible info bar container.
 */
package org.chromium.chrome.browser.widget.bottom_bar;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.chromium.chrome.browser.banners.SwipableOverlayView;
import org.chromium.chrome.browser.fullscreen.ChromeFullscreenManager;
import org.chromium.chrome.browser.infobar.InfoBarContainer;
import org.chromium.chrome.browser.ntp.background.BackgroundSelectorView;
import org.chromium.chrome.browser.ntp.feed.FeedListView;
import org.chromium.chrome.browser.util.MathUtils;
import org.chromium.content.browser.ContentViewCore;

public abstract class BindHolder {
    /**
     * Set once by the constructor. Both subclasses move this view only through setTranslationY,
     * show and hide.
     */
    protected TapBar mTapBar;

    public static final class FeedListBindHolder extends BindHolder {
        final Runnable showRunnable = new Runnable() {
            public final void run() {
                // Shows the bar only when it is partly hidden and the selector allows it. With
                // height 100, a translation of 40 triggers show, while 0 or 100 do nothing.
                if (FeedListBindHolder.this.mTapBar.getTranslationY() != 0.0f && FeedListBindHolder.this.mTapBar.getTranslationY() != ((float) FeedListBindHolder.this.mTapBar.getHeight()) && FeedListBindHolder.this.mayTapBarBeShown) {
                    FeedListBindHolder.this.mTapBar.show();
                }
            }
        };
        private final RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
            // The accumulated offset is kept here rather than read back from the bar, so
            // translations set elsewhere do not feed into it.
            private float translationY = 0.0f;

            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down (positive dy) pushes the bar down, clamped to [0, height]. With
                // height 100 and current 80, dy 50 gives min(130, 100) = 100, fully hidden, and dy
                // -200 gives 0.
                this.translationY = Math.max(0.0f, Math.min(this.translationY + ((float) dy), (float) FeedListBindHolder.this.mTapBar.getHeight()));
                FeedListBindHolder.this.mTapBar.setTranslationY(this.translationY);
                // Any scroll movement cancels a pending delayed show.
                recyclerView.removeCallbacks(FeedListBindHolder.this.showRunnable);
            }

            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On idle the show is posted after 200 ms. The runnable re-checks the position
                // then, so a bar left fully shown or fully hidden stays where it is.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!(FeedListBindHolder.this.mTapBar.getTranslationY() == 0.0f || FeedListBindHolder.this.mTapBar.getTranslationY() == ((float) FeedListBindHolder.this.mTapBar.getHeight()))) {
                        recyclerView.removeCallbacks(FeedListBindHolder.this.showRunnable);
                    }
                    recyclerView.postDelayed(FeedListBindHolder.this.showRunnable, 200L);
                }
            }
        };
        /**
         * While the selector is open the bar is hidden and showing is blocked. Closing it
         * re-allows showing and shows the bar at once. Both paths cancel any pending delayed show
         * first.
         */
        public final BackgroundSelectorView.OnShowHideListener onShowHideListener = new BackgroundSelectorView.OnShowHideListener() {
            public final void onBackgroundSelectorShown() {
                FeedListBindHolder.this.mayTapBarBeShown = false;
                FeedListBindHolder.this.recyclerView.removeCallbacks(FeedListBindHolder.this.showRunnable);
                FeedListBindHolder.this.mTapBar.hide();
            }

            public final void onBackgroundSelectorHidden() {
                FeedListBindHolder.this.mayTapBarBeShown = true;
                FeedListBindHolder.this.recyclerView.removeCallbacks(FeedListBindHolder.this.showRunnable);
                FeedListBindHolder.this.mTapBar.show();
            }
        };
        boolean mayTapBarBeShown = true;
        RecyclerView recyclerView;

        public FeedListBindHolder(TapBar tapBar, FeedListView feedListView) {
            // The byte argument only selects the package-visible constructor; its value is not
            // used.
            super(tapBar, (byte) 0);
            this.recyclerView = feedListView;
        }

        final void bind() {
            this.recyclerView.addOnScrollListener(this.listener);
        }

        public final void unbind() {
            // Removes the listener from the scroll listener list; removeOnScrollListener covers a
            // list that was never created.
            if (this.recyclerView != null) {
                this.recyclerView.removeOnScrollListener(this.listener);
            }
        }
    }

    public static final class TabBindHolder extends BindHolder {
        private ContentViewCore contentViewCore;
        private ChromeFullscreenManager fullscreenManager;
        InfoBarContainer infoBarContainer;
        /**
         * True while the info bar is on screen. It stops the fullscreen listener from moving the
         * bar, so the info bar placement wins.
         */
        boolean isShowingInfoBar = false;
        private final View.OnLayoutChangeListener onLayoutChangeListener = new View.OnLayoutChangeListener() {
            public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only vertical moves of the container count. Top 500 to 540 passes an offset of
                // 40, and any upward move passes 0. Both are unforced, so they apply only when the
                // info bar visibility changes.
                if (oldTop != top) {
                    if (oldTop <= top) {
                        TabBindHolder.this.updateTapBarTranslation((float) (top - oldTop), false);
                    } else {
                        TabBindHolder.this.updateTapBarTranslation(0.0f, false);
                    }
                }
            }
        };
        private final SwipableOverlayView.OnTranslationYChangeListener onTranslationYChangeListener = new SwipableOverlayView.OnTranslationYChangeListener() {
            public final void onTranslationYChanged(float translationY) {
                // Forced, so every swipe step of the overlay repositions the bar even when
                // visibility did not change.
                TabBindHolder.this.updateTapBarTranslation(translationY, true);
            }
        };
        /**
         * The bottom controls height found at bind time. unbind restores it, so bind must run
         * first or unbind writes the default 0.
         */
        private int savedBottomContentHeight;
        private final ChromeFullscreenManager.FullscreenListener fullscreenListener = new ChromeFullscreenManager.FullscreenListener() {
            public final void onContentOffsetChanged$133aeb() {
            }

            // When no info bar is shown, the bar follows the top controls: a negative top offset
            // becomes a positive, downward translation.
            public final void onControlsOffsetChanged(float topOffset, float bottomOffset, boolean needsAnimate) {
                if (!TabBindHolder.this.isShowingInfoBar) {
                    TabBindHolder.this.mTapBar.setTranslationY(-topOffset);
                }
            }

            public final void onToggleOverlayVideoMode(boolean enabled) {
            }

            public final void onBottomControlsHeightChanged(int height) {
            }
        };

        public TabBindHolder(TapBar tapBar, ContentViewCore contentViewCore, InfoBarContainer infoBarContainer, ChromeFullscreenManager chromeFullscreenManager) {
            super(tapBar, (byte) 0);
            this.fullscreenManager = chromeFullscreenManager;
            this.contentViewCore = contentViewCore;
            this.infoBarContainer = infoBarContainer;
        }

        // Moves the tap bar below the visible part of the info bar; only when the info bar
        // visibility changed, unless forced.
        private void updateTapBarTranslation(float offset, boolean force) {
            if (this.infoBarContainer != null) {
                // The info bar counts as shown when it is visible and not slid down by its full
                // height.
                boolean showingInfoBar = this.infoBarContainer.getVisibility() == View.VISIBLE && this.infoBarContainer.getTranslationY() != ((float) this.infoBarContainer.mTotalHeight);
                if (this.isShowingInfoBar != showingInfoBar || force) {
                    this.isShowingInfoBar = showingInfoBar;
                    // With a total height of 120, an offset of 40 and a bar height of 100, the
                    // translation is 80. An offset of 0 gives 120, clamped to 100, and an offset
                    // of 150 gives -30, clamped to 0.
                    this.mTapBar.setTranslationY(MathUtils.clamp(((float) this.infoBarContainer.mTotalHeight) - offset, 0.0f, (float) this.mTapBar.getHeight()));
                }
            }
        }

        final void bind() {
            this.savedBottomContentHeight = this.contentViewCore.getBottomControlsHeightPix();
            this.contentViewCore.setBottomControlsHeight(this.mTapBar.getHeight());
            if (this.infoBarContainer != null) {
                this.infoBarContainer.addOnLayoutChangeListener(this.onLayoutChangeListener);
                // The container holds one such listener in a field, so this assignment replaces
                // any earlier one, and unbind clears it.
                this.infoBarContainer.onTranslationYChangeListener = this.onTranslationYChangeListener;
            }
            if (this.fullscreenManager != null) {
                this.fullscreenManager.addListener(this.fullscreenListener);
            }
        }

        public final void unbind() {
            this.contentViewCore.setBottomControlsHeight(this.savedBottomContentHeight);
            if (this.infoBarContainer != null) {
                this.infoBarContainer.removeOnLayoutChangeListener(this.onLayoutChangeListener);
                this.infoBarContainer.onTranslationYChangeListener = null;
            }
            if (this.fullscreenManager != null) {
                this.fullscreenManager.removeListener(this.fullscreenListener);
            }
        }

        final void onKeyboardVisibilityChanged(boolean isShowing) {
            super.onKeyboardVisibilityChanged(isShowing);
            // Drops the reserved bottom space while the keyboard is shown and reserves the bar's
            // height again once it is hidden.
            this.contentViewCore.setBottomControlsHeight(isShowing ? 0 : this.mTapBar.getHeight());
        }
    }

    abstract void bind();

    abstract void unbind();

    BindHolder(TapBar tapBar, byte b) {
        this(tapBar);
    }

    private BindHolder(TapBar tapBar) {
        this.mTapBar = tapBar;
    }

    /**
     * No-op by default. Only TabBindHolder reacts to the keyboard.
     */
    void onKeyboardVisibilityChanged(boolean isShowing) {
    }
}
