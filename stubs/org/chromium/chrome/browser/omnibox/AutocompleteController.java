// Stand-in for the browser host's omnibox.AutocompleteController: the host's own suggestions for typed text, here the pages of the history model whose URL or title holds it (type 1), answered later on the main thread.
package org.chromium.chrome.browser.omnibox;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.chromium.chrome.browser.history.HistoryJNIWrapper;

public class AutocompleteController {
    public interface OnSuggestionsReceivedListener {
        void onSuggestionsReceived(List<OmniboxSuggestion> suggestions, String inlineAutocompleteText);
    }

    private final OnSuggestionsReceivedListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public AutocompleteController(OnSuggestionsReceivedListener listener) {
        mListener = listener;
    }

    public void start(String text) {
        stop();
        HistoryJNIWrapper history = new HistoryJNIWrapper();
        history.query(text, items -> {
            List<OmniboxSuggestion> suggestions = new ArrayList<>();
            for (HistoryJNIWrapper.HistoryItem item : items) {
                suggestions.add(new OmniboxSuggestion(1, false, false, 0, 0, item.title, "", "", "", item.url, item.url, false, false, null));
            }
            mHandler.post(() -> mListener.onSuggestionsReceived(suggestions, ""));
        });
        history.destroy();
    }

    /** Drops the answer not yet given. */
    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
