// Stand-in for the ad SDK's binding error.
package com.yandex.mobile.ads.nativeads;

public class NativeAdException extends Exception {
}
