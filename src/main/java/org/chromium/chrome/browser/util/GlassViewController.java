package org.chromium.chrome.browser.util;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * A glass over the host window: the window hands it every touch first (onTouchEvent). On a touch
 * down each attached listener is asked; when one of them takes the touch, the whole gesture is
 * consumed here and the views below never see it.
 */
public final class GlassViewController {
    /**
     * One instance serves the whole window; a listener stays asked on every touch down until it
     * detaches.
     */
    public static final GlassViewController instance = new GlassViewController();

    public interface GlassListener {
        /** Return true to consume the gesture that this touch down starts. */
        boolean onGlassInterceptionStarted(MotionEvent event);
    }

    private final List<GlassListener> listeners = new ArrayList<>();
    private boolean intercepting;

    private GlassViewController() {}

    public void attach(GlassListener listener) {
        listeners.add(listener);
    }

    public void detach(GlassListener listener) {
        listeners.remove(listener);
    }

    /** Called by the window with each touch before its views get it; true means consumed. */
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each gesture starts undecided, so a gesture that ended without an up or cancel does
            // not carry over.
            intercepting = false;
            // A copy, since a listener may detach itself while it handles the touch.
            for (GlassListener listener : new ArrayList<>(listeners)) {
                // The |= still asks every listener after one has taken the touch; any single true
                // consumes the gesture.
                intercepting |= listener.onGlassInterceptionStarted(event);
            }
        }
        // Read before the reset below, so the up or cancel that ends a taken gesture is consumed
        // as well.
        boolean consumed = intercepting;
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            intercepting = false;
        }
        return consumed;
    }
}
