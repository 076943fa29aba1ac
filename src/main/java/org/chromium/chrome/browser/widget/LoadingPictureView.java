/*
 * Shows a rounded, center-cropped picture with a small centered indeterminate spinner on top, both
 * inside a FrameLayout. Every constructor funnels into init, which builds both children, applies
 * per-corner radii from XML attributes when present, and adds the picture before the spinner so
 * the spinner draws over it. The spinner is visible from construction until setInProgress(false)
 * or onDrawableLoaded hides it, and setInProgress(true) shows it again.
 */
package org.chromium.chrome.browser.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.makeramen.roundedimageview.RoundedImageView;

import org.chromium.chrome.R;
import org.chromium.ui.interpolators.BakedBezierInterpolator;

/**
 * Loading image view
 */

public class LoadingPictureView extends FrameLayout {
    /**
     * Created in init, so it is non-null once any constructor returns; callers may reach it
     * directly to adjust the image.
     */
    public RoundedImageView picture;
    private ProgressBar progressBar;

    public LoadingPictureView(Context context) {
        super(context);
        init(null);
    }

    public LoadingPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public LoadingPictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadingPictureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * attrs is null only for the code-only constructor, in which case the picture keeps
     * RoundedImageView's own default radii.
     */
    private void init(AttributeSet attrs) {
        picture = new RoundedImageView(getContext());
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);

        // A corner attribute missing from the XML resolves to 0, so an inflated view with none of
        // them gets square corners.
        if(attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.LoadingPictureView);
            // Corner indices: 0 top left, 1 top right, 2 bottom right, 3 bottom left
            setCornerRadius(0,
                    ta.getDimensionPixelSize(R.styleable.LoadingPictureView_corner_rad_left_top, 0));
            setCornerRadius(1,
                    ta.getDimensionPixelSize(R.styleable.LoadingPictureView_corner_rad_right_top, 0));
            setCornerRadius(2,
                    ta.getDimensionPixelSize(R.styleable.LoadingPictureView_corner_rad_right_bot, 0));
            setCornerRadius(3,
                    ta.getDimensionPixelSize(R.styleable.LoadingPictureView_corner_rad_left_bot, 0));
            ta.recycle();
        }

        // MATCH_PARENT makes the picture fill the whole frame, and CENTER_CROP scales it to cover
        // that area, trimming overflow.
        picture.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added before the progress bar so it sits beneath it in drawing order.
        addView(picture);

        // The spinner size comes from a fixed dimension resource and does not scale with the view.
        int progressDimen = getResources().getDimensionPixelSize(R.dimen.loading_picture_view_progress_size);
        LayoutParams progressLp = new LayoutParams(progressDimen, progressDimen);
        progressLp.gravity = Gravity.CENTER;

        Drawable progressDrawable = ContextCompat.getDrawable(getContext(), R.drawable.mailru_indeterminate_spinner);
        // SRC_IN recolors every opaque pixel of the spinner drawable with the spinner color while
        // keeping the drawable's alpha shape.
        progressDrawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.white_spinner_color), PorterDuff.Mode.SRC_IN);
        progressBar.setIndeterminateDrawable(progressDrawable);
        progressBar.setIndeterminate(true);
        progressBar.setInterpolator(BakedBezierInterpolator.TRANSFORM_CURVE);
        progressBar.setLayoutParams(progressLp);
        addView(progressBar);
    }

    /**
     * Installs the loaded image, hides the spinner and drops any background shown behind the
     * picture while loading; a null drawable still hides the spinner.
     */
    public final void onDrawableLoaded(Drawable drawable) {
        picture.setImageDrawable(drawable);
        setInProgress(false);
        picture.setBackground(null);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden spinner also takes no layout space.
     */
    public final void setInProgress(boolean progress) {
        progressBar.setVisibility(progress ? View.VISIBLE : View.GONE);
    }

    /**
     * Corner index follows the order in init (0 top left through 3 bottom left); the equality
     * check skips the invalidate when the radius is unchanged.
     */
    private void setCornerRadius(int corner, int radius) {
        RoundedImageView iv = picture;
        float radiusF = (float) radius;
        if (iv.getCornerRadius(corner) != radiusF) {
            iv.setCornerRadius(corner, radiusF);
            iv.invalidate();
        }
    }
}
