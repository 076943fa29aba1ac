// Stand-in for the ad SDK's content ad: binds its assets into a NativeContentAdView.
package com.yandex.mobile.ads.nativeads;

public final class NativeContentAd extends NativeGenericAd {
    public NativeContentAd(NativeAdAssets assets) {
        super(assets);
    }

    public void bindContentAd(NativeContentAdView view) throws NativeAdException {
        bind(view);
    }
}
