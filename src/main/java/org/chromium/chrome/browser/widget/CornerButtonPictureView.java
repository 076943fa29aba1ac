/*
 * Builds a rounded box and its corner button in code. A vertical box, with a picture above a
 * one-line title, fills the frame, and a round icon sits over its top end corner. The box and icon
 * colours live in two GradientDrawables, and the setters change those drawables, not the views.
 * setIconSize and setShouldBalanceView both recompute the box margins through updateBoxMargins,
 * because those margins depend on the icon's width and on the balance flag.
 */
package org.chromium.chrome.browser.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A rounded box of one colour holding a picture over a title, with a round button (icon) on its
 * top end corner. The box leaves half the button's size free at the top and the end for the
 * button, on all sides when the view is balanced. Setters return the view, so calls chain.
 */
public class CornerButtonPictureView extends FrameLayout {
    public final ImageView icon;
    public final ImageView image;
    private final TextView title;
    private final LinearLayout box;
    private final GradientDrawable boxBackground = new GradientDrawable();
    private final GradientDrawable iconBackground = new GradientDrawable();
    /**
     * The last colour set through setIconBackgroundColor and the start of the next animated
     * change; it is 0 (transparent) until the first call, so a first animated change fades in from
     * transparent.
     */
    private int iconColor;
    /**
     * When true, the box also gets the half-icon margin on its bottom and start sides.
     */
    private boolean shouldBalanceView;

    public CornerButtonPictureView(Context context) {
        this(context, null);
    }

    public CornerButtonPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels; at density 2 this gives 16 px, with a bottom padding of 8 px.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackground(boxBackground);
        box.setPadding(padding, padding, padding, padding / 2);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Height 0 with weight 1 gives the picture whatever height the title leaves.
        box.addView(image, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        title = new TextView(context);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(12);
        box.addView(title, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The box's margins stay 0 until setIconSize or setShouldBalanceView first runs.
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        iconBackground.setShape(GradientDrawable.OVAL);
        icon = new ImageView(context);
        icon.setBackground(iconBackground);
        // The icon wraps its drawable until setIconSize gives it a fixed size.
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public CornerButtonPictureView setIconDrawable(int resId, ImageView.ScaleType scaleType) {
        icon.setImageResource(resId);
        icon.setScaleType(scaleType);
        return this;
    }

    public CornerButtonPictureView setIconStroke(int width, int color) {
        iconBackground.setStroke(width, color);
        return this;
    }

    public CornerButtonPictureView setIconSize(int size) {
        // These change the params the constructor set, so requestLayout is needed to apply them.
        icon.getLayoutParams().width = size;
        icon.getLayoutParams().height = size;
        icon.requestLayout();
        return updateBoxMargins();
    }

    public CornerButtonPictureView setCornersRadius(int radius) {
        boxBackground.setCornerRadius(radius);
        return this;
    }

    public CornerButtonPictureView setIconBackgroundColor(int color, boolean animate) {
        if (animate) {
            // Fades the drawable's colour from the previous colour to the new one, with ARGB
            // interpolation.
            ObjectAnimator.ofArgb(iconBackground, "color", iconColor, color).start();
        } else {
            iconBackground.setColor(color);
        }
        // Saved in both branches, so the next animation starts from this target colour.
        iconColor = color;
        return this;
    }

    public CornerButtonPictureView setShouldBalanceView(boolean shouldBalanceView) {
        this.shouldBalanceView = shouldBalanceView;
        return updateBoxMargins();
    }

    /** A hidden button is scaled to nothing, so it takes no touches. */
    public CornerButtonPictureView setButtonVisible(boolean visible, boolean animate) {
        // Scale instead of visibility keeps the icon's layout size, so the box margins stay as
        // they are.
        float scale = visible ? 1f : 0f;
        // Stops a running scale animation so it cannot overwrite the new scale.
        icon.animate().cancel();
        if (animate) {
            icon.animate().scaleX(scale).scaleY(scale);
        } else {
            icon.setScaleX(scale);
            icon.setScaleY(scale);
        }
        return this;
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setTitleTextColor(int color) {
        title.setTextColor(color);
    }

    public void setImageBitmap(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }

    /** Colours the rounded box, not the corner around it. */
    @Override
    public void setBackgroundColor(int color) {
        boxBackground.setColor(color);
    }

    private CornerButtonPictureView updateBoxMargins() {
        // WRAP_CONTENT and MATCH_PARENT are negative, so they reserve nothing. A size of 48 gives
        // 24: top and end margins of 24, and bottom and start margins of 24 only when balanced,
        // else 0.
        int half = Math.max(icon.getLayoutParams().width, 0) / 2;
        int other = shouldBalanceView ? half : 0;
        LayoutParams params = (LayoutParams) box.getLayoutParams();
        params.topMargin = half;
        params.bottomMargin = other;
        params.setMarginStart(other);
        // Start and end, not left and right, so the free side follows the icon's END gravity in
        // right-to-left layouts.
        params.setMarginEnd(half);
        box.setLayoutParams(params);
        return this;
    }
}
