/*
 * Merges two sources of omnibox suggestions into one ranked list before handing it to a wrapped
 * listener. One source is the native autocomplete results with type 5 entries dropped. The other
 * is built by a background AsyncTask from a remote JSON response plus saved tiles whose host
 * matches the query. start() clears the native flag and may launch the fetch, each side sets its
 * own finished flag, and notifyIfNeeded forwards only once both flags are set. Merging inserts by
 * a score comparator and skips URL suggestions whose normalized form is already present.
 */
package org.chromium.chrome.browser.omnibox;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.chromium.base.ContentUriUtils;
import org.chromium.base.ContextUtils;
import org.chromium.chrome.browser.ntp.entities.Tile;
import org.chromium.chrome.browser.preferences.MailRuPreferences;
import org.chromium.chrome.browser.search_engines.TemplateUrlService;
import org.chromium.chrome.browser.util.ArraysCollectionsUtil;
import org.chromium.chrome.browser.util.HttpTransportManager;
import org.chromium.chrome.browser.util.Log;
import org.chromium.chrome.browser.util.UrlUtilities;

final class MailRuOmniboxControllerWrapper implements AutocompleteController.OnSuggestionsReceivedListener {

    private static final Comparator<OmniboxSuggestion> SORTING_COMPARATOR = new SuggestionScoreComparator();
    private final AutocompleteController.OnSuggestionsReceivedListener mListener;
    private Context appContext;
    /**
     * Replaced as a whole by each fetch result and cleared by stop().
     */
    private List<OmniboxSuggestion> suggestionsMailRu = new ArrayList<>(15);
    List<OmniboxSuggestion> nativeSuggestions = new ArrayList<>(15);
    /**
     * Cleared and refilled on each notify, and the listener receives this same instance every
     * time, so a later notify changes its contents.
     */
    List<OmniboxSuggestion> lastSuggestionsList = new ArrayList<>(30);
    AsyncTaskSuggest taskSuggest = null;
    /**
     * Starts true so that, before any fetch or when the search engine check fails, native results
     * alone are forwarded.
     */
    private volatile boolean mailFinished = true;
    private volatile boolean nativeFinished = false;
    private String inlineAutocompleteText = null;

    MailRuOmniboxControllerWrapper(AutocompleteController.OnSuggestionsReceivedListener listener) {
        mListener = listener;
        appContext = ContextUtils.getApplicationContext();
    }

    @Override
    public final synchronized void onSuggestionsReceived(List<OmniboxSuggestion> suggestions, String fInlineAutocompleteText) {
        nativeSuggestions.clear();
        for (OmniboxSuggestion suggestion: suggestions) {
            // Type 5 entries in the merged list can therefore come only from the remote site
            // suggestions.
            if (suggestion.mType != 5) {
                nativeSuggestions.add(suggestion);
            }
        }
        nativeFinished = true;
        if (!mailFinished) {
            // A task that exists but is no longer executing has already returned, so its result is
            // not waited for and native results are not held back.
            if (taskSuggest == null || taskSuggest.isExecuting) {
                // mailru request wasn't started yet or is still running
            } else {
                // mailru request was finished
                mailFinished = true;
            }
        }
        inlineAutocompleteText = fInlineAutocompleteText;
        notifyIfNeeded();
    }

    /**
     * With both flags set and the remote list empty, a following native callback is forwarded with
     * native entries only.
     */
    public final synchronized void stop() {
        mailFinished = true;
        nativeFinished = true;
        suggestionsMailRu.clear();
    }

    public final synchronized void start(String text) {
        // Only the native flag is reset here, so when the engine check fails mailFinished keeps
        // its earlier value.
        nativeFinished = false;
        if (TemplateUrlService.getInstance().isDefaultSearchEngineMailRu()) {
            if (taskSuggest != null) {
                // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the previous
                // query's results are never delivered.
                taskSuggest.cancel(true);
            }
            mailFinished = false;
            taskSuggest = new AsyncTaskSuggest();
            // execute runs onPreExecute on the calling thread before it returns, so isExecuting is
            // already true when start() finishes.
            taskSuggest.execute(text);
        }
    }

    private synchronized void onReceivedMailRuSuggests(List<OmniboxSuggestion> listMailRu) {
        if (listMailRu == null) {
            // A null result becomes an empty list so the merge loops can iterate it.
            listMailRu = new ArrayList<>();
        }
        suggestionsMailRu = listMailRu;
        mailFinished = true;
        notifyIfNeeded();
    }

    private synchronized void notifyIfNeeded() {
        if (mailFinished && nativeFinished && mListener != null) {
            lastSuggestionsList.clear();
            // Remote entries go in first because the duplicate check drops only incoming entries,
            // so a native URL matching a remote one is the one skipped.
            processSuggestions(lastSuggestionsList, suggestionsMailRu);
            processSuggestions(lastSuggestionsList, nativeSuggestions);
            mListener.onSuggestionsReceived(lastSuggestionsList, inlineAutocompleteText);
        }
    }

    /**
     * listDest must stay sorted by SORTING_COMPARATOR for binarySearch to give a valid position,
     * and every insert here is made at that position. Example: with [site (score MAX), item
     * (MAX-5)], a type 19 tile scores MAX-1, binarySearch returns -2, ~(-2) is 1, and the tile
     * lands between them.
     */
    private static void processSuggestions(List<OmniboxSuggestion> listDest, List<OmniboxSuggestion> listSourcePart) {
        for (OmniboxSuggestion suggestion: listSourcePart) {
            int insertIndex = Collections.binarySearch(listDest, suggestion, SORTING_COMPARATOR);
            if (insertIndex < 0) {
                // ~x equals -x-1, the insertion point. On equal scores binarySearch returns the
                // index of some equal entry, so the order among ties is not fixed.
                insertIndex = ~insertIndex;
            }
            if (suggestion.isUrlSuggestion()) {
                // Проверяем дубли
                // Убираем все до host
                String url = UrlUtilities.removeAllBeforeHost(suggestion.mUrl);
                // Убираем последний слеш
                if (url.endsWith("/")) {
                    url = url.substring(0, url.length() - 1);
                }
                boolean isFound = false;
                // Each URL suggestion is compared with every entry already in listDest, so cost
                // grows with the product of both list sizes.
                for (OmniboxSuggestion destSuggestion: listDest) {
                    String destUrl = destSuggestion.mUrl;
                    // Убираем последний слеш
                    if (destUrl.endsWith("/")) {
                        destUrl = destUrl.substring(0, destUrl.length() - 1);
                    }
                    // Убираем все до host
                    destUrl = UrlUtilities.removeAllBeforeHost(destUrl);
                    if (url.equals(destUrl)) {
                        isFound = true;
                        break;
                    }
                }
                if (isFound) {
                    continue;
                }
            }
            // add into list
            listDest.add(Math.max(0, insertIndex), suggestion);
        }
    }

    /**
     * Per-item data from the remote response, kept in statMap.
     */
    static final class SuggestionStat {
        String autocompleteType = null;
        boolean mus = false;
    }

    /**
     * Fetches and parses remote suggestions off the main thread, then hands the list to the
     * synchronized callback from onPostExecute on the main thread.
     */
    final class AsyncTaskSuggest extends AsyncTask<String, Void, List<OmniboxSuggestion>> {

        final Map<OmniboxSuggestion, SuggestionStat> statMap = new HashMap<>();
        final SuggestionsStats stats = new SuggestionsStats();
        private String query;
        /**
         * Written only in onPreExecute and onPostExecute and read by the outer
         * onSuggestionsReceived to tell whether a fetch has returned.
         */
        private boolean isExecuting = false;

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            isExecuting = true;
        }

        @Override
        protected final void onPostExecute(List<OmniboxSuggestion> suggestions) {
            super.onPostExecute(suggestions);
            isExecuting = false;
            onReceivedMailRuSuggests(suggestions);
        }

        @Override
        protected final List<OmniboxSuggestion> doInBackground(String... strings) {
            // Only the first argument is used as the query.
            query = strings[0];
            stats.userString = query;
            stats.userStringLen = stats.userString.length();
            // load returns null on an IOException, and TextUtils.isEmpty treats that the same as
            // an empty body.
            String data = load(query);
            List<OmniboxSuggestion> result;
            try {
                if (TextUtils.isEmpty(data)) {
                    result = new ArrayList<>();
                } else {
                    SuggestionsResponse response = new Gson().fromJson(data, SuggestionsResponse.class);
                    result = createSuggestionsList(response);
                }
            } catch (Exception e) {
                // Any exception while parsing or building the list yields an empty result rather
                // than failing the task.
                Log.e("MailRuOmniboxSugg", "Failed to parse suggestions", e);
                result = new ArrayList<>();
            }
            return result;
        }

        private String load(String query) {
            String result = null;
            try {
                // The query is URL-encoded as UTF-8 so spaces and reserved characters survive in
                // the q parameter, and UnsupportedEncodingException is an IOException, so it is
                // caught too.
                result = HttpTransportManager.getInstance()
                        .get(String.format("https://suggest.portal.example/app?q=%s",
                                URLEncoder.encode(query, "utf-8")));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }


        /**
         * Builds three groups in order: sites, text items and matching tiles; the final order is
         * set later by the merge comparator.
         */
        private List<OmniboxSuggestion> createSuggestionsList(SuggestionsResponse response) {
            stats.qid = response.qid;
            List<OmniboxSuggestion> list = new ArrayList<>();
            int relevanceScore;
            int i;

            // 1.Adding sites recommendations to beginning of list
            if (ArraysCollectionsUtil.isEmpty(response.sites)) {
                stats.hasNavig = false;
            } else {
                stats.hasNavig = true;
                for (SiteSuggestion suggestion: response.sites) {
                    // Sites get relevance 0, but the comparator scores type 5 as Integer.MAX_VALUE
                    // regardless, so they rank first.
                    OmniboxSuggestion omniboxSuggestion = buildOmniboxSuggestion(5,
                            false, 0, 5, suggestion.site, "", "", "", suggestion.site,
                            suggestion.link, false, false, suggestion.favicon);
                    list.add(omniboxSuggestion);
                }
            }

            // 2.Adding other suggestions
            // relevance of the first suggestion, decreasing by one for each next
            relevanceScore = Integer.MAX_VALUE - 5;
            i = 0;
            for (Suggestion suggestion: response.items) {

                SuggestionStat stat = new SuggestionStat();
                // adding MUS sign to stats
                if (suggestion.mus) {
                    stat.mus = true;
                }
                // adding Has autocompletion to stats
                if (!TextUtils.isEmpty(suggestion.autocomp)) {
                    stats.hasAutocomplete = true;
                }
                // This 14-argument call uses the second overload, so suggestion.mus becomes the
                // needsExtraction flag.
                OmniboxSuggestion omniboxSuggestion = buildOmniboxSuggestion(8,
                        suggestion.mus, true, relevanceScore - i, 5, suggestion.text, "", "",
                        "", suggestion.text, "", false, false, null);
                list.add(omniboxSuggestion);
                stat.autocompleteType = suggestion.spcAuto;
                statMap.put(omniboxSuggestion, stat);
                i++;
            }

            // 3.Adding ntp tiles whose host starts with the query
            List<Tile> mostVisitedTiles = MailRuPreferences.getInstance(appContext).getNtpTab();
            if (!ArraysCollectionsUtil.isEmpty(mostVisitedTiles)) {
                for (Tile tile: mostVisitedTiles) {
                    // The tile URL is converted to Unicode, percent-decoded and stripped before
                    // the host; if decoding throws, the undecoded form is kept.
                    String url = ContentUriUtils.toUnicode(tile.getUrl());
                    try {
                        url = URLDecoder.decode(url, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // убираем все до host
                    url = UrlUtilities.removeAllBeforeHost(url);

                    // A case-sensitive prefix match against the raw query: "ex" keeps a tile whose
                    // stripped URL is "example.org".
                    if (url.startsWith(query)) {
                        // The tile id goes in as the last argument, and type 19 scores
                        // Integer.MAX_VALUE - 1.
                        OmniboxSuggestion omniboxSuggestion = buildOmniboxSuggestion(19,
                                false, 0, 5, tile.getTitle(), "", "", "",
                                tile.getTitle(), tile.getUrl(), false, false, tile.getId());
                        list.add(omniboxSuggestion);
                    }
                }
            }

            return list;
        }

        private OmniboxSuggestion buildOmniboxSuggestion(int suggestionType, boolean isSearchType,
                                                         int relevance, int transition, String displayText,
                                                         String urlOptional, String descriptionUrl,
                                                         String descriptionUrlOptional, String contentsUrl,
                                                         String label, boolean ans,
                                                         boolean answerBool, String iconLocal) {
            // Delegates with needsExtraction set to false.
            return buildOmniboxSuggestion(suggestionType, false, isSearchType, relevance, transition,
                    displayText, urlOptional, descriptionUrl, descriptionUrlOptional,
                    contentsUrl, label, ans, answerBool, iconLocal);
        }

        private OmniboxSuggestion buildOmniboxSuggestion(int suggestionType, boolean needsExtraction,
                                                         boolean isSearchType, int relevance, int transition, String displayText,
                                                         String urlOptional, String descriptionUrl,
                                                         String descriptionUrlOptional, String contentsUrl,
                                                         String label, boolean ans,
                                                         boolean answerBool, String iconLocal) {

            List<OmniboxSuggestion.MatchClassification> matchClassifications = new ArrayList<>();

            List<OmniboxSuggestion.MatchClassification> descriptionMatchClassifications = new ArrayList<>();

            return new OmniboxSuggestion(suggestionType, needsExtraction, isSearchType, relevance, transition, displayText,
                    urlOptional, descriptionUrl, descriptionUrlOptional, contentsUrl, label,
                    ans, answerBool, iconLocal);
        }

    }

    // Orders suggestions by descending score.
    private static final class SuggestionScoreComparator implements Comparator {
        @Override
        public final int compare(Object first, Object second) {
            OmniboxSuggestion suggestion1 = (OmniboxSuggestion) first;
            OmniboxSuggestion suggestion2 = (OmniboxSuggestion) second;

            int scoreSuggestion1 = scoreBySuggestion(suggestion1);
            int scoreSuggestion2 = scoreBySuggestion(suggestion2);
            return scoreSuggestion2 < scoreSuggestion1 ? -1 : (scoreSuggestion1 == scoreSuggestion2 ? 0 : 1);
        }


        /**
         * Fixed scores rank type 5, then 19, then 16, then 1, 3 and 4 together; all other types
         * use their own relevance.
         */
        private static int scoreBySuggestion(OmniboxSuggestion suggestion) {
            int score;

            switch (suggestion.mType) {
                case 1:
                case 3:
                case 4:
                    score = Integer.MAX_VALUE - 4;
                    break;
                case 5:
                    score = Integer.MAX_VALUE;
                    break;
                case 16:
                    score = Integer.MAX_VALUE - 3;
                    break;
                case 19:
                    score = Integer.MAX_VALUE - 1;
                    break;
                default:
                    score = suggestion.mRelevance;
            }

            return score;
        }
    }

    /**
     * Filled by the task for the current query: the response qid, whether sites or autocompletion
     * were present, and the query with its length.
     */
    static final class SuggestionsStats {
        String qid;
        boolean hasNavig;
        boolean hasAutocomplete;

        String userString;
        int userStringLen;
    }



    /**
     * Gson fills these fields by name through reflection, and fields missing from the JSON stay
     * null.
     */
    private static final class SuggestionsResponse {
        private String qid;
        private List<SiteSuggestion> sites;
        private List<Suggestion> items;
    }

    private static final class SiteSuggestion {
        String link;
        String favicon;
        String site;
    }

    private static final class Suggestion {
        /**
         * Stays false when the JSON has no mus field.
         */
        boolean mus = false;
        String autocomp;
        String spcAuto;
        String text;
    }
}
