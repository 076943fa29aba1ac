// Stand-in for the browser host's org.chromium.ui.interpolators.BakedBezierInterpolator: the fade and transform curves.
package org.chromium.ui.interpolators;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public class BakedBezierInterpolator {
    /** Starts fast and slows down. */
    public static final Interpolator FADE_IN_CURVE = new PathInterpolator(0f, 0f, 0.2f, 1f);
    /** Starts slow and speeds up. */
    public static final Interpolator FADE_OUT_CURVE = new PathInterpolator(0.4f, 0f, 1f, 1f);
    /** Speeds up, then slows down. */
    public static final Interpolator TRANSFORM_CURVE = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
}
