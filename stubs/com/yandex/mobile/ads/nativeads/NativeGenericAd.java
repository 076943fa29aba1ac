// Stand-in for the ad SDK's native ad: its assets, event listener and link setting; binding puts the assets into the views an ad view registered.
package com.yandex.mobile.ads.nativeads;

import android.widget.ImageView;
import android.widget.TextView;

public abstract class NativeGenericAd {
    final NativeAdAssets assets;
    NativeAdEventListener listener;
    boolean openLinksInApp;

    NativeGenericAd(NativeAdAssets assets) {
        this.assets = assets;
    }

    public NativeAdAssets getAdAssets() {
        return assets;
    }

    public void shouldOpenLinksInApp(boolean openLinksInApp) {
        this.openLinksInApp = openLinksInApp;
    }

    /**
     * In this stub the listener and the link setting are only stored: nothing here calls the
     * listener or reads openLinksInApp.
     */
    public void setAdEventListener(NativeAdEventListener listener) {
        this.listener = listener;
    }

    void bind(NativeAdView view) {
        text(view.age, assets.age);
        text(view.body, assets.body);
        text(view.callToAction, assets.callToAction);
        text(view.domain, assets.domain);
        text(view.sponsored, assets.sponsored);
        text(view.title, assets.title);
        text(view.warning, assets.warning);
        image(view.image, assets.image);
    }

    static void text(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    static void image(ImageView view, NativeAdImage image) {
        if (view != null && image != null) {
            view.setImageBitmap(image.bitmap);
        }
    }
}
