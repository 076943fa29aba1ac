// Stand-in for the ad SDK's content ad view: a frame that keeps the asset views it is given.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.util.AttributeSet;

public final class NativeContentAdView extends NativeAdView {
    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
