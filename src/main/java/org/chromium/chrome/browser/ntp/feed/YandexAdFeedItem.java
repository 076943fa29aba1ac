/*
 * Wraps one native ad as a feed card of the AD variant; binding hands the ad to the banner view
 * that its holder looks up once. The constructor makes the ad open links inside the app only on
 * Android versions below API level 26.
 */
package org.chromium.chrome.browser.ntp.feed;

import android.os.Build;
import android.view.View;

import com.yandex.mobile.ads.nativeads.NativeGenericAd;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.ntp.feed.ad.widget.YandexNativeBannerView;

public final class YandexAdFeedItem extends FeedItem {
    private NativeGenericAd nativeGenericAd;

    /**
     * The holder must be an AdViewHolder, which holds for holders created for the AD variant.
     */
    public final void bind(FeedItemViewHolder holder) {
        ((AdViewHolder)holder).nativeBannerView.setAd(this.nativeGenericAd);
    }

    /**
     * The ad object itself, which NewTabPageFeedAdapter.tryGetDocument never returns because it
     * checks for the DOCUMENT variant first.
     */
    public final Object getPayload() {
        return this.nativeGenericAd;
    }

    public YandexAdFeedItem(NewTabPageFeedAdapter adapter, NativeGenericAd nativeGenericAd) {
        super(adapter, FeedItemVariant.AD);
        this.nativeGenericAd = nativeGenericAd;
        this.nativeGenericAd.shouldOpenLinksInApp(Build.VERSION.SDK_INT < 26);
    }

    static final class AdViewHolder extends FeedItemViewHolder {
        private YandexNativeBannerView nativeBannerView;

        AdViewHolder(View itemView) {
            super(itemView);
            // Looked up once here so that each bind only swaps the ad.
            this.nativeBannerView = (YandexNativeBannerView) itemView.findViewById(R.id.native_banner_view);
        }
    }
}
