/*
 * Starts add and remove animations at once on each view's property animator instead of queuing
 * them for runPendingAnimations. Every holder being scaled is kept in one list, so that isRunning
 * and endAnimations cover these animations as well as the default ones. A scale animation always
 * ends through its end listener, which restores full scale and sends the matching finished
 * callback.
 */
package org.chromium.chrome.browser.util.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator of the tile strip: added tiles scale up from nothing, removed ones shrink away;
 * moves and changes are the default ones. A removed tile's view is reset to full scale when done.
 */
public final class NTPTileItemAnimator extends DefaultItemAnimator {
    /**
     * Holds the holders whose scale animation is in flight. scale adds a holder and its end
     * listener removes it, so the list is empty exactly when no scale is running.
     */
    private final List<RecyclerView.ViewHolder> scaling = new ArrayList<>();

    public NTPTileItemAnimator(Context context) {
        // The platform short animation time is in milliseconds and sets only the add and remove
        // durations; moves and changes keep the parent's durations.
        long duration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
        setAddDuration(duration);
        setRemoveDuration(duration);
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        return scale(holder, 0f, 1f, true);
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        return scale(holder, 1f, 0f, false);
    }

    private boolean scale(final RecyclerView.ViewHolder holder, float from, final float to, final boolean add) {
        // Ends any animation still running on this holder first, so its finished callback is sent
        // before the new start is dispatched.
        endAnimation(holder);
        final View view = holder.itemView;
        view.setScaleX(from);
        view.setScaleY(from);
        scaling.add(holder);
        if (add) {
            dispatchAddStarting(holder);
        } else {
            dispatchRemoveStarting(holder);
        }
        view.animate().scaleX(to).scaleY(to).setDuration(add ? getAddDuration() : getRemoveDuration())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The view's property animator is reused, so a later animate() call on the
                        // same view would otherwise fire this listener again and send a second
                        // finished callback.
                        view.animate().setListener(null);
                        // The view can be rebound to another tile, so a removed tile must not stay
                        // at scale 0.
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                        // The holder is removed before the isRunning check, so the last tile to
                        // finish is the one that sends dispatchAnimationsFinished.
                        scaling.remove(holder);
                        if (add) {
                            dispatchAddFinished(holder);
                        } else {
                            dispatchRemoveFinished(holder);
                        }
                        if (!isRunning()) {
                            dispatchAnimationsFinished();
                        }
                    }
                }).start();
        // Started here, so nothing waits for runPendingAnimations.
        return false;
    }

    @Override
    public boolean isRunning() {
        return !scaling.isEmpty() || super.isRunning();
    }

    @Override
    public void endAnimations() {
        // Iterates over a copy because cancel runs onAnimationEnd, which removes the holder from
        // scaling during the loop.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(scaling)) {
            holder.itemView.animate().cancel();
        }
        super.endAnimations();
    }
}
