package ru.pelraro.reco.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ru.pelraro.reco.api.callbacks.CategoriesLoadListener;
import ru.pelraro.reco.api.callbacks.RecoLoadListener;
import ru.pelraro.reco.api.callbacks.SourcesLoadedListener;
import ru.pelraro.reco.api.entities.Category;
import ru.pelraro.reco.api.entities.Document;
import ru.pelraro.reco.api.entities.LocalSource;

/**
 * What the app calls: the feed, categories and sources with their local store, and the logger.
 * Changes of subscriptions and sources are stored locally and reach the server on the next
 * update (the next first page, or the next list of categories or included sources).
 */
public class Reco {
    /** Sent with each feed request as "preset"; null sends none. */
    public static String preset;
    private static Reco sInstance;

    private final Context context;
    private final RecoDownloader downloader;
    private final SuggestionsInterface suggestions = MailRuFeed.RETROFIT.create(SuggestionsInterface.class);
    /** The running sources search of each tag; a new search with the tag cancels it. */
    private final Map<String, Call<JsonObject>> queries = new HashMap<>();
    private Logger logger;

    private Reco(Context context) {
        this.context = context.getApplicationContext();
        // MailRuFeed.init must run before any MailRuFeed.getInstance, so this constructor calls it
        // first.
        MailRuFeed.init(this.context);
        downloader = new RecoDownloader(this.context);
    }

    public static synchronized Reco getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Reco(context);
        }
        return sInstance;
    }

    /** One logger for the app: each new Logger starts the upload service. */
    public synchronized Logger getLogger() {
        if (logger == null) {
            logger = new Logger(context);
        }
        return logger;
    }

    /** The first page into the group (a tab's id), or the group's stored documents if it has any. */
    public void getNew(RecoLoadListener listener, long groupId) {
        downloader.getNew(listener, groupId);
    }

    public void getNext(RecoLoadListener listener, long groupId) {
        downloader.getNext(listener, groupId);
    }

    public void removeDocumentGroup(long groupId) {
        DocumentsStorage.getInstance(context).clearGroup(groupId);
    }

    public void uncacheDocument(long groupId, Document document) {
        DocumentsStorage.getInstance(context).uncacheDocument(groupId, document);
    }

    public void getVisibleCategories(CategoriesLoadListener listener) {
        CategoriesStorage.getInstance(context).getVisibleCategories(listener);
    }

    public boolean getSubscribed(Category category) {
        return CategoriesStorage.getInstance(context).getSubscribed(category);
    }

    public void subscribe(Category category) {
        CategoriesStorage.getInstance(context).subscribe(category);
    }

    public void unSubscribe(Category category) {
        CategoriesStorage.getInstance(context).unSubscribe(category);
    }

    public boolean setSubscribedAll(boolean subscribed) {
        return CategoriesStorage.getInstance(context).setSubscribedAll(subscribed);
    }

    public long getEnabledSubscribedCategoriesCount() {
        return CategoriesStorage.getInstance(context).getEnabledSubscribedCount();
    }

    public long getEnabledCategoriesCount() {
        return CategoriesStorage.getInstance(context).getEnabledCount();
    }

    public void clearDislikeCount(Category category) {
        CategoriesStorage.getInstance(context).clearDislikeCount(category);
    }

    /** Top sources and the included ones, from the local store. */
    public void getVisibleSources(SourcesLoadedListener listener) {
        sources().getVisibleSources(listener);
    }

    public void getIncludedSources(SourcesLoadedListener listener) {
        sources().getIncludedSources(listener);
    }

    public long getIncludedSourcesCount() {
        return sources().getIncludedSourcesCount();
    }

    public void addSource(LocalSource source) {
        sources().add(source);
    }

    public void removeSource(LocalSource source) {
        sources().remove(source);
    }

    /** Excludes every included source; returns the visible sources after it. */
    public List<LocalSource> deselectAll() {
        return sources().deIncludeAll();
    }

    public void clearDislikeCount(LocalSource source) {
        sources().clearDislikeCount(source);
    }

    /**
     * Searches the service's sources by text (GET /likemore_sources?q=). The found sources are
     * stored as suggestions (from 2) and handed on as stored.
     */
    public void querySources(String tag, String query, final SourcesLoadedListener listener) {
        Call<JsonObject> call = suggestions.sources(query);
        // The previous search with this tag is cancelled. Its onFailure then sees the cancel and
        // reports nothing.
        Call<JsonObject> previous = queries.put(tag, call);
        if (previous != null) {
            previous.cancel();
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                List<LocalSource> found = new ArrayList<>();
                try {
                    // A missing body throws here and lands in the catch, as does a failed parse or
                    // save.
                    List<RemoteSource> remote = new Gson().fromJson(response.body().get("sources"),
                            new TypeToken<List<RemoteSource>>() {}.getType());
                    // The sources are saved before the lookup below, so each found source has a
                    // local row to read.
                    sources().saveAll(remote, LocalSource.FROM_SUGGESTIONS);
                    for (RemoteSource source : remote) {
                        found.add(sources().getLocalByRemoteId(source.getId()));
                    }
                } catch (SQLException | RuntimeException e) {
                    // The sources already looked up before the failure are handed on with it.
                    listener.onSourcesLoadFailed(found);
                    return;
                }
                listener.onSourcesLoaded(found);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A cancelled search was replaced by a newer one with the same tag, so it stays
                // silent.
                if (!call.isCanceled()) {
                    listener.onSourcesLoadFailed(new ArrayList<LocalSource>());
                }
            }
        });
    }

    private CategoriesStorage.SourcesStorage sources() {
        return CategoriesStorage.getInstance(context).getSourcesStorage();
    }
}
