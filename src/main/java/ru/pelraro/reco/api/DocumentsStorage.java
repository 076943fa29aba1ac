/*
 * Keeps documents in the local database and sends bookmark changes to the server. Documents belong
 * to a DocumentGroup: addToGroup appends documents to a group with increasing loadingOrder, and
 * clearGroup, uncacheDocument and clearAllCache take them out again. Bookmarking only sets a
 * document's state to TO_ADD or TO_REMOVE. A later update sends the ids in each state and resets
 * the states once the request succeeds. dao, daoHelper and appContext come from BaseStorage, and
 * most database errors are swallowed.
 */
package ru.pelraro.reco.api;

import android.content.Context;
import android.os.Bundle;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import ru.pelraro.reco.api.entities.Document;
import ru.pelraro.reco.api.entities.DocumentGroup;
import ru.pelraro.reco.api.entities.EntityInterface;
import ru.pelraro.reco.api.entities.LocalSource;
import ru.pelraro.reco.api.entities.Picture;

class DocumentsStorage extends BaseStorage<Long, Document> {
    private static final String TAG = "BOOKMARK_STORAGE";
    /**
     * Taken from the shared DaoProvider; it is null if the DAO could not be created.
     */
    Dao<DocumentGroup, Long> documentGroupDao;

    private static DocumentsStorage mInstance = null;

    private DocumentsStorage(Context ctx) {
        super(ctx, Document.class);
        documentGroupDao = DaoProvider.getInstance(ctx).safeGetDao(DocumentGroup.class);
    }

    /**
     * Creates the single instance on first use; the ctx of later calls is ignored.
     */
    public static DocumentsStorage getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new DocumentsStorage(ctx);
        }
        return mInstance;
    }

    /**
     * When daoHelper reports pending changes, the ids marked TO_ADD and TO_REMOVE go out as
     * strings in one request. States are reset only on success, so after an error the same changes
     * are sent again on the next call. With nothing pending, the callback gets success at once
     * with a null response and an empty Bundle.
     */
    void update(final MailRuFeed.Callback<EditBookmarksResponse> callback) {
        if (daoHelper.hasChanges()) {
            MailRuFeed.getInstance().putEditBookmarks(
                    getLongArrayAsString(daoHelper.getIdsByState(EntityInterface.TO_ADD)),
                    getLongArrayAsString(daoHelper.getIdsByState(EntityInterface.TO_REMOVE)),
                    new MailRuFeed.Callback<EditBookmarksResponse>() {
                        @Override
                        public void onSuсcess(EditBookmarksResponse response, Bundle extras) {
                            // States are cleared before the caller's callback runs.
                            daoHelper.resetStates();
                            callback.onSuсcess(response, extras);
                        }

                        @Override
                        public void onError(BaseResponse response, Bundle extras) {
                            callback.onError(response, extras);
                        }
                    });
        } else {
            callback.onSuсcess(null, new Bundle());
        }
    }

    /**
     * Only marks the document locally; the server learns of it at the next update.
     */
    void addBookmark(Document doc) {
        if (doc != null) {
            doc.setState(EntityInterface.TO_ADD);
            save(doc);
        }
    }

    void removeBookmark(Document doc) {
        if (doc != null) {
            doc.setState(EntityInterface.TO_REMOVE);
            save(doc);
        }
    }

    /**
     * Saves the sources with FROM_FEED first, then numbers the documents after the highest stored
     * loadingOrder. For example, if the highest is 41 and three documents arrive, they get 42, 43
     * and 44. The group is created when absent. This is not a transaction, so an SQLException
     * stops the loop and leaves earlier documents saved.
     */
    void addToGroup(long documentGroupId, List<Document> docs, List<RemoteSource> sources) {
        try {
            CategoriesStorage.getInstance(appContext).getSourcesStorage().saveAll(sources, LocalSource.FROM_FEED);
            // Read once before the loop; the pre-increment in the loop keeps numbers unique within
            // the call.
            long latestLoadingOrder = getLastLoadOrder();
            DocumentGroup group = documentGroupDao.queryForId(documentGroupId);
            if (group == null) {
                group = new DocumentGroup(documentGroupId);
            }
            for (Document doc : docs) {
                doc.setDocumentGroup(group);
                doc.setLoadingOrder(++latestLoadingOrder);
                // Each picture is linked to its document and stored before the document itself is
                // saved.
                for (Picture picture : doc.getPictures()) {
                    picture.setDocument(doc);
                    daoHelper.daoProvider.safeGetDao(Picture.class).createOrUpdate(picture);
                }
                save(doc);
            }
            // The new documents are merged into the group's collection before the group row is
            // written.
            Collection<Document> docsInGroup = group.getDocuments();
            docsInGroup.addAll(docs);
            group.setDocuments(docsInGroup);
            documentGroupDao.createOrUpdate(group);
        } catch (SQLException ignored) {
        }
    }

    /**
     * Returns null, not an empty list, when the group is missing or the lookup fails.
     */
    List<Document> getByGroupId(long groupId) {
        List<Document> documents = null;
        try {
            DocumentGroup group = documentGroupDao.queryForId(groupId);
            if (group != null) {
                documents = group.getDocuments();
            }
        } catch (SQLException ignored) {
        }
        return documents;
    }

    /**
     * Deletes the group's documents and then the group in one transaction. Because SQLException is
     * caught inside the runnable, the transaction commits even if a step failed.
     */
    void clearGroup(final long groupId) {
        daoHelper.daoProvider.runInTransaction(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Document> documents = getByGroupId(groupId);
                    if (documents != null) {
                        dao.delete(documents);
                    }
                    documentGroupDao.deleteById(groupId);
                } catch (SQLException ignored) {
                }
            }
        });
    }

    /**
     * Detaches rather than deletes: documents whose id equals the candidate's stay in the table
     * with a null group, and then the group row is updated.
     */
    void uncacheDocument(final long documentGroupId, final Document deleteCandidate) {
        if (deleteCandidate == null) {
            return;
        }
        daoHelper.daoProvider.runInTransaction(new Runnable() {
            @Override
            public void run() {
                try {
                    DocumentGroup documentGroup = documentGroupDao.queryForId(documentGroupId);
                    if (documentGroup != null && documentGroup.getDocuments() != null) {
                        Iterator<Document> iter = documentGroup.getDocuments().iterator();
                        while (iter.hasNext()) {
                            Document doc = iter.next();
                            if (doc.getId().equals(deleteCandidate.getId())) {
                                dao.update(doc.setDocumentGroup(null));
                            }
                        }
                        documentGroupDao.update(documentGroup);
                    }
                } catch (SQLException sql) {
                    new StringBuilder().append("Failed to un-cache document ")
                            .append(deleteCandidate);
                }
            }
        });
    }

    /**
     * Removes every document and every group row. This is not a transaction, so if the second
     * delete fails, the documents are gone but the groups remain.
     */
    void clearAllCache() {
        try {
            dao.deleteBuilder().delete();
            documentGroupDao.deleteBuilder().delete();
        } catch (SQLException ignored) {
        }
    }

    /**
     * Inserts or updates by id; failures are ignored.
     */
    void save(Document document) {
        try {
            dao.createOrUpdate(document);
        } catch (SQLException ignored) {
        }
    }

    /**
     * A null list is ignored. Wrapping the loop in a transaction lets all saves commit together.
     */
    void saveAll(final List<Document> docs) {
        if (docs == null) {
            return;
        }
        daoHelper.daoProvider.runInTransaction(new Runnable() {
            @Override
            public void run() {
                for (Document doc : docs) {
                    save(doc);
                }
            }
        });
    }

    /**
     * Returns 0 on an empty table, so the first document added gets loadingOrder 1.
     */
    private long getLastLoadOrder() {
        Document doc = getLast();
        return doc != null ? doc.getLoadingOrder() : 0;
    }

    /**
     * Sorting by loadingOrder descending with limit 1 yields the highest; the result is null when
     * the table is empty or the query fails.
     */
    @SuppressWarnings("unchecked")
    private Document getLast() {
        Document currDoc = null;
        try {
            List<Document> lastRes = dao.queryBuilder()
                    .orderBy("loadingOrder", false)
                    .limit(1L).query();
            currDoc = lastRes.size() > 0 ? lastRes.get(0) : null;
        } catch (SQLException ignored) {
        }
        return currDoc;
    }
}
