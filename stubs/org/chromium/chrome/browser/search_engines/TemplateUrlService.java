// Stand-in for the browser host's TemplateUrlService: the default search engine's URL for typed text, its "&gp=%s" left for the caller.
package org.chromium.chrome.browser.search_engines;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class TemplateUrlService {
    private static final String SEARCH_URL_TEMPLATE = "https://go.pelraro.ru/search?q={searchTerms}&gp=%s";
    private static TemplateUrlService sInstance;

    public static TemplateUrlService getInstance() {
        if (sInstance == null) {
            sInstance = new TemplateUrlService();
        }
        return sInstance;
    }

    /** The default engine is the project's portal search. */
    public boolean isDefaultSearchEngineMailRu() {
        return true;
    }

    public String getUrlForSearchQuery(String query) {
        try {
            return SEARCH_URL_TEMPLATE.replace("{searchTerms}", URLEncoder.encode(query, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
