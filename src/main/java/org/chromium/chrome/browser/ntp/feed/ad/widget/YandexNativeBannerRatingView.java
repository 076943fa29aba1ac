/*
 * A RatingBar that also implements the ad library's Rating interface, so an app install ad view
 * can accept it as its rating view; the Rating calls are passed straight to RatingBar.
 */
package org.chromium.chrome.browser.ntp.feed.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

import com.yandex.mobile.ads.nativeads.Rating;

public class YandexNativeBannerRatingView extends RatingBar implements Rating {
	public YandexNativeBannerRatingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public YandexNativeBannerRatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YandexNativeBannerRatingView(Context context) {
		super(context);
	}

	/**
	 * The boxed Float is unboxed when passed to RatingBar's float setter, so a null rating throws
	 * NullPointerException.
	 */
	public void setRating(Float rating) {
		super.setRating(rating);
	}

	public float getRating() {
		return super.getRating();
	}
}
