/*
 * Holds a list of documents and a list of sources. The getters never return null: the two-argument
 * constructor turns null into an empty list, and each getter creates one lazily when its field is
 * unset.
 */
package ru.pelraro.reco.api;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.reco.api.entities.Document;

class FeedResponse extends BaseResponse {
    private List<Document> feed;
    private List<RemoteSource> sources;

    public FeedResponse() {
    }

    public FeedResponse(List<Document> feed, List<RemoteSource> sources) {
        this.feed = feed == null ? new ArrayList<Document>() : feed;
        this.sources = sources == null ? new ArrayList<RemoteSource>() : sources;
    }

    List<Document> getFeed() {
        if (feed == null) {
            feed = new ArrayList<>();
        }
        return feed;
    }

    List<RemoteSource> getSources() {
        if (sources == null) {
            sources = new ArrayList<>();
        }
        return sources;
    }
}
