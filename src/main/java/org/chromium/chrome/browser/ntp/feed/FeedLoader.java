/*
 * Loads one page of feed documents, plus the ads to place in it, and reports both to a
 * FeedLoadListener. getFeedWithAds cancels any earlier load and works out ad slots for the page
 * window. It then starts a RecoRequest and an AdsRequest. Each calls finished when done, which
 * runs finishLoading. The listener is called when both have finished, or as soon as the feed
 * request fails, in which case the ads are cancelled. Cancelled requests ignore late callbacks,
 * and cancel drops the listener and both requests.
 */
package org.chromium.chrome.browser.ntp.feed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import com.yandex.mobile.ads.nativeads.NativeGenericAd;

import java.util.ArrayList;
import java.util.List;

import org.chromium.chrome.browser.ntp.feed.ad.YandexAdLoaderFabric;
import org.chromium.chrome.browser.util.forklift.BaseAdRequest;
import org.chromium.chrome.browser.util.forklift.ForkliftLoader;

import ru.pelraro.reco.api.Reco;
import ru.pelraro.reco.api.callbacks.RecoLoadListener;
import ru.pelraro.reco.api.entities.Document;

public final class FeedLoader {
    /**
     * Recreated by every getFeedWithAds call; null after cancel.
     */
    public AdsRequest adsRequest;
    Context context;
    FeedLoadListener feedLoadListener;
    public YandexAdLoaderFabric yandexAdLoaderFabric;
    RecoRequest recoRequest = null;

    public interface FeedLoadListener {
        void onFeedLoadFailed();

        void onNewFeedLoaded(List<Document> documents, List<NativeGenericAd> ads, List<Integer> adPositions);

        void onNextFeedLoaded(List<Document> documents, List<NativeGenericAd> ads, List<Integer> adPositions);
    }

    public FeedLoader(Context context) {
        this.context = context;
        this.yandexAdLoaderFabric = new YandexAdLoaderFabric(this.context);
    }

    // Delivers the result once both requests are done; a failed feed request cancels the ads.
    private void finishLoading() {
        // A failed feed request is enough on its own, even while ads are still loading. Cancelling
        // the ads sets their cancelled flag, so their later callbacks never call finished.
        boolean ready = ((Request) this.recoRequest).requestFinished && this.recoRequest.isFailed;
        if (ready) {
            this.adsRequest.cancel();
        }
        if (((Request) this.recoRequest).requestFinished && ((Request) this.adsRequest).requestFinished) {
            ready = true;
        }
        // On success, the callback that actually answered picks the listener method, since it
        // rewrites isNew. The ads list stays empty when ads were skipped or cancelled.
        if (ready) {
            if (this.recoRequest.isFailed) {
                this.feedLoadListener.onFeedLoadFailed();
            } else if (this.recoRequest.isNew) {
                this.feedLoadListener.onNewFeedLoaded(this.recoRequest.resultFeedPack, this.adsRequest.resultAdsPack, this.adsRequest.positions);
            } else {
                this.feedLoadListener.onNextFeedLoaded(this.recoRequest.resultFeedPack, this.adsRequest.resultAdsPack, this.adsRequest.positions);
            }
        }
    }

    public final void getFeedWithAds(boolean isNew, FeedLoadListener feedLoadListener, long tabId, int offset) {
        // Cancelling first drops the previous listener and requests, so an older load cannot
        // report into this one.
        cancel();
        int from = isNew ? 0 : offset;
        int to = isNew ? 0 + 10 : offset + 10;
        ArrayList<Integer> adPositions = new ArrayList<>();
        // Ad slots are 3, 13, 23, ...; take those within [from, to).
        if (to > from && to > 3) {
            int start = 3;
            if (from - 1 >= 3) {
                // Rounds up to the first slot at or after from. Offset 25 gives the window [25,
                // 35): (24 - 3) / 10 = 2, so start is 33 and the positions are [33]. A new feed,
                // window [0, 10), keeps start 3 and gets [3].
                start = ((from - 1 - 3) / 10 + 1) * 10 + 3;
            }
            for (int position = start; position < to; position += 10) {
                adPositions.add(Integer.valueOf(position));
            }
        }
        this.feedLoadListener = feedLoadListener;
        this.recoRequest = new RecoRequest(isNew, tabId);
        this.adsRequest = new AdsRequest(tabId, adPositions);
        // Both requests are started back to back; finishLoading copes with either order of
        // completion.
        this.recoRequest.request();
        this.adsRequest.request();
    }

    public final void cancel() {
        this.feedLoadListener = null;
        if (this.recoRequest != null) {
            this.recoRequest.cancel();
            this.recoRequest = null;
        }
        if (this.adsRequest != null) {
            this.adsRequest.cancel();
            this.adsRequest = null;
        }
    }

    private abstract class Request {
        /**
         * Set by cancel; every subclass callback checks it and, when it is set, skips finished.
         */
        boolean isCancelled;
        private boolean requestFinished;

        private Request() {
            this.isCancelled = false;
            this.requestFinished = false;
        }

        public abstract void request();

        public void cancel() {
            this.isCancelled = true;
        }

        /**
         * Marks this request done, then re-checks both requests through finishLoading.
         */
        public final void finished() {
            this.requestFinished = true;
            FeedLoader.this.finishLoading();
        }
    }

    private final class RecoRequest extends Request implements RecoLoadListener {
        private boolean isFailed;
        private boolean isNew;
        private List<Document> resultFeedPack;
        private long tabId;

        private RecoRequest(boolean isNew, long tabId) {
            super();
            this.isFailed = false;
            this.resultFeedPack = new ArrayList<>();
            this.isNew = isNew;
            this.tabId = tabId;
        }

        @Override
        public final void request() {
            if (this.isNew) {
                Reco.getInstance(FeedLoader.this.context).getNew(this, this.tabId);
            } else {
                Reco.getInstance(FeedLoader.this.context).getNext(this, this.tabId);
            }
        }

        @Override
        public final void onNextRecoLoaded(List<Document> list) {
            if (!this.isCancelled) {
                // The flag is overwritten by the callback actually received, which decides which
                // listener method finishLoading calls.
                this.isNew = false;
                this.resultFeedPack.addAll(list);
                finished();
            }
        }

        @Override
        public final void onNewRecoLoaded(List<Document> list) {
            if (!this.isCancelled) {
                this.isNew = true;
                this.resultFeedPack.addAll(list);
                finished();
            }
        }

        @Override
        public final void onRecoLoadFailed() {
            if (!this.isCancelled) {
                // resultFeedPack stays empty on failure.
                this.isFailed = true;
                finished();
            }
        }
    }

    public final class AdsRequest extends Request implements YandexAdLoaderFabric.YandexAdLoaderFabricCallback {
        private long tabId;
        List<Integer> positions = null;
        List<NativeGenericAd> resultAdsPack = new ArrayList<>();

        private AdsRequest(long tabId, List<Integer> positions) {
            super();
            this.tabId = tabId;
            this.positions = positions;
        }

        AdsRequest(long tabId, List list, byte b) {
            this(tabId, list);
        }

        @Override
        public final void request() {
            // On Android O and later ads are only loaded while this app is the default browser.
            if (Build.VERSION.SDK_INT >= 26) {
                Context applicationContext = FeedLoader.this.context.getApplicationContext();
                // Looks up the default handler for a plain http VIEW intent and compares its
                // package with this app's. An unresolved lookup counts as "not the default".
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://"));
                ResolveInfo resolveInfo = applicationContext.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfo == null || resolveInfo.activityInfo == null || resolveInfo.activityInfo.packageName == null ? true : !resolveInfo.activityInfo.packageName.equals(applicationContext.getApplicationContext().getPackageName())) {
                    // Finishing at once with an empty list lets the feed be delivered without ads.
                    onFinished(new ArrayList<NativeGenericAd>());
                    return;
                }
            }
            YandexAdLoaderFabric yandexAdLoaderFabric = FeedLoader.this.yandexAdLoaderFabric;
            // tabId is passed as a string. The fabric request is added to running before load, so
            // cancel can reach it while it is still loading.
            YandexAdLoaderFabric.YandexAdLoaderFabricRequest yandexAdLoaderFabricRequest = yandexAdLoaderFabric.new YandexAdLoaderFabricRequest(String.valueOf(this.tabId), this.positions, this);
            yandexAdLoaderFabric.running.add(yandexAdLoaderFabricRequest);
            yandexAdLoaderFabricRequest.load();
        }

        @Override
        public final void onFinished(List<NativeGenericAd> list) {
            if (!this.isCancelled) {
                // Clear followed by add replaces any earlier result rather than appending to it.
                this.resultAdsPack.clear();
                this.resultAdsPack.addAll(list);
                finished();
            }
        }

        @Override
        public final void onCancelled() {
            // A cancellation from the fabric finishes this request without adding any ads.
            if (!this.isCancelled) {
                finished();
            }
        }

        @Override
        public final void cancel() {
            // Marking this request cancelled first turns the onCancelled calls below into no-ops
            // for it.
            super.cancel();
            YandexAdLoaderFabric yandexAdLoaderFabric = FeedLoader.this.yandexAdLoaderFabric;
            // Walks backwards because entries are removed inside the loop. Every request in the
            // fabric's running list is cancelled, whichever AdsRequest started it.
            for (int index = yandexAdLoaderFabric.running.size() - 1; index >= 0; index--) {
                YandexAdLoaderFabric.YandexAdLoaderFabricRequest yandexAdLoaderFabricRequest = yandexAdLoaderFabric.running.get(index);
                yandexAdLoaderFabricRequest.isCancelled = true;
                for (String tag : yandexAdLoaderFabricRequest.tags) {
                    ForkliftLoader loader = yandexAdLoaderFabric.yandexAdLoader;
                    ForkliftLoader.ForkliftRequestConfig config = loader.with(tag);
                    // For each tag, the matching entry is removed from the ForkliftLoader queue
                    // and cancelled; tags with nothing queued are skipped.
                    BaseAdRequest queuedRequest = (BaseAdRequest) loader.queue.remove(config.tag);
                    if (queuedRequest != null) {
                        queuedRequest.cancel();
                    }
                }
                yandexAdLoaderFabric.running.remove(yandexAdLoaderFabricRequest);
                // Notifies the owner of each removed request; an owner that is already cancelled
                // ignores it.
                if (yandexAdLoaderFabricRequest.callback != null) {
                    yandexAdLoaderFabricRequest.callback.onCancelled();
                }
            }
        }
    }
}
