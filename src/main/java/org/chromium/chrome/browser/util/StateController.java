/*
 * Generic state holder that enforces a minimum time per state. A requested change applies at once
 * if the current state has lasted at least stateMinTime or force is set. Otherwise it is posted on
 * a Handler for the remaining time. Only the latest requested state is kept, and listeners are
 * notified when a change is actually applied.
 */
package org.chromium.chrome.browser.util;

import android.os.Handler;

import java.util.ArrayList;

public final class StateController<STATE> {
    public STATE currentState;
    STATE upcomingState;

    private final long stateMinTime;
    long stateStartTime;
    private final Runnable changeStateRunnable = new Runnable() {
        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            if (upcomingState != null && currentState != upcomingState) {
                currentState = upcomingState;
                upcomingState = null;

                for (OnStateChangedListener onStateChangedListener : onStateChangedListeners) {
                    onStateChangedListener.onStateChanged(currentState);
                }
                stateStartTime = System.currentTimeMillis();

            }
        }
    };
    /**
     * new Handler() binds to the looper of the constructing thread, so the controller must be
     * created on a thread that has one.
     */
    private final Handler handler = new Handler();
    ArrayList<OnStateChangedListener<STATE>> onStateChangedListeners = new ArrayList<>();

    public StateController(long stateMinTime) {
        this.stateMinTime = stateMinTime;
    }

    public StateController<STATE> setState(STATE newState, boolean force) {
        // Requesting the current state again cancels any queued change, so a quick A to B to A
        // within the minimum time never leaves A.
        if (newState == currentState
                && upcomingState != newState) {
            upcomingState = null;
            handler.removeCallbacks(changeStateRunnable);
        } else if (newState != currentState) {
            // Only the first deferred request posts the runnable; later ones just overwrite
            // upcomingState, and the pending post applies the newest. Example: with stateMinTime
            // 300 and the state begun 100 ms ago, the change runs 200 ms later. While
            // stateStartTime is still 0, the first change is immediate.
            boolean addToQueue = upcomingState == null;
            upcomingState = newState;
            long timeSinceStateStart = (System.currentTimeMillis() - stateStartTime);
            if (timeSinceStateStart < stateMinTime
                    && !force) {
                if (addToQueue) {
                    handler.postDelayed(changeStateRunnable,
                            stateMinTime - timeSinceStateStart);
                }
            } else {
                handler.removeCallbacks(changeStateRunnable);
                changeStateRunnable.run();

            }
        }
        return this;
    }

    /**
     * Replaces any existing listener with this one, so at most one is registered.
     */
    public StateController<STATE> setOnStateChangedListener(OnStateChangedListener<STATE> onStateChangedListener) {
        onStateChangedListeners.clear();
        if (!onStateChangedListeners.contains(onStateChangedListener)) {
            onStateChangedListeners.add(onStateChangedListener);
        }
        return this;
    }

    public interface OnStateChangedListener<STATE> {
        void onStateChanged(STATE state);
    }
}
