/*
 * Shows one exchange rate as a vertical stack centered in the frame: currency title on top, rate
 * below with a trend arrow after it. setCurrency fills both lines and keeps the data for the
 * owner's click handling, while the two color setters are applied separately by the caller.
 */
package org.chromium.chrome.browser.ntp.widgets.implementations;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.util.format.FormatUtils;

class CurrencyView extends FrameLayout {

    PulseWidget.PulseResponse.CurrencyData data;

    private TextView rate;
    private TextView currency;

    public CurrencyView(Context context) {
        super(context);

        init();
    }

    public CurrencyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CurrencyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CurrencyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    private void init() {
        LinearLayout container = new LinearLayout(getContext());

        // The stack wraps its width and fills the height; CENTER gravity centers it in this frame.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        container.setLayoutParams(layoutParams);

        container.setOrientation(LinearLayout.VERTICAL);

        addView(container);

        currency = new TextView(getContext());
        currency.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.currency_text_size));
        container.addView(currency);

        rate = new TextView(getContext());
        rate.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.rate_arrow_padding));
        rate.setGravity(Gravity.CENTER_VERTICAL);
        rate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.rate_text_size));
        container.addView(rate);
    }

    final void setRateTextColor(@ColorInt int textColor) {
        rate.setTextColor(textColor);
    }

    final void setCurrencyTextColor(@ColorInt int currencyTextColor) {
        currency.setTextColor(currencyTextColor);
    }

    /**
     * Null clears both texts and the arrow and leaves data null. Otherwise the rate is printed
     * with grouping and two decimals in the default locale, e.g. 1234.5 becomes 1,234.50 under an
     * English locale; the arrow points up only when increment equals plus, and any other value,
     * null included, gives the down arrow.
     */
    final void setCurrency(@Nullable PulseWidget.PulseResponse.CurrencyData currencyData, @ColorInt int drawableColor) {
        this.data = currencyData;
        if (currencyData == null) {
            rate.setText("");
            currency.setText("");
            rate.setCompoundDrawables(null, null, null, null);
        } else {
            FormatUtils.get(getContext());
            rate.setText(String.format(Locale.getDefault(), "%1$,.2f", Double.valueOf(currencyData.rate)));
            currency.setText(currencyData.currencyTitle);

            Drawable drawable;
            if ("plus".equals(currencyData.increment)) {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_trending_up);
            } else {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_trending_down);
            }
            // SRC_IN paints the arrow's shape in drawableColor whatever the icon's own colors.
            drawable.setColorFilter(drawableColor, PorterDuff.Mode.SRC_IN);

            // Intrinsic bounds are needed; plain setCompoundDrawables draws a drawable without
            // bounds at zero size.
            rate.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }
}
