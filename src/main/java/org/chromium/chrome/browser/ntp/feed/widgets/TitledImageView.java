/*
 * Shows a card with an image, a coloured title strip, a round check badge and an optional tint
 * overlay for selection in the feed settings. setImage picks a fill colour from a shared ColorPool
 * by index, then either applies it straight away or loads the image through Glide; when loading
 * succeeds, a colour taken from the image's dominant swatch replaces the pool entry. Every colour
 * change goes through updateTitleBackground and updateSelectedDrawable. A layout listener on the
 * image container resizes the check badge and its stroke to match the image height, and
 * updateSelectedDrawable reuses that stroke width. setSelected scales the badge and fades the
 * overlay, either at once or through a cancellable ValueAnimator.
 */
package org.chromium.chrome.browser.ntp.feed.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.util.GenerationUtils;
import org.chromium.chrome.browser.util.ViewUtils;
import org.chromium.chrome.browser.widget.PaletteBitmap;
import org.chromium.ui.interpolators.BakedBezierInterpolator;

/**
 * Custom view, which contains an image(main), symbol(background with dominant or specified
 * color, if any), text(title, text), ic_selected toggle (selected), overlay (to show)
 */
public class TitledImageView extends CardView {
    public ImageView image;
    private TextView title;
    ImageView icSelected;
    ImageView overlay;
    private FrameLayout imageContainer;

    /**
     * Kept so a new animated selection can cancel one still running.
     */
    private ValueAnimator currentAnimator;
    /**
     * Half of the platform short animation time.
     */
    private int fadeDuration;

    // Multiplier applied to the stroke size of the selected button icon.
    public int additionalIconStrokeMultiplier = 1;

    // Current scale of the selected-icon bitmap.
    float currentIconScale = 0.0F;
    // Current stroke width of the selected-icon background.
    int strokeSize = 0;

    // Nominal size of the ic_feed_category_check drawable.
    // The drawable is rescaled according to the image size.
    float icSelectedNominalSize;


    public TitledImageView(Context context) {
        this(context, null);
    }

    public TitledImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitledImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        fadeDuration = getResources().getInteger(android.R.integer.config_shortAnimTime) / 2;
        icSelectedNominalSize = getResources().getDimensionPixelSize(R.dimen.feed_settings_category_item_ic_selected_nominal_size);

        LayoutInflater.from(getContext()).inflate(R.layout.v_titled_image, this, true);

        icSelected = (ImageView) findViewById(R.id.ic_selected);
        title = (TextView) findViewById(R.id.title);
        image = (ImageView) findViewById(R.id.image);
        overlay = (ImageView) findViewById(R.id.overlay);
        imageContainer = (FrameLayout) findViewById(R.id.image_container);

        final int color = getResources().getColor(R.color.feed_settings_add_source_icon_overlay);
        // Both gradient stops have the same colour, so the overlay is a flat tint whose strength
        // setSelected controls through image alpha.
        final GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{color, color});
        overlay.setImageDrawable(bg);

        // Bitmap target for callers that load the image themselves; a null bitmap gives colour 0
        // for the title strip and the badge.
        simpleImageTarget = new ImageViewTarget<Bitmap>(image) {
            @Override
            protected void setResource(Bitmap resource) {
                final int dominantColor = resource == null ? 0 : GenerationUtils.getBorderColor(resource);
                image.setImageBitmap(resource);
                updateTitleBackground(dominantColor);
                updateSelectedDrawable(dominantColor);
            }
        };

        // Resizes ic_selected and its stroke depending on the size of the image,
        // since card sizes can differ.
        imageContainer.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The badge is sized to 64% of the image height; for a 100 px image that is 64 px.
                final float scaledImageHeight = image.getHeight() * 0.64F;
                // The cast truncates before the multiplier applies: 64 × 0.057 = 3.648 becomes 3,
                // times a multiplier of 1 gives 3. The stroke is never below 1 times the
                // multiplier.
                final int currentStrokeSize = (int)Math.max(1.f, scaledImageHeight * 0.057F) * additionalIconStrokeMultiplier;
                if (currentStrokeSize != strokeSize) {
                    // Recompute the stroke.
                    strokeSize = currentStrokeSize;
                    // Reuses the badge background if it exists, creating one on the first pass.
                    GradientDrawable strokeShape = (GradientDrawable) icSelected.getBackground();
                    if (strokeShape == null) {
                        strokeShape = new GradientDrawable();
                        icSelected.setBackground(strokeShape);
                    }
                    strokeShape.setShape(GradientDrawable.OVAL);
                    strokeShape.setStroke(strokeSize, ContextCompat.getColor(getContext(), R.color.feed_category_ic_selected_stroke_color));
                }

                // Ratio of the target size to the nominal size; for a scaled height of 64 and a
                // nominal size of 32 the check bitmap is drawn at 2×.
                final float icSelectedCurrentScale = scaledImageHeight / icSelectedNominalSize;
                // Check whether we should change the current check image's size.
                if (currentIconScale != icSelectedCurrentScale || icSelected.getDrawable() == null) {
                    currentIconScale = icSelectedCurrentScale;
                    final Bitmap originalIcCheckBitmap = BitmapFactory.decodeResource(
                            getResources(), R.drawable.ic_feed_category_check);
                    final int icCheckNewWidth = (int) (originalIcCheckBitmap.getWidth() * icSelectedCurrentScale);
                    final int icCheckNewHeight = (int) (originalIcCheckBitmap.getHeight() * icSelectedCurrentScale);
                    final Bitmap icCheckResizedBitmap = Bitmap.createScaledBitmap(originalIcCheckBitmap,
                            icCheckNewWidth, icCheckNewHeight, true);
                    icSelected.setImageBitmap(icCheckResizedBitmap);
                }
                // Makes the badge a square of the scaled height.
                ViewUtils.updateLayoutParamsIfNeeded(icSelected, scaledImageHeight, scaledImageHeight);
            }
        });

        // Default state: no overlay, no title, not selected, with no animation.
        setShouldUseOverlayOnSelected(false);
        setTitle(null);
        setSelected(false, false);
    }

    // Target to use while loading.
    public final Target<Bitmap> simpleImageTarget;

    public final TitledImageView setTitle(String title) {
        ViewUtils.setTextWithVisibility(this.title, title);
        return this;
    }

    /**
     * Sets URL of image to be used
     * @param src Image URL
     * @param colorPool ColorPalette to store dominant image color to
     * @param colorIdx Index in colorPalette
     */
    public final TitledImageView setImage(String src, GenerationUtils.ColorPool colorPool, int colorIdx) {
        final int symbolColor;
        // With no pool the fill colour is 0, which is fully transparent.
        if (colorPool == null) {
            symbolColor = 0;
        } else {
            colorPool.checkPool();
            // Reads the colour stored for this index; if it is unset, a generated colour is saved
            // so later calls with the same index reuse it.
            Integer pooledColor = colorPool.colorsPool.get(colorIdx, colorPool.UNSET_COLOR);
            if (pooledColor.intValue() == colorPool.UNSET_COLOR) {
                pooledColor = GenerationUtils.generateColor();
                colorPool.colorsPool.put(colorIdx, pooledColor);
            }
            symbolColor = pooledColor;
        }

        // With no URL the fill colour is applied at once and any old image is cleared.
        if (TextUtils.isEmpty(src)) {
            updateTitleBackground(symbolColor);
            updateSelectedDrawable(symbolColor);
            image.setImageDrawable(null);
        } else {
            // The same colour drawable serves as Glide's placeholder and error drawable, and
            // onLoadStarted and onLoadFailed read its colour back to tint the card.
            final ColorDrawable placeholder = new ColorDrawable(symbolColor);
            Glide.with(getContext())
                    .load(src)
                    .asBitmap()
                    .transcode(new PaletteBitmap.PaletteBitmapTranscoder(getContext()),PaletteBitmap.class)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(new ImageViewTarget<PaletteBitmap>(image) {
                        @Override
                        protected void setResource(PaletteBitmap resource) {
                            ((ImageView)view).setImageDrawable(new GlideBitmapDrawable(
                                    ((ImageView)view).getResources(), resource.bitmap));
                            // Use the dominant swatch, darken it so that it would be a relevant fill for ic_selected button.
                            float[] hsl = new float[3];
                            android.support.v4.graphics.ColorUtils.colorToHSL(resource.dominantSwatch.getRgb(), hsl);
                            // Cap the lightness at 0.6.
                            hsl[2] = Math.min(hsl[2], 0.6f);
                            final int darkerColor = android.support.v4.graphics.ColorUtils.HSLToColor(hsl);
                            if (colorPool != null && colorPool.colorsPool != null) {
                                colorPool.checkPool();
                                // Replaces the pooled colour for this index with the image-derived
                                // one, so later uses of the index get the darker colour.
                                colorPool.colorsPool.put(colorIdx, darkerColor);
                            }
                            // Uses the swatch's own title text colour instead of the light/dark
                            // choice in the one-argument overload.
                            updateTitleBackground(darkerColor, resource.dominantSwatch.getTitleTextColor());
                            updateSelectedDrawable(darkerColor);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            // Only a ColorDrawable carries a usable colour, which setImage's
                            // placeholder always is.
                            if (errorDrawable instanceof ColorDrawable) {
                                updateTitleBackground(((ColorDrawable) errorDrawable).getColor());
                                updateSelectedDrawable(((ColorDrawable) errorDrawable).getColor());
                            }
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholderDrawable) {
                            super.onLoadStarted(placeholderDrawable);
                            if (placeholderDrawable instanceof ColorDrawable) {
                                updateTitleBackground(((ColorDrawable) placeholderDrawable).getColor());
                                updateSelectedDrawable(((ColorDrawable) placeholderDrawable).getColor());
                            }
                        }
                    });
        }
        return this;
    }

    /**
     * Tell whether it should be the selected card
     * @param isSelected if the TitledImageView should be selected
     * @param shouldAnimate whether the change should be animated
     */
    public final TitledImageView setSelected(boolean isSelected, boolean shouldAnimate) {
        if (shouldAnimate) {
            if (currentAnimator != null) {
                currentAnimator.cancel();
            }
            // Always starts from the end value (0 or 1), not from the badge's current scale, so an
            // interrupted fade restarts from its start point.
            currentAnimator = isSelected
                    ? ValueAnimator.ofFloat(0.f, 1.f)
                    : ValueAnimator.ofFloat(1.f, 0.f);
            currentAnimator.setDuration(fadeDuration)
                    .setInterpolator(isSelected
                                          ? BakedBezierInterpolator.FADE_IN_CURVE
                                          : BakedBezierInterpolator.FADE_OUT_CURVE);
            currentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // One animated value drives both the badge scale and the overlay alpha, mapped
                    // from 0–1 to 0–255.
                    final float alpha = (float) animation.getAnimatedValue();
                    icSelected.setScaleX(alpha);
                    icSelected.setScaleY(alpha);
                    overlay.setImageAlpha((int)(alpha * 255));
                }
            });
            currentAnimator.start();
        } else {
            // Without animation the badge jumps to scale 0 or 1 and the overlay to alpha 0 or 255.
            final int alpha = isSelected ? 1 : 0;
            icSelected.setScaleX(alpha);
            icSelected.setScaleY(alpha);
            overlay.setImageAlpha(alpha * 255);
        }
        return this;
    }

    final void updateTitleBackground(int dominantColor) {
        // Chooses white text on a dark fill and black text otherwise.
        final int textColor = GenerationUtils.isDark(dominantColor)
                ? ContextCompat.getColor(getContext(), R.color.feed_settings_category_title_white)
                : ContextCompat.getColor(getContext(), R.color.feed_settings_category_title_black);
        updateTitleBackground(dominantColor, textColor);
    }

    final void updateTitleBackground(int dominantColor, int textColor) {
        title.setBackgroundColor(dominantColor);
        title.setTextColor(textColor);
    }

    final void updateSelectedDrawable(int dominantColor) {
        // Assumes the badge background is either null or a GradientDrawable; it is created on
        // first use.
        GradientDrawable shape = (GradientDrawable) icSelected.getBackground();
        if (shape == null) {
            shape = new GradientDrawable();
            icSelected.setBackground(shape);
        }
        shape.setColor(dominantColor);
        shape.setShape(GradientDrawable.OVAL);
        // Reapplies the current stroke width, which is 0 before the first layout pass.
        shape.setStroke(strokeSize, ContextCompat.getColor(getContext(), R.color.feed_category_ic_selected_stroke_color));
    }

    public final TitledImageView setShouldUseOverlayOnSelected(boolean shouldUseOverlay) {
        // Only visibility changes here; setSelected keeps updating the overlay alpha even while it
        // is GONE.
        overlay.setVisibility(shouldUseOverlay ? View.VISIBLE : View.GONE);
        return this;
    }
}
