// Stand-in for the ad SDK's app install ad view: a frame that keeps the asset views it is given, with icon, rating and review count.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

public final class NativeAppInstallAdView extends NativeAdView {
    ImageView icon;
    Rating rating;
    TextView reviewCount;

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconView(ImageView view) {
        icon = view;
    }

    public void setRatingView(Rating view) {
        rating = view;
    }

    public void setReviewCountView(TextView view) {
        reviewCount = view;
    }
}
