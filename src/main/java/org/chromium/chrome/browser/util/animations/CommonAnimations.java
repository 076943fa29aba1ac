package org.chromium.chrome.browser.util.animations;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

public final class CommonAnimations {
    /**
     * Diagonal of the view, so a circle of this radius centred at any corner covers the whole
     * view. A 300 by 400 view gives 500.
     */
    public static float calcEndRad(View view) {
        return (float) Math.hypot(view.getWidth(), view.getHeight());
    }

    /** Transparent drawable whose intrinsic size follows its bounds. */
    public static final class StubDrawable extends ColorDrawable {
        /**
         * The byte argument is ignored and only delegates to the private constructor.
         */
        public StubDrawable(byte b) {
            this();
        }

        private StubDrawable() {
            super(0);
        }

        /**
         * Intrinsic size tracks the bounds, so a size of 0 is reported until bounds are set.
         */
        @Override
        public final int getIntrinsicHeight() {
            return getBounds().height();
        }

        @Override
        public final int getIntrinsicWidth() {
            return getBounds().width();
        }
    }
}
