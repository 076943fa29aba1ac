package org.chromium.chrome.browser.ntp.news;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.Disposable;

import okhttp3.Request;

import org.chromium.chrome.browser.util.http.LoadException;
import org.chromium.chrome.browser.util.http.Loader;
import org.chromium.chrome.browser.util.http.parser.JsonParser;

/**
 * Loads the new tab page's news and hands them to its views: the news block and the date divider.
 */
public class NewsController {
    /** The news service: {"timestamp": the news cluster's time in ms, "news": [{"title", "url"}]}. */
    static final String NEWS_URL = "https://news.example/news.json";

    public interface NewsViewInterface {
        void setController(NewsController controller);

        void onStartLoading();

        void onNewsLoaded(List<NewsElement> news, long actualClusterTimestamp);

        void onLoadFailed(Error error);
    }

    /** One news item: its title and the page it opens. */
    public static final class NewsElement {
        public String title;
        public String url;
    }

    static final class NewsResponse {
        /**
         * Stays -1 when the response has no timestamp, and views receive -1 as is.
         */
        long timestamp = -1;
        /**
         * Null when the response has no "news" field.
         */
        List<NewsElement> news;
    }

    private final List<NewsViewInterface> views;
    private Disposable request;

    public NewsController(NewsViewInterface... views) {
        // The view list is fixed-size and set once. Each view gets this controller before any
        // load.
        this.views = Arrays.asList(views);
        for (NewsViewInterface view : views) {
            view.setController(this);
        }
    }

    /** Loads the news again; a load still running is dropped. */
    public void load(Context context) {
        if (request != null) {
            request.dispose();
        }
        // Views hear of the start before the request is built.
        for (NewsViewInterface view : views) {
            view.onStartLoading();
        }
        request = Loader.load(new Request.Builder().url(NEWS_URL).build())
                .withParser(new JsonParser<>(NewsResponse.class))
                .into(new Loader.LoadCallback<NewsResponse>() {
                    @Override
                    public void onLoaded(Loader.LoadResponse<NewsResponse> response) {
                        for (NewsViewInterface view : views) {
                            // Every view receives the same list instance and timestamp.
                            view.onNewsLoaded(response.data.news, response.data.timestamp);
                        }
                    }

                    @Override
                    public void onError(LoadException e) {
                        for (NewsViewInterface view : views) {
                            // Each view gets its own Error, all wrapping the same exception.
                            view.onLoadFailed(new Error(e));
                        }
                    }
                });
    }
}
