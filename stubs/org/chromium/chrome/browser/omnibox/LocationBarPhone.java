// Stand-in for the browser host's omnibox.LocationBarPhone: the URL bar; typed text goes to the autocomplete through the project's MailRuOmniboxControllerWrapper, the answer shows in a list over the page (R.id.omnibox_results), a picked row or Enter loads in the current tab (a search calls Mrds.firstSearch); the focused URL bar shows the window's fading overlay (R.id.fading_focus_target).
package org.chromium.chrome.browser.omnibox;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.ChromeActivity;
import org.chromium.chrome.browser.analytics.mrds.Mrds;
import org.chromium.chrome.browser.search_engines.TemplateUrlService;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.chrome.browser.toolbar.ToolbarPhone;
import org.chromium.chrome.browser.util.TextWatcherAdapter;
import org.chromium.chrome.browser.util.UrlUtilities;
import org.chromium.chrome.browser.widget.BluredBackgroundView;
import org.chromium.chrome.browser.widget.FadingBackgroundView;
import org.chromium.ui.UiUtils;

public class LocationBarPhone extends FrameLayout implements AutocompleteController.OnSuggestionsReceivedListener,
        OmniboxResultsAdapter.OmniboxSuggestionDelegate, FadingBackgroundView.FadingViewObserver, View.OnFocusChangeListener {
    protected ListView mSuggestionList;
    private UrlBar mUrlBar;
    private final List<OmniboxSuggestion> mSuggestions = new ArrayList<>();
    private final OmniboxResultsAdapter mAdapter = new OmniboxResultsAdapter(mSuggestions, this);
    private final MailRuOmniboxControllerWrapper mWrapper = new MailRuOmniboxControllerWrapper(this);
    private final AutocompleteController mAutocomplete = new AutocompleteController(mWrapper);

    public LocationBarPhone(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mUrlBar = (UrlBar) findViewById(R.id.url_bar);
        mUrlBar.setOnFocusChangeListener(this);
        mUrlBar.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable text) {
                if (mUrlBar.hasFocus()) onUrlTextChanged(text.toString());
            }
        });
        // Enter (the keyboard's action, or the key's release) loads the typed text: a URL, else its search.
        mUrlBar.setOnEditorActionListener((view, actionId, event) -> {
            String text = mUrlBar.getText().toString().trim();
            if (!text.isEmpty() && (event == null || event.getAction() == KeyEvent.ACTION_UP)) {
                load(UrlUtilities.isUrl(text) ? UrlUtilities.fixupUrl(text) : null, text);
            }
            return true;
        });
    }

    private void onUrlTextChanged(String text) {
        mWrapper.stop();
        mAutocomplete.stop();
        if (text.isEmpty()) {
            onSuggestionsReceived(new ArrayList<OmniboxSuggestion>(), "");
        } else {
            mWrapper.start(text);
            mAutocomplete.start(text);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        ((ToolbarPhone) getParent()).onUrlFocusChange(hasFocus);
        BluredBackgroundView overlay = (BluredBackgroundView) getRootView().findViewById(R.id.fading_focus_target);
        if (hasFocus) {
            overlay.addObserver(this);
            overlay.showFadingOverlay();
            mUrlBar.selectAll();
        } else {
            overlay.hideFadingOverlay(true);
            onUrlTextChanged("");
            Tab tab = ((ChromeActivity) getContext()).getActivityTab();
            mUrlBar.setText(tab.isNativePage() ? "" : tab.getUrl());
        }
    }

    /** Shows the suggestions while the URL bar has the focus and text. */
    @Override
    public void onSuggestionsReceived(List<OmniboxSuggestion> suggestions, String inlineAutocompleteText) {
        if (mSuggestionList == null) {
            mSuggestionList = new ListView(getContext());
            mSuggestionList.setAdapter(mAdapter);
            mSuggestionList.setBackground(getSuggestionPopupBackground());
            ((ViewGroup) getRootView().findViewById(R.id.omnibox_results)).addView(mSuggestionList);
        }
        mSuggestions.clear();
        mSuggestions.addAll(suggestions);
        mAdapter.notifyDataSetChanged();
        mSuggestionList.setVisibility(mUrlBar.hasFocus() && mUrlBar.length() > 0 && !suggestions.isEmpty() ? VISIBLE : GONE);
    }

    protected Drawable getSuggestionPopupBackground() {
        return new ColorDrawable(Color.WHITE);
    }

    /** Loads the suggestion's URL, or searches its text, in the current tab. */
    @Override
    public void onSelection(OmniboxSuggestion suggestion, int position) {
        load(suggestion.mUrl, suggestion.mFillIntoEdit);
    }

    /** Loads url in the current tab; without one, the default engine's search for text, the host's search. */
    private void load(String url, String text) {
        if (url == null || url.isEmpty()) {
            url = TemplateUrlService.getInstance().getUrlForSearchQuery(text).replace("&gp=%s", "");
            Mrds.getInstance().firstSearch();
        }
        mUrlBar.clearFocus();
        ((ChromeActivity) getContext()).getActivityTab().loadUrl(url);
    }

    @Override
    public void onGestureDown() {
        UiUtils.hideKeyboard(mUrlBar);
    }

    /** A tap on the overlay leaves the URL bar. */
    @Override
    public void onFadingViewClick() {
        mUrlBar.clearFocus();
    }

    @Override
    public void onFadingViewVisibilityChanged(boolean visible) {
    }
}
