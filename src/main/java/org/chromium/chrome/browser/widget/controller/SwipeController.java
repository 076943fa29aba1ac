package org.chromium.chrome.browser.widget.controller;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Lets a list row's front view be swiped towards the start to show the view under it (its delete
 * button), at most maxOffsetWidth, the under view's width. A row let go past half of that stays
 * open, otherwise it goes back; its state is kept by position in the shared statesList.
 */
public final class SwipeController implements View.OnTouchListener {
    /**
     * Shorts, since that is the value type of the shared states map.
     */
    public static final short STATE_CLOSED = 0;
    public static final short STATE_OPEN = 1;

    public final View itemView;
    public final View underlyingView;
    public StatesList statesList;
    public PositionProvider positionProvider;
    public float maxOffsetWidth;
    private short state = STATE_CLOSED;
    private final int touchSlop;
    private float downX;
    private float downTranslation;
    private boolean swiping;

    public SwipeController(View itemView, View underlyingView) {
        this.itemView = itemView;
        this.underlyingView = underlyingView;
        // Touch slop in pixels for this display; smaller moves do not start a swipe.
        this.touchSlop = ViewConfiguration.get(itemView.getContext()).getScaledTouchSlop();
    }

    public void setState(short state) {
        this.state = state;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen X, so moving the row itself does not shift the reference point.
                downX = event.getRawX();
                // A swipe that starts from an open row continues from its current offset.
                downTranslation = itemView.getTranslationX();
                swiping = false;
                // Taking the down is what brings the rest of the gesture here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                // Once past the slop, the gesture stays a swipe until the next down, even if the
                // finger comes back.
                if (!swiping && Math.abs(dx) < touchSlop) return true;
                swiping = true;
                // The list does not take a sideways swipe for a scroll.
                if (v.getParent() != null) v.getParent().requestDisallowInterceptTouchEvent(true);
                // Kept within [-maxOffsetWidth, 0], so the row moves only left. With a width of
                // 200, a row open at -200 moved by dx 50 sits at -150.
                itemView.setTranslationX(Math.max(-maxOffsetWidth, Math.min(0, downTranslation + dx)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Half the width decides. With a width of 200, a release at -101 opens and a
                // release at -100 closes.
                short newState = itemView.getTranslationX() < -maxOffsetWidth / 2 ? STATE_OPEN : STATE_CLOSED;
                // Snaps into place without animation.
                itemView.setTranslationX(newState == STATE_OPEN ? -maxOffsetWidth : 0);
                setState(newState);
                // Both are optional; without them only this controller's own state is set.
                if (statesList != null && positionProvider != null) {
                    // The position is read at release time, and the stored state replaces the
                    // earlier one.
                    statesList.states.put(positionProvider.getPositionForSwipeController(), newState);
                }
                return true;
            default:
                return false;
        }
    }

    /** The rows' swipe states by position, shared by the controllers of one list. */
    public static final class StatesList {
        public final Map<Integer, Short> states = new HashMap<>();
    }

    public interface PositionProvider {
        int getPositionForSwipeController();
    }

    /** On the under view's layout: the front view swipes as far as the under view is wide. */
    public static final class UnderlyingLayoutListener implements View.OnLayoutChangeListener {
        private final SwipeController controller;

        public UnderlyingLayoutListener(SwipeController controller) {
            this.controller = controller;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Until the under view's first layout this is 0, so the row cannot move.
            controller.maxOffsetWidth = right - left;
        }
    }

    /** Holds the under view: it takes touches only while the row is open, so a hidden button does nothing. */
    public static final class UnderlyingContainer extends FrameLayout {
        private final SwipeController controller;

        public UnderlyingContainer(SwipeController controller, Context context) {
            super(context);
            this.controller = controller;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            // While the row is not open, the under view's children get no touches.
            return controller.state != STATE_OPEN;
        }
    }

    /** Holds the front view above the under view. */
    public static final class ItemContainer extends FrameLayout {
        public ItemContainer(Context context) {
            super(context);
        }
    }
}
