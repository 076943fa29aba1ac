// Stand-in for the ad SDK's loader settings (block id, image sizes); the stand-in loader serves no blocks.
package com.yandex.mobile.ads.nativeads;

public final class NativeAdLoaderConfiguration {
    public static final class Builder {
        public Builder(String blockId, boolean shouldLoadImagesAutomatically) {
        }

        public Builder setImageSizes(String imageSizes) {
            return this;
        }

        public NativeAdLoaderConfiguration build() {
            return new NativeAdLoaderConfiguration();
        }
    }
}
