/*
 * Records user actions on documents as events in the local database. For likes, dislikes and
 * bookmarks it also saves the updated document. Each method ignores a null document and returns
 * the logger so calls can be chained. Liking and disliking exclude each other: setting one first
 * undoes the other and logs its own event. dislike also counts the dislike against the document's
 * source and category and returns both counts in an AfterDislikeLogger.
 */
package ru.pelraro.reco.api;

import android.content.Context;
import android.content.Intent;

import ru.pelraro.reco.api.entities.Document;

public class Logger {
    /**
     * Holds the application context rather than the caller's context.
     */
    private Context mContext;

    Logger(Context context) {
        mContext = context.getApplicationContext();
        // Runs on every construction; the service's onCreate runs only once per service instance,
        // so repeated starts do not add timers.
        mContext.startService(new Intent(mContext, LoggerService.class));
    }

    public Logger viewIn(Document document) {
        if (document != null) {
            DaoProvider.getInstance(mContext).saveEvent(WebLogger.EventAction.VIEW_IN, document);
        }
        return this;
    }

    public Logger viewOut(Document document) {
        if (document != null) {
            DaoProvider.getInstance(mContext).saveEvent(WebLogger.EventAction.VIEW_OUT, document);
        }
        return this;
    }

    public Logger open(Document document) {
        if (document != null) {
            DaoProvider.getInstance(mContext).saveEvent(WebLogger.EventAction.OPEN, document);
        }
        return this;
    }
    
    public Logger share(Document document) {
        if (document != null) {
            DaoProvider.getInstance(mContext).saveEvent(WebLogger.EventAction.SHARE, document);
        }
        return this;
    }

    /**
     * Liking a disliked document writes UNDISLIKE and then LIKE, and the document is saved after
     * each change.
     */
    public Logger like(Document document) {
        if (document != null) {
            if (document.getDislike()) {
                unDislike(document);
            }
            document.setLike(true);
            document.setDislike(false);
            DaoProvider.getInstance(mContext).saveEvent(WebLogger.EventAction.LIKE, document);
            DocumentsStorage.getInstance(mContext).save(document);
        }
        return this;
    }
    
    /**
     * The source and category storages each return a dislike count, which the caller reads from
     * the returned logger.
     */
    public AfterDislikeLogger dislike(Document document) {
        if (document != null) {
            if (document.getLike()) {
                unLike(document);
            }
            document.setDislike(true);
            document.setLike(false);
            DaoProvider.getInstance(mContext).saveEvent(WebLogger.EventAction.DISLIKE, document);
            DocumentsStorage.getInstance(mContext).save(document);
        }
        CategoriesStorage catStorage = CategoriesStorage.getInstance(mContext);
        int sourceDislikes = catStorage.getSourcesStorage().onDocumentDisliked(document);
        int categoryDislikes = catStorage.onDocumentDisliked(document);
        return new AfterDislikeLogger(mContext, sourceDislikes, categoryDislikes);
    }

    public Logger unLike(Document document) {
        if (document != null) {
            document.setLike(false);
            DaoProvider.getInstance(mContext).saveEvent(WebLogger.EventAction.UNLIKE, document);
            DocumentsStorage.getInstance(mContext).save(document);
        }
        return this;
    }

    public Logger unDislike(Document document) {
        if (document != null) {
            document.setDislike(false);
            DaoProvider.getInstance(mContext).saveEvent(WebLogger.EventAction.UNDISLIKE, document);
            DocumentsStorage.getInstance(mContext).save(document);
        }
        return this;
    }
    
    /**
     * The document is marked TO_ADD before the FAVORITES event is stored.
     */
    public Logger addBookmark(Document document) {
        if (document != null) {
            DocumentsStorage.getInstance(mContext).addBookmark(document);
            DaoProvider.getInstance(mContext).saveEvent(WebLogger.EventAction.FAVORITES, document);
        }
        return this;
    }
    
    public Logger removeBookmark(Document document) {
        if (document != null) {
            DocumentsStorage.getInstance(mContext).removeBookmark(document);
            DaoProvider.getInstance(mContext).saveEvent(WebLogger.EventAction.UNFAVORITES, document);
        }
        return this;
    }

    /**
     * Sends right away instead of waiting for LoggerService's next timer tick.
     */
    public void send() {
        WebLogger.getInstance(mContext).sendStat(null);
    }

    /**
     * Building one starts LoggerService, as every Logger does.
     */
    public static class AfterDislikeLogger extends Logger {
        private int sourceDislikesCount;
        private int categoryDislikesCount;

        private AfterDislikeLogger(Context context, int sourceDislikesCount, int categoryDislikes) {
            super(context);
            this.sourceDislikesCount = sourceDislikesCount;
            this.categoryDislikesCount = categoryDislikes;
        }

        public int getSourceDislikesCount() {
            return sourceDislikesCount;
        }

        public int getCategoryDislikesCount() {
            return categoryDislikesCount;
        }
    }
}
