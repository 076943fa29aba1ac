// Stand-in for the ad SDK's ad views' common part: the asset views an ad binds into.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Each setter only stores the view it is given, and NativeGenericAd.bind later fills whichever
 * views are non-null.
 */
public abstract class NativeAdView extends FrameLayout {
    TextView age;
    TextView body;
    TextView callToAction;
    TextView domain;
    TextView sponsored;
    TextView title;
    TextView warning;
    ImageView image;

    NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAgeView(TextView view) {
        age = view;
    }

    public void setBodyView(TextView view) {
        body = view;
    }

    public void setCallToActionView(TextView view) {
        callToAction = view;
    }

    public void setDomainView(TextView view) {
        domain = view;
    }

    public void setSponsoredView(TextView view) {
        sponsored = view;
    }

    public void setTitleView(TextView view) {
        title = view;
    }

    public void setWarningView(TextView view) {
        warning = view;
    }

    public void setImageView(ImageView view) {
        image = view;
    }
}
