/*
 * Loads a batch of native ads, one per requested position, and reports them together. A
 * YandexAdLoaderFabricRequest starts one request per position through the shared YandexAdLoader's
 * queue and result cache. It counts each success, failure or cancellation, and once the count
 * reaches the number of positions it calls onFinished with the ads that succeeded. Once
 * isCancelled is set, further reports are not counted.
 */
package org.chromium.chrome.browser.ntp.feed.ad;

import android.content.Context;

import com.yandex.mobile.ads.nativeads.NativeGenericAd;

import java.util.ArrayList;
import java.util.List;

import org.chromium.chrome.browser.util.forklift.BaseAdRequest;
import org.chromium.chrome.browser.util.forklift.ForkliftLoader;

public final class YandexAdLoaderFabric {
    /**
     * A request removes itself from this list when its last position reports.
     */
    public List<YandexAdLoaderFabricRequest> running = new ArrayList<>();
    public YandexAdLoader yandexAdLoader;

    public YandexAdLoaderFabric( Context context )
    {
        yandexAdLoader = YandexAdLoader.getInstance( context );
    }

    public interface YandexAdLoaderFabricCallback
    {
        void onFinished( List<NativeGenericAd> result );
        void onCancelled();
    }

    public final class YandexAdLoaderFabricRequest
    {
        /**
         * Per-position tags built in load by appending the position to the base tag: tag "feed"
         * with positions [2, 5] gives "feed2" and "feed5".
         */
        public final List<String> tags = new ArrayList<>();
        List<NativeGenericAd> result = new ArrayList<>();

        private String tag;
        private List<Integer> positions;
        public YandexAdLoaderFabricCallback callback;

        public boolean isCancelled = false;

        /**
         * Number of positions that have reported so far; requestFinished compares it with
         * positions.size().
         */
        private int finished = 0;

        public YandexAdLoaderFabricRequest( String tag, List<Integer> positions, YandexAdLoaderFabricCallback callback )
        {
            this.tag = tag;
            this.positions = positions;
            this.callback = callback;
        }

        final void requestFinished()
        {
            // With three positions, two ads and one failure, finished reaches 3 on the third
            // report and onFinished receives the two ads in arrival order; callback and result are
            // then cleared.
            finished++;
            if ( finished == this.positions.size() )
            {
                running.remove( YandexAdLoaderFabricRequest.this );

                callback.onFinished( result );
                callback = null;
                result = null;
            }
        }

        public final YandexAdLoaderFabricRequest load()
        {
            if ( this.positions.isEmpty() )
                requestFinished();
            else
                for ( final Integer position : this.positions )
                {
                    String tagLoop = this.tag + position;
                    tags.add( tagLoop );

                    ForkliftLoader.ForkliftRequestConfig config = yandexAdLoader.with( tagLoop );
                    BaseAdRequest.Callback localCallback = new YandexAdLoader.YandexAdRequestCallback()
                    {
                        @Override
                        public void onFailed()
                        {
                            // Failures and cancellations count toward finished just like
                            // successes, so one failed position cannot hold up the batch.
                            if ( !isCancelled )
                                requestFinished();
                        }

                        @Override
                        public void onSuccess( NativeGenericAd result )
                        {
                            if ( !isCancelled )
                            {
                                YandexAdLoaderFabricRequest.this.result.add( result );
                                requestFinished();
                            }
                        }

                        @Override
                        public void onCancelled()
                        {
                            if ( !isCancelled )
                                requestFinished();
                        }
                    };

                    ForkliftLoader forkliftLoader = config.forkliftLoader;
                    Object requestTag = config.tag;
                    // An older request still queued under the same tag is removed and cancelled
                    // before a new one starts, leaving one live request per tag.
                    BaseAdRequest adRequest = (BaseAdRequest) forkliftLoader.queue.remove( requestTag );
                    if ( adRequest != null )
                        adRequest.cancel();

                    // A cached ad is delivered synchronously through localCallback, so
                    // requestFinished, and even onFinished, can run before load returns.
                    Object result = forkliftLoader.resultCache.get( requestTag );
                    if ( result == null )
                    {
                        // With no cached ad, a new request is built with localCallback passed to
                        // the loader's ForkliftLoaderRequestCallback, started, and queued under
                        // the tag.
                        adRequest = forkliftLoader.getNewRequestObject( forkliftLoader.new ForkliftLoaderRequestCallback( requestTag, null, localCallback ) );
                        adRequest.load();
                        forkliftLoader.queue.put( requestTag, adRequest );
                    }
                    else
                        localCallback.onSuccess( result );
                }

            return this;
        }
    }
}
