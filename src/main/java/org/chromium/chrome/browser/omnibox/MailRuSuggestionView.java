/*
 * Shows one omnibox suggestion as a clickable row: the constructor inflates the row layout, caches
 * its four child views and makes the row its own click listener. The suggestion, position and
 * delegate fields are package-visible and are filled in from outside; the delegate must be set
 * before the row receives any touch or click, because both handlers call it without a null check.
 * Clicks pass the stored suggestion and position to the delegate, and every touch-down is reported
 * first. loadFavicon fills the favicon asynchronously, or clears it when there is no URL.
 */
package org.chromium.chrome.browser.omnibox;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.favicon.FaviconHelper;
import org.chromium.chrome.browser.profiles.Profile;

public final class MailRuSuggestionView extends FrameLayout implements View.OnClickListener {
    OmniboxSuggestion suggestion;
    int position;
    ImageView faviconView;
    TextView titleView;
    TextView urlView;
    ImageView typeIconView;
    OmniboxResultsAdapter.OmniboxSuggestionDelegate omniboxSuggestionDelegate;

    private FaviconHelper faviconHelper = new FaviconHelper();

    public MailRuSuggestionView(Context context) {
        super(context);
        inflate(getContext(), R.layout.v_mailru_suggestion, this);

        faviconView = (ImageView) findViewById(R.id.favicon);
        titleView = (TextView) findViewById(R.id.title);
        urlView = (TextView) findViewById(R.id.url);
        typeIconView = (ImageView) findViewById(R.id.type_icon);

        setOnClickListener(this);
    }

    final void loadFavicon(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The size is read in pixels so the requested bitmap matches the icon slot defined in
            // resources.
            int faviconSize = getResources().getDimensionPixelSize(R.dimen.mailru_omnibox_suggestion_icon_size);
            faviconHelper.getLocalFaviconImageForURL(Profile.getLastUsedProfile().getOriginalProfile(), url, faviconSize,
                    new FaviconHelper.FaviconImageCallback() {
                        @Override
                        public final void onFaviconAvailable(Bitmap image, String iconUrl) {
                            // Runs when the lookup finishes, after loadFavicon has returned.
                            faviconView.setImageBitmap(image);
                        }
                    });
        } else {
            // A null or empty URL clears any previously set icon rather than leaving it in place.
            faviconView.setImageDrawable(null);
        }
    }

    @Override
    public final void onClick(View v) {
        // Only clicks on the row itself trigger a selection.
        if (v == this) {
            omniboxSuggestionDelegate.onSelection(suggestion, position);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent e) {
        // Reports only the first finger down, before children see the event; returning the
        // superclass result keeps normal dispatch and click handling.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            omniboxSuggestionDelegate.onGestureDown();
        }
        return super.dispatchTouchEvent(e);
    }
}
