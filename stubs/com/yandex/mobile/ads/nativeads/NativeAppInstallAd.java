// Stand-in for the ad SDK's app install ad: binds its assets, icon, rating and review count into a NativeAppInstallAdView.
package com.yandex.mobile.ads.nativeads;

public final class NativeAppInstallAd extends NativeGenericAd {
    public NativeAppInstallAd(NativeAdAssets assets) {
        super(assets);
    }

    public void bindAppInstallAd(NativeAppInstallAdView view) throws NativeAdException {
        bind(view);
        image(view.icon, assets.icon);
        text(view.reviewCount, assets.reviewCount);
        if (view.rating != null && assets.rating != null) {
            view.rating.setRating(assets.rating);
        }
    }
}
