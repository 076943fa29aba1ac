// Stand-in for the ad SDK's ad event listener.
package com.yandex.mobile.ads.nativeads;

public interface NativeAdEventListener {
    void onAdClosed();

    void onAdLeftApplication();

    void onAdOpened();
}
