/*
 * Exposes a Drawable's alpha as an Integer Property, so an animator can read it with getAlpha and
 * write it with setAlpha while it animates.
 */
package org.chromium.chrome.browser.widget.animation;

import android.graphics.drawable.Drawable;
import android.util.Property;

public final class AnimatorProperties {
    public static final Property<Drawable, Integer> DRAWABLE_ALPHA_PROPERTY = new Property<Drawable, Integer>(Integer.class, "alpha") {

        @Override
        public Integer get(Drawable drawable) {
            return drawable.getAlpha();
        }

        @Override
        public void set(Drawable drawable, Integer alpha) {
            drawable.setAlpha(alpha.intValue());
        }
    };
}
