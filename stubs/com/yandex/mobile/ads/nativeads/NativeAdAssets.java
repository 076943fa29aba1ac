// Stand-in for the ad SDK's ad assets: the texts and images of one ad, as a test hands them in.
package com.yandex.mobile.ads.nativeads;

public final class NativeAdAssets {
    public String age;
    public String body;
    public String callToAction;
    public String domain;
    public String sponsored;
    public String title;
    public String warning;
    public String reviewCount;
    public Float rating;
    public NativeAdImage icon;
    public NativeAdImage image;

    public NativeAdImage getImage() {
        return image;
    }
}
