package org.chromium.chrome.browser.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.chromium.chrome.R;

/**
 * An image view that shows the icon for an error type.
 */
public class ErrorIconView extends ImageView {

    /**
     * The possible icon error sizes.
     */
    public enum Size {
        SMALL(R.dimen.error_icon_size_small),
        MEDIUM(R.dimen.error_icon_size_medium),
        BIG(R.dimen.error_icon_size_big);

        /**
         * The dimension resource id of the error icon size.
         */
        public int sizeResId;

        Size(int sizeResId) {
            this.sizeResId = sizeResId;
        }
    }

    /**
     * The currently supported error types.
     */
    public enum Error {
        NO_NETWORK(R.drawable.ic_error_no_network),
        DEFAULT(R.drawable.ic_error_base),
        /**
         * Resource id 0 marks the no-icon case; setError clears the drawable rather than loading
         * it.
         */
        NO_ERROR(0);

        private final int iconRes;

        Error(int iconRes) {
            this.iconRes = iconRes;
        }
    }

    private Error error;

    public ErrorIconView(Context context) {
        super(context);
        init();
    }

    public ErrorIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ErrorIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Initializes this view.
     */
    private void init() {
        // CENTER_INSIDE only scales icons down, so one drawable fits every Size without being
        // stretched.
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Sets the proper error icon based on the passed in error.
     * @param error the error to display the icon for
     */
    public final void setError(Error error) {
        // Skipping equal values avoids reloading the same drawable; the first call always applies
        // because error starts null.
        if (this.error != error) {
            if (error == Error.NO_ERROR) {
                // A null drawable leaves the view empty while keeping its size and layout.
                setImageDrawable(null);
            } else {
                setImageResource(error.iconRes);
            }
            this.error = error;
        }
    }
}
