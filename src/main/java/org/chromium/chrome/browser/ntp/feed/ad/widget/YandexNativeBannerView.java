/*
 * Shows one Yandex native ad inside a frame, choosing the layout by the ad's concrete type. setAd
 * replaces any previous layout with the install or content layout, looks up each asset view by id
 * and registers it with that layout's ad view, then sets the shared forwarding listener and binds
 * the ad. Ad events reach userNativeAdEventListener through that forwarding listener, which reads
 * the field when each event fires. Calling setAd again with an equal ad keeps the current views
 * and binding.
 */
package org.chromium.chrome.browser.ntp.feed.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yandex.mobile.ads.nativeads.NativeAdEventListener;
import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.NativeAdImage;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAd;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAdView;
import com.yandex.mobile.ads.nativeads.NativeContentAd;
import com.yandex.mobile.ads.nativeads.NativeContentAdView;
import com.yandex.mobile.ads.nativeads.NativeGenericAd;

import org.chromium.chrome.R;

public class YandexNativeBannerView extends FrameLayout {

	/**
	 * The ad last passed to setAd, compared by equals so the same ad is not inflated and bound
	 * twice; it starts null, so the first call always proceeds.
	 */
	private NativeGenericAd ad = null;

	public YandexNativeBannerView(Context context) {
		this(context, null);
	}

	public YandexNativeBannerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public YandexNativeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Removing the old children first keeps exactly one inflated ad layout in the frame; inflate
	 * attaches the new layout to this view.
	 */
	private void clearInflate(int resId) {
		removeAllViews();
		inflate(getContext(), resId, this);
	}

	/**
	 * A null ad throws NullPointerException at the equals call; any type other than the two
	 * handled ones throws IllegalArgumentException.
	 */
	public final void setAd(NativeGenericAd ad) {
		if (ad.equals(this.ad)) {
			return;
		}
		this.ad = ad;

		// Every asset view must be registered with the ad view before bindAppInstallAd, so the
		// library knows where to place each asset.
		if (ad instanceof NativeAppInstallAd) {
			NativeAppInstallAd nativeAppInstallAd = (NativeAppInstallAd)ad;
			clearInflate(R.layout.v_native_banner_view_install_ad);
			NativeAppInstallAdView appInstallAdView = findViewById(R.id.app_install_ad_view);

			TextView ageView = findViewById(R.id.text_view_age);
			appInstallAdView.setAgeView(ageView);

			TextView bodyView = findViewById(R.id.text_view_body);
			appInstallAdView.setBodyView(bodyView);

			Button callToActionView = findViewById(R.id.appinstall_call_to_action);
			appInstallAdView.setCallToActionView(callToActionView);

			TextView domainView = findViewById(R.id.text_view_domain);
			appInstallAdView.setDomainView(domainView);

			ImageView iconView = findViewById(R.id.appinstall_icon);
			appInstallAdView.setIconView(iconView);

			ImageView imageView = findViewById(R.id.appinstall_image);
			appInstallAdView.setImageView(imageView);

			// The custom rating view is used here because it implements the library's Rating
			// interface.
			YandexNativeBannerRatingView yandexNativeBannerRatingView = findViewById(R.id.appinstall_rating);
			appInstallAdView.setRatingView(yandexNativeBannerRatingView);

			TextView reviewCountView = findViewById(R.id.appinstall_review_count);
			appInstallAdView.setReviewCountView(reviewCountView);

			TextView sponsoredView = findViewById(R.id.text_view_sponsored);
			appInstallAdView.setSponsoredView(sponsoredView);

			TextView titleView = findViewById(R.id.text_view_title);
			appInstallAdView.setTitleView(titleView);

			TextView warningView = findViewById(R.id.text_view_warning);
			appInstallAdView.setWarningView(warningView);

			// Binding App Install Ad to NativeAppInstallAdView
			try {
				nativeAppInstallAd.setAdEventListener(nativeAdEventListener);
				nativeAppInstallAd.bindAppInstallAd(appInstallAdView);
			} catch (NativeAdException e) {
				e.printStackTrace();
			}
		} else if (ad instanceof NativeContentAd) {
			NativeContentAd nativeContentAd = (NativeContentAd)ad;
			clearInflate(R.layout.v_native_banner_view_content_ad);
			NativeContentAdView contentAdView = findViewById(R.id.content_ad_view);

			TextView ageView = findViewById(R.id.text_view_age);
			contentAdView.setAgeView(ageView);

			TextView bodyView = findViewById(R.id.text_view_body);
			contentAdView.setBodyView(bodyView);

			Button callToActionView = findViewById(R.id.content_call_to_action);
			contentAdView.setCallToActionView(callToActionView);

			TextView domainView = findViewById(R.id.text_view_domain);
			contentAdView.setDomainView(domainView);

			TextView sponsoredView = findViewById(R.id.text_view_sponsored);
			contentAdView.setSponsoredView(sponsoredView);

			TextView titleView = findViewById(R.id.text_view_title);
			contentAdView.setTitleView(titleView);

			TextView warningView = findViewById(R.id.text_view_warning);
			contentAdView.setWarningView(warningView);

			ImageView smallImageView = findViewById(R.id.content_image);
			ImageView largeImageView = findViewById(R.id.content_large_image);

			// Wide images go to the large image view, the other image view is hidden
			NativeAdImage nativeImage = nativeContentAd.getAdAssets().getImage();
			// With no image, neither image view is registered and both keep their inflated
			// visibility.
			if (nativeImage != null) {
				// For example, a width of 600 or exactly 450 uses the large view and hides the
				// small one; a width of 300 uses the small view and hides the large one.
				if (nativeImage.getWidth() >= 450) {
					contentAdView.setImageView(largeImageView);
					smallImageView.setVisibility(View.GONE);
				} else {
					contentAdView.setImageView(smallImageView);
					largeImageView.setVisibility(View.GONE);
				}
			}

			// Binding Content Ad to NativeContentAdView
			try {
				nativeContentAd.setAdEventListener(nativeAdEventListener);
				nativeContentAd.bindContentAd(contentAdView);
			} catch (NativeAdException e) {
				e.printStackTrace();
			}
		} else {
			// Thrown after this.ad has already been set to the new ad.
			throw new IllegalArgumentException("Unknown instance of NativeGenericAd");
		}
	}

	/**
	 * Package-private, so only code in this package can set it; while it is null, ad events are
	 * dropped.
	 */
	NativeAdEventListener userNativeAdEventListener = null;

	/**
	 * One forwarding listener is given to every bound ad, so userNativeAdEventListener can be
	 * replaced at any time without rebinding the ad.
	 */
	private NativeAdEventListener nativeAdEventListener = new NativeAdEventListener() {

		@Override
		public void onAdClosed() {
			if (userNativeAdEventListener != null) {
				userNativeAdEventListener.onAdClosed();
			}
		}

		@Override
		public void onAdLeftApplication() {
			if (userNativeAdEventListener != null) {
				userNativeAdEventListener.onAdLeftApplication();
			}
		}

		@Override
		public void onAdOpened() {
			if (userNativeAdEventListener != null) {
				userNativeAdEventListener.onAdOpened();
			}
		}
	};

}
