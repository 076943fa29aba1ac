/*
 * Supplies native ad requests and a view binder to the ForkliftLoader base through one
 * process-wide instance. getNewRequestObject wraps each load in an AdRequest, which builds a
 * NativeAdLoader from a single shared configuration that asks for large images. The AdRequest
 * forwards whichever ad type arrives, or the error, to the callback unless the request has been
 * cancelled. YandexAdRequestCallback turns the untyped callback into typed hooks that callers
 * override.
 */
package org.chromium.chrome.browser.ntp.feed.ad;

import android.content.Context;

import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdLoaderConfiguration;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAd;
import com.yandex.mobile.ads.nativeads.NativeContentAd;
import com.yandex.mobile.ads.nativeads.NativeGenericAd;

import org.chromium.chrome.browser.ntp.feed.ad.widget.YandexNativeBannerView;
import org.chromium.chrome.browser.util.forklift.BaseAdRequest;
import org.chromium.chrome.browser.util.forklift.BaseViewSetter;
import org.chromium.chrome.browser.util.forklift.ForkliftLoader;

public final class YandexAdLoader extends ForkliftLoader{
    private static YandexAdLoader instance = null;
    /**
     * Shared by every AdRequest and built once, when the class is loaded.
     */
    private static final NativeAdLoaderConfiguration adLoaderConfiguration = new NativeAdLoaderConfiguration.Builder("YANDEX_BLOCK_ID_PLACEHOLDER", true)
                                                                                    .setImageSizes("large")
                                                                                    .build();

    /**
     * The context from the first getInstance call; every request's NativeAdLoader is built with
     * it.
     */
    private final Context context;

    @Override
    final public BaseAdRequest getNewRequestObject(BaseAdRequest.Callback callback) {
        return new AdRequest( context, adLoaderConfiguration, callback );
    }

    @Override
    final public BaseViewSetter getViewSetter() {
        return new MyViewSetter();
    }

    /**
     * set casts the view to YandexNativeBannerView and the ad to NativeGenericAd, so any other
     * types throw ClassCastException.
     */
    final class MyViewSetter extends BaseViewSetter
    {
        @Override
        final public void set(Object view, Object generic) {
            ( ( YandexNativeBannerView ) view ).setAd( ( NativeGenericAd ) generic );
        }
    }

    static final class AdRequest extends BaseAdRequest< NativeGenericAd, AdRequestError>
    {
        private Context context;
        private NativeAdLoaderConfiguration adLoaderConfiguration;
        private NativeAdLoader mNativeAdLoader = null;

        AdRequest( Context context, NativeAdLoaderConfiguration adLoaderConfiguration, BaseAdRequest.Callback<NativeGenericAd, AdRequestError> callback )
        {
            super( callback );
            this.context = context;
            this.adLoaderConfiguration = adLoaderConfiguration;
        }

        @Override
        final public void load()
        {
            // A new NativeAdLoader is built on each load and kept so that cancel can stop it;
            // cancelling before load has nothing to stop and runs only the base cancel.
            mNativeAdLoader = new NativeAdLoader( this.context, this.adLoaderConfiguration );
            mNativeAdLoader.setOnLoadListener( new NativeAdLoader.OnLoadListener() {

                // Both ad kinds go to the same onSuccess; isCancelled is checked when the response
                // arrives, so a response that comes after cancellation is dropped.
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                    if ( !isCancelled )
                        callback.onSuccess( ad );
                }

                @Override
                public void onContentAdLoaded(NativeContentAd ad) {
                    if ( !isCancelled )
                        callback.onSuccess( ad );
                }

                @Override
                public void onAdFailedToLoad(AdRequestError error) {
                    if ( !isCancelled )
                        callback.onError( error );
                }
            });
            mNativeAdLoader.loadAd(com.yandex.mobile.ads.AdRequest.builder().build());
        }

        @Override
        final public void cancel()
        {
            if ( mNativeAdLoader != null )
                mNativeAdLoader.cancelLoading();

            super.cancel();
        }
    }

    private YandexAdLoader( Context context )
    {
        this.context = context;
    }

    public static YandexAdLoader getInstance( Context context )
    {
        // The first caller's context stays in the static instance; later contexts are ignored, so
        // a second call from another activity still returns the loader built with the first.
        if ( instance == null )
        {
            instance = new YandexAdLoader( context );
        }

        return instance;
    }

    /**
     * Adapts the untyped callback: onError drops the error and calls onFailed, and onSuccess casts
     * the result to NativeGenericAd and calls the typed overload. Every hook does nothing unless
     * overridden.
     */
    public static class YandexAdRequestCallback implements BaseAdRequest.Callback
    {
        @Override
        public void onError( Object error )
        {
            onFailed();
        }

        @Override
        public void onSuccess(Object result) {
            onSuccess( ( NativeGenericAd ) result );
        }

        public void onSuccess( NativeGenericAd ad){}
        public void onFailed(){}
        @Override
        public void onCancelled(){}
    }
}
