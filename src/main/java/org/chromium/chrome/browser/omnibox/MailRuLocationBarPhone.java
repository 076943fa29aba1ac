/*
 * Restyles the phone location bar's suggestion popup: after the parent class handles each batch of
 * suggestions, the list gets a divider tinted with the theme's contrast color, and the popup
 * background becomes fully transparent.
 */
package org.chromium.chrome.browser.omnibox;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import java.util.List;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.util.ThemeController;

public class MailRuLocationBarPhone extends LocationBarPhone {

    /**
     * Constructor for inflating from XML.
     * @param context The Context to create this under.
     * @param attrs The attributes from XML.
     */
    public MailRuLocationBarPhone(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onSuggestionsReceived(List<OmniboxSuggestion> suggestions, String inlineAutocompleteText) {
        // The parent runs first, and the divider is only applied when mSuggestionList is non-null
        // at that point.
        super.onSuggestionsReceived(suggestions, inlineAutocompleteText);
        if (mSuggestionList != null) {
            Drawable dividerSuggestion = ContextCompat.getDrawable(getContext(), R.drawable.mailru_omnibox_suggestions_divider);
            // SRC_IN keeps the divider drawable's shape and alpha but paints it in the contrast
            // color, so the divider follows the current theme.
            dividerSuggestion.setColorFilter(ThemeController.getThemeContrastColor(getContext()), PorterDuff.Mode.SRC_IN);
            mSuggestionList.setDivider(dividerSuggestion);
            // The divider and its pixel height are set again on every batch of suggestions, not
            // once.
            mSuggestionList.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.mailru_omnibox_divider_height));
        }
    }

    @Override
    protected final Drawable getSuggestionPopupBackground() {
        // A transparent drawable lets whatever lies behind the popup show through.
        return new ColorDrawable(Color.TRANSPARENT);
    }
}
