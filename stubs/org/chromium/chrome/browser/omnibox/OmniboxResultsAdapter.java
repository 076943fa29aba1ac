// Stand-in for the browser host's omnibox.OmniboxResultsAdapter: the omnibox's rows as the project's MailRuSuggestionView, with a tile's icon (type 19, MailRuTileCallback) or the page's favicon.
package org.chromium.chrome.browser.omnibox;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import org.chromium.chrome.browser.ntp.NewTabPageTileSingleton;

public class OmniboxResultsAdapter extends BaseAdapter {
    public interface OmniboxSuggestionDelegate {
        void onSelection(OmniboxSuggestion suggestion, int position);

        void onGestureDown();
    }

    private final List<OmniboxSuggestion> mSuggestions;
    private final OmniboxSuggestionDelegate mDelegate;

    public OmniboxResultsAdapter(List<OmniboxSuggestion> suggestions, OmniboxSuggestionDelegate delegate) {
        mSuggestions = suggestions;
        mDelegate = delegate;
    }

    @Override
    public int getCount() {
        return mSuggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return mSuggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MailRuSuggestionView view = convertView != null ? (MailRuSuggestionView) convertView : new MailRuSuggestionView(parent.getContext());
        OmniboxSuggestion suggestion = mSuggestions.get(position);
        view.suggestion = suggestion;
        view.position = position;
        view.omniboxSuggestionDelegate = mDelegate;
        view.titleView.setText(suggestion.mDisplayText);
        view.urlView.setText(suggestion.mUrl);
        if (suggestion.mType == 19) {
            NewTabPageTileSingleton.getInstance(parent.getContext()).findById(suggestion.mIconLocal, new MailRuTileCallback(view));
        } else {
            view.loadFavicon(suggestion.mUrl);
        }
        return view;
    }
}
