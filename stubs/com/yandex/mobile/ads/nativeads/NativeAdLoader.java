// Stand-in for the ad SDK's native ad loader: no ad service here, so each load fails with no ad unless a test has handed ads in (ADS).
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class NativeAdLoader {
    /** Ads a test hands in; each load answers with the next one, later on the main thread. */
    public static final Queue<NativeGenericAd> ADS = new ConcurrentLinkedQueue<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnLoadListener listener;

    public interface OnLoadListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);

        void onContentAdLoaded(NativeContentAd ad);

        void onAdFailedToLoad(AdRequestError error);
    }

    private final Runnable answer = new Runnable() {
        @Override
        public void run() {
            NativeGenericAd ad = ADS.poll();
            if (ad instanceof NativeAppInstallAd) {
                listener.onAppInstallAdLoaded((NativeAppInstallAd) ad);
            } else if (ad instanceof NativeContentAd) {
                listener.onContentAdLoaded((NativeContentAd) ad);
            } else {
                listener.onAdFailedToLoad(new AdRequestError("no ad"));
            }
        }
    };

    /**
     * Block id and image sizes change nothing here.
     */
    public NativeAdLoader(Context context, NativeAdLoaderConfiguration configuration) {
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(answer);
    }

    public void cancelLoading() {
        handler.removeCallbacks(answer);
    }
}
