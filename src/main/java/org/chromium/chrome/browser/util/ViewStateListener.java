/*
 * Maps a ViewStateListener.State to the visibility of up to three views (content, error, progress)
 * and fades each changed view in or out. It implements the StateController listener callback and
 * casts the incoming state to State. Visibility is first collected per view in a map. Each view
 * whose visibility must change is then animated, or switched directly when animationDuration is 0.
 */
package org.chromium.chrome.browser.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.chromium.ui.interpolators.BakedBezierInterpolator;

public final class ViewStateListener implements StateController.OnStateChangedListener {

    private View error;
    private View content;
    private View progress;
    public int animationDuration = 100;

    public ViewStateListener(View errorView, View contentView, View progressView) {
        error = errorView;
        content = contentView;
        progress = progressView;
    }

    @Override
    public void onStateChanged(Object state) {
        // A null state is ignored; any value that is not a State fails the cast below.
        if (state == null) {
            return;
        }

        State singleState = (State) state;
        // Collecting by view lets a view passed in several roles be handled once, and
        // putVisibility keeps it visible if any role shows it. Example: one view given as both
        // content and error gets false then true under ERROR, so it stays visible.
        Map<View, Boolean> viewBooleanHashMap = new HashMap<>();
        State.putVisibility(viewBooleanHashMap, content, singleState.isContentShown);
        State.putVisibility(viewBooleanHashMap, error, singleState.isErrorShown);
        State.putVisibility(viewBooleanHashMap, progress, singleState.isProgressShown);

        for (final Map.Entry<View, Boolean> viewBooleanEntry :
                viewBooleanHashMap.entrySet()) {
            final View view = viewBooleanEntry.getKey();
            final boolean visible = viewBooleanEntry.getValue();

            // Null views, roles the caller left out, are skipped; HashMap accepts the null key.
            if (view == null) {
                continue;
            }

            // Views already in the requested end state are left alone, but a visible view with
            // alpha below 1 still fades in.
            if (view.getVisibility() == View.GONE && !visible) {
                continue;
            }

            if (view.getVisibility() == View.VISIBLE && visible && view.getAlpha() == 1f) {
                continue;
            }

            if (animationDuration == 0) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
                continue;
            }

            view.animate().cancel();
            view.animate().alpha(visible ? 1 : 0).setDuration(animationDuration)
                    .setInterpolator(
                            visible ? BakedBezierInterpolator.FADE_IN_CURVE
                                    : BakedBezierInterpolator.FADE_OUT_CURVE)
                    .setListener(new AnimatorListenerAdapter() {
                        // The view becomes VISIBLE when any fade starts, so a fade-in from alpha 0
                        // can be seen, and becomes GONE only when a fade-out ends.
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            view.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (!visible) {
                                view.setVisibility(View.GONE);
                            }
                        }
                    });
        }

        viewBooleanHashMap.clear();
    }

    public enum State {
        PROGRESS(false, false, true),
        CONTENT(true, false, false),
        ERROR(false, true, false);

        private boolean isContentShown;
        private boolean isErrorShown;
        private boolean isProgressShown;

        State(boolean isContentShown, boolean isErrorShown, boolean isProgressShown) {
            this.isContentShown = isContentShown;
            this.isErrorShown = isErrorShown;
            this.isProgressShown = isProgressShown;
        }

        private static void putVisibility(Map<View, Boolean> visibilityMap,
                                          View view, boolean visible) {

            if (visibilityMap.containsKey(view)) {
                visibilityMap.put(view, visibilityMap.get(view) || visible);
            } else {
                visibilityMap.put(view, visible);
            }
        }
    }
}
