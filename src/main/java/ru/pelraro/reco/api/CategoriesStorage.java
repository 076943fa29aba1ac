/*
 * Stores feed categories and their sources in a local ORMLite database and keeps them in step with
 * the remote feed service. Categories form two levels: rows with parentId 0 are top-level, and a
 * category is visible when it is enabled and top-level. Local subscribe and include edits mark
 * rows with a TO_ADD or TO_REMOVE state. A sync sends those ids, resets the states, then reloads
 * account info and merges the server's categories and top sources back in, keeping the locally
 * owned fields. The singleton CategoriesStorage owns one SourcesStorage and one
 * CategoriesDaoHelper, and each helper holds a back-reference to its storage, set during
 * construction.
 */
package ru.pelraro.reco.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.pelraro.reco.api.callbacks.CategoriesLoadListener;
import ru.pelraro.reco.api.callbacks.SourcesLoadedListener;
import ru.pelraro.reco.api.entities.Category;
import ru.pelraro.reco.api.entities.Document;
import ru.pelraro.reco.api.entities.EntityInterface;
import ru.pelraro.reco.api.entities.LocalSource;

/**
 * Single shared storage for Category rows keyed by Long id; the category half of the sync sits
 * here and delegates source work to the nested SourcesStorage.
 */
public class CategoriesStorage extends BaseStorage<Long, Category> {
    private static final String TAG = "CategoriesStorage";
    /**
     * Preference flag that stays true until the default subscriptions have been applied once; a
     * missing key reads as true.
     */
    private static final String SHOULD_SUBSCRIBE_DEFAULT_KEY = "SHOULD_SUBSCRIBE_DEFAULT_KEY";
    private static CategoriesStorage mInstance = null;
    SourcesStorage sourcesStorage;

    CategoriesDaoHelper categoriesDaoHelper;
    /**
     * Private preferences file named after TAG, holding only the default-subscription flag.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Order matters: super stores the helper as daoHelper, so the cast must come after it, and the
     * helper's back-reference is set before SourcesStorage is built because saving remote sources
     * asks this storage for visible parents.
     */
    private CategoriesStorage(Context context) {
        super(context, DaoProvider.getInstance(context).getCategoryDao(), new CategoriesDaoHelper(context));
        sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        categoriesDaoHelper = (CategoriesDaoHelper) daoHelper;
        categoriesDaoHelper.categoriesStorage = this;
        sourcesStorage = new SourcesStorage(context, this);
    }

    /**
     * Creates the instance lazily on first call; after that the context argument is ignored and
     * the same object is returned.
     */
    public static CategoriesStorage getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CategoriesStorage(context);
        }
        return mInstance;
    }



    /**
     * Two chained steps: fetch account info from the feed service, then process the response off
     * the UI thread and report success on the UI thread. A null response stores nothing but still
     * reaches successInUiThread with that null result.
     */
    final void loadAccountInfo(final MailRuFeed.Callback<BaseResponse> callback) {
        new ChainRequestCaller().addCall(new ChainRequestCaller.Call<AccountInfoResponse>() {
            @Override
            void execute(BaseResponse result, Bundle data) {
                // The call object itself is passed as the callback that reports this step's
                // outcome to the chain.
                MailRuFeed.getInstance().getAccountInfo(this);
            }
        }).addCall(new ChainRequestCaller.AsyncCall() {
            @Override
            void executeAsync(BaseResponse result, Bundle data) {
                if (result != null) {
                    final AccountInfoResponse accountInfoResponse = (AccountInfoResponse) result;
                    ArrayList<UserCredAccountInfo> userCreds = accountInfoResponse.getUserCreds();
                    if (userCreds != null && userCreds.size() > 0) {

                        // Only the first credential in the list is used for the login type and
                        // user id.
                        RecoSharedPreferences.getInstance(appContext).putLoginExternalType(LoginExternalType.fromString(userCreds.get(0).getType()));
                        RecoSharedPreferences.getInstance(appContext).putString(RecoSharedPreferences.RECOMMENDS_USER_ID, userCreds.get(0).getId());
                        RecoSharedPreferences.getInstance(appContext).putAuthClicked(true);
                    }
                    // All categories are written in one transaction so a partial reload is not
                    // left in the table.
                    DaoProvider.getInstance(appContext).runInTransaction(new Runnable() {
                        @Override
                        public void run() {
                            for (Category category : accountInfoResponse.getCategories()) {
                                try {
                                    // Subscription, pending state and dislike count are owned
                                    // locally, so they are copied from the stored row before the
                                    // server copy overwrites it; without this, unsent edits and
                                    // counters would be lost on every reload.
                                    Category stored = dao.queryForId(category.getId());
                                    if (stored != null) {
                                        category.setSubscribed(stored.getSubscribed());
                                        category.setState(stored.getState());
                                        category.setDislikedPostsCount(stored.getDislikedPostsCount());
                                    }
                                    // A SQLException on one category is swallowed so the remaining
                                    // categories are still saved.
                                    save(category);
                                } catch (SQLException ignore) {
                                }
                            }
                        }
                    });
                    // Top sources are saved after the category transaction and tagged
                    // FROM_TOP_SOURCES, so they count as visible sources.
                    sourcesStorage.saveAll(accountInfoResponse.getTopSources(), LocalSource.FROM_TOP_SOURCES);
                }
                successInUiThread(result, data);
            }
        }).execute(callback);
    }

    /**
     * Runs when forced or when the preference flag is still unset. trySubscribeById skips ids that
     * are not stored, and the flag is cleared either way, so if categories were not loaded yet the
     * defaults are not retried unless forced.
     */
    void subscribeDefaultCategoriesIfNeeded(final MailRuFeed.Callback<BaseResponse> callback, boolean force) {
        if (force || sharedPreferences.getBoolean(SHOULD_SUBSCRIBE_DEFAULT_KEY, true)) {
            trySubscribeById(2)
                    .trySubscribeById(7)
                    .trySubscribeById(11)
                    .trySubscribeById(16)
                    .trySubscribeById(21)
                    .trySubscribeById(29)
                    .trySubscribeById(41)
                    .trySubscribeById(52);
            sharedPreferences.edit().putBoolean(SHOULD_SUBSCRIBE_DEFAULT_KEY, false).apply();
        }
        if(callback != null) {
            // The callback gets success with null result and data whether or not anything was
            // subscribed; a null callback is allowed.
            callback.onSuсcess(null, null);
        }
    }

    /**
     * Three chained steps: send category edits, send source edits, then reload account info. The
     * change flags are read once before the chain starts, so edits made while it runs are not
     * counted in this pass.
     */
    final void updateEditedAndGetFromRemote(final MailRuFeed.Callback<BaseResponse> callback) {
        final boolean hasCategoryChanges = hasChanges();
        final boolean hasSourceChanges = sourcesStorage.hasChanges();
        new ChainRequestCaller().addCall(new ChainRequestCaller.Call<BaseResponse>() {
            @Override
            void execute(BaseResponse result, Bundle data) {
                // Category ids in TO_ADD and TO_REMOVE state are sent as the added and removed
                // lists; with no changes the step completes at once with a null result.
                if (hasCategoryChanges) {
                    MailRuFeed.getInstance().putEditCategories(
                            getLongArrayAsString(categoriesDaoHelper.getIdsByState(EntityInterface.TO_ADD)),
                            getLongArrayAsString(categoriesDaoHelper.getIdsByState(EntityInterface.TO_REMOVE)), this);
                }else {
                    onSuсcess(null, data);
                }
            }

            @Override
            public void onSuсcess(BaseResponse result, Bundle data) {
                // Pending category states are reset only after the step succeeds, on both the sent
                // and the no-change path, so failed edits stay marked for the next sync.
                super.onSuсcess(result, data);
                categoriesDaoHelper.resetStates();
            }
        }).addCall(new ChainRequestCaller.Call<BaseResponse>() {
            @Override
            void execute(BaseResponse result, Bundle data) {
                sourcesStorage.sendEdited(this);
            }
        }).addCall(new ChainRequestCaller.Call<BaseResponse>() {
            @Override
            void execute(BaseResponse result, Bundle data) {
                // A reload happens only when something was sent; otherwise the previous step's
                // result is passed on unchanged.
                if (hasCategoryChanges || hasSourceChanges) {
                    loadAccountInfo(this);
                } else {
                    onSuсcess(result, data);
                }
            }
        }).execute(callback);
    }

    /**
     * The order is needed: loading first makes the default category ids exist locally, subscribing
     * then marks them TO_ADD, and the last step sends those marks to the server in the same
     * update.
     */
    void update(final MailRuFeed.Callback<BaseResponse> callback) {
        new ChainRequestCaller().addCall(new ChainRequestCaller.Call<BaseResponse>() {
            @Override
            void execute(BaseResponse result, Bundle data) {
                CategoriesStorage.this.loadAccountInfo(this);
            }
        }).addCall(new ChainRequestCaller.Call<BaseResponse>() {
            @Override
            void execute(BaseResponse result, Bundle data) {
                subscribeDefaultCategoriesIfNeeded(this, false);
            }
        }).addCall(new ChainRequestCaller.Call<BaseResponse>() {
            @Override
            void execute(BaseResponse result, Bundle data) {
                updateEditedAndGetFromRemote(this);
            }
        }).execute(callback);
    }

    /**
     * On both success and failure the listener receives the current local visible list, so a
     * failed sync still shows cached categories; a null listener runs the update with no callback.
     */
    void getVisibleCategories(final CategoriesLoadListener listener) {
        update(listener == null ? null : new MailRuFeed.Callback<BaseResponse>() {
            @Override
            public void onSuсcess(BaseResponse result, Bundle data) {
                listener.onCategoriesLoaded(categoriesDaoHelper.getVisible());
            }

            @Override
            public void onError(BaseResponse result, Bundle data) {
                listener.onCategoriesLoadFailed(categoriesDaoHelper.getVisible());
            }
        });
    }

    /**
     * Inserts or updates by id; null is ignored and a SQLException is swallowed, so callers cannot
     * tell whether the write happened.
     */
    final void save(Category category) {
        if (category != null) {
            try {
                dao.createOrUpdate(category);
            } catch (SQLException e) {
                new StringBuilder("Failed to save the category ").append(category.getId());
            }
        }
    }

    private Category getById(long id) {
        return categoriesDaoHelper.getById(id);
    }

    /**
     * A null id gives null without querying.
     */
    public Category getVisibleParentForId(Long id) {
        return (null != id) ? categoriesDaoHelper.getVisibleParentForId(id) : null;
    }

    /**
     * For a category with children, the value is recomputed from the children and saved before it
     * is returned.
     */
    boolean getSubscribed(Category category) {
        return categoriesDaoHelper.resolveSubscribed(category);
    }

    /**
     * Returns this so several ids can be chained; ids with no stored row are skipped.
     */
    private CategoriesStorage trySubscribeById(long id) {
        final Category category = getById(id);
        if (category != null) {
            subscribe(category);
        }
        return this;
    }

    /**
     * The change applies to the whole family: the top-level parent and all of its children get the
     * same value.
     */
    CategoriesStorage subscribe(Category category) {
        categoriesDaoHelper.setSubscribed(category, true);
        return this;
    }

    CategoriesStorage unSubscribe(Category category) {
        categoriesDaoHelper.setSubscribed(category, false);
        return this;
    }

    boolean setSubscribedAll(boolean subscribed) {
        return categoriesDaoHelper.setSubscribedAll(subscribed);
    }

    /**
     * Dislikes are counted on the top-level category. A child's parent is looked up, and the child
     * itself is used if that lookup fails. Example: parent count 2 becomes 3, which is saved and
     * returned. Returns 0 when the document, source or category is missing.
     */
    int onDocumentDisliked(Document document) {
        int dislikedCount = 0;
        if (document != null) {
            LocalSource source = document.getSource(appContext);
            if (source != null) {
                Category category = source.getCategory(appContext);
                if(null != category) {
                    Category parent = category;
                    // A parentId of 0 marks a top-level category, so that category is counted
                    // itself.
                    if(category.getParentId().longValue() != 0L) {
                        parent = null;
                        try {
                            parent = dao.queryForId(category.getParentId());
                        } catch (SQLException ignore) {
                        }
                        if (parent == null) {
                            parent = category;
                        }
                    }
                    dislikedCount = parent.getDislikedPostsCount() + 1;
                    parent.setDislikedPostsCount(dislikedCount);
                    save(parent);
                }
            }
        }
        return dislikedCount;
    }

    /**
     * Resets the counter on the visible parent, where dislikes are counted. If no enabled
     * top-level parent is found, nothing is reset.
     */
    void clearDislikeCount(Category category) {
        if (category != null) {
            category = getVisibleParentForId(category.getId());
            if (category != null) {
                category.setDislikedPostsCount(0);
                save(category);
            }
        }
    }

    boolean hasCategories() {
        return categoriesDaoHelper.hasCategories();
    }

    /**
     * Before counting, every parent with an enabled subscribed child is marked subscribed. Returns
     * 0 on a database error.
     */
    long getEnabledSubscribedCount() {
        return categoriesDaoHelper.getEnabledSubscribedCount();
    }

    /**
     * Counts enabled top-level categories, subscribed or not; 0 on error.
     */
    long getEnabledCount() {
        return categoriesDaoHelper.getEnabledCount();
    }

    public SourcesStorage getSourcesStorage() {
        return sourcesStorage;
    }

    /**
     * Storage for LocalSource rows, where the source half of the sync lives. Built only by
     * CategoriesStorage, whose categories supply the visible parent of each source.
     */
    public static class SourcesStorage extends BaseStorage<Long, LocalSource> {
        private static final String TAG = "SourcesStorage";
        SourcesDaoHelper sourcesDaoHelper;

        private SourcesStorage(Context context, CategoriesStorage categoriesStorage) {
            super(context, DaoProvider.getInstance(context).getSourceDao(), new SourcesDaoHelper(context, categoriesStorage));
            sourcesDaoHelper = (SourcesDaoHelper) daoHelper;
            sourcesDaoHelper.setSourcesStorage(this);
        }

        /**
         * Sends the remote ids of sources in TO_ADD and TO_REMOVE state. Pending states are reset
         * only on success. With no changes, the callback gets success with null values and no
         * request is made.
         */
        final void sendEdited(final MailRuFeed.Callback<BaseResponse> callback) {
            if (hasChanges()) {
                MailRuFeed.getInstance().putEditSources(getRemoteIds(daoHelper.getByState(EntityInterface.TO_ADD)), getRemoteIds(daoHelper.getByState(EntityInterface.TO_REMOVE)),
                        new MailRuFeed.Callback<EditSourcesResponse>() {
                            @Override
                            public void onSuсcess(EditSourcesResponse result, Bundle data) {
                                daoHelper.resetStates();
                                callback.onSuсcess(result, data);
                            }

                            @Override
                            public void onError(BaseResponse result, Bundle data) {
                                callback.onError(result, data);
                            }
                        });
            } else {
                callback.onSuсcess(null, null);
            }
        }

        /**
         * Joins every remote id of every source with commas and drops the trailing comma. Example:
         * sources with ids [5, 6] and [9] give "5,6,9". A null or empty list gives an empty
         * string.
         */
        private String getRemoteIds(List<LocalSource> sources) {
            StringBuilder result = new StringBuilder();
            if (sources != null) {
                for (LocalSource source : sources) {
                    for (LocalSource.RemoteSourceId id : source.getRemoteIds()) {
                        result.append(id.getId()).append(",");
                    }
                }
                if(!TextUtils.isEmpty(result)) {
                    result.deleteCharAt(result.length() - 1);
                }
            }
            return result.toString();
        }

        public void save(LocalSource source) {
            if (source != null) {
                sourcesDaoHelper.save(source);
            }
        }

        /**
         * Tags each remote source with the given origin before merging it. All writes share one
         * transaction; a null or empty list does nothing.
         */
        void saveAll(final List<RemoteSource> sources, final short from) {
            if (sources != null && !sources.isEmpty()) {
                DaoProvider.getInstance(appContext).runInTransaction(new Runnable() {
                    @Override
                    public void run() {
                        for (RemoteSource remoteSource : sources) {
                            sourcesDaoHelper.save(remoteSource.setFrom(from));
                        }
                    }
                });
            }
        }

        /**
         * Saves local sources in one transaction with the same larger-origin rule as single saves;
         * a null or empty list does nothing.
         */
        void saveAll(final List<LocalSource> sources) {
            if (sources != null && !sources.isEmpty()) {
                DaoProvider.getInstance(appContext).runInTransaction(new Runnable() {
                    @Override
                    public void run() {
                        for (LocalSource source : sources) {
                            sourcesDaoHelper.save(source);
                        }
                    }
                });
            }
        }

        /**
         * Pushes pending source edits first, then gives the listener the included sources on both
         * success and failure. A null listener skips the send as well.
         */
        SourcesStorage getIncludedSources(final SourcesLoadedListener listener) {
            if (listener != null) {
                new ChainRequestCaller().addCall(new ChainRequestCaller.Call<BaseResponse>() {
                    @Override
                    void execute(BaseResponse result, Bundle data) {
                        sendEdited(this);
                    }
                }).execute(new MailRuFeed.Callback<BaseResponse>() {
                    @Override
                    public void onSuсcess(BaseResponse result, Bundle data) {
                        listener.onSourcesLoaded(sourcesDaoHelper.getIncludedSources());
                    }

                    @Override
                    public void onError(BaseResponse result, Bundle data) {
                        listener.onSourcesLoadFailed(sourcesDaoHelper.getIncludedSources());
                    }
                });
            }
            return this;
        }

        long getIncludedSourcesCount() {
            return sourcesDaoHelper.getIncludedSourcesCount();
        }

        /**
         * One SQL update excludes every included source and marks it TO_REMOVE, so the next
         * sendEdited reports them all as removed. The returned visible list then holds only top
         * sources. A database error gives an empty list.
         */
        List<LocalSource> deIncludeAll() {
            List<LocalSource> list;
            try {
                UpdateBuilder<LocalSource, Long> updateBuilder = dao.updateBuilder();
                updateBuilder.where().eq("included", true);
                updateBuilder.updateColumnValue("included", false);
                updateBuilder.updateColumnValue("state", EntityInterface.TO_REMOVE);
                dao.executeRaw(updateBuilder.prepareStatementString());
                list = sourcesDaoHelper.getVisibleSources();
            } catch (SQLException e) {
                list = new ArrayList<>();
            }
            return list;
        }

        /**
         * Hands the listener the local visible list at once, with no network call.
         */
        SourcesStorage getVisibleSources(SourcesLoadedListener listener) {
            if (listener != null) {
                listener.onSourcesLoaded(sourcesDaoHelper.getVisibleSources());
            }
            return this;
        }

        /**
         * Marks the source included with TO_ADD state so the next sendEdited reports it; null is
         * ignored.
         */
        SourcesStorage add(LocalSource source) {
            if (source != null) {
                sourcesDaoHelper.setAdded(source, true);
            }
            return this;
        }

        SourcesStorage remove(LocalSource source) {
            if (source != null) {
                sourcesDaoHelper.setAdded(source, false);
            }
            return this;
        }

        /**
         * Counts dislikes on the source itself, unlike the category version, which counts on the
         * parent. Example: count 4 becomes 5 and is returned. Returns 0 when the document or its
         * source is missing.
         */
        int onDocumentDisliked(Document document) {
            int dislikedCount = 0;
            if (document != null) {
                LocalSource source = document.getSource(appContext);
                if (source != null) {
                    dislikedCount = source.getDislikedPostsCount() + 1;
                    source.setDislikedPostsCount(dislikedCount);
                    sourcesDaoHelper.save(source);
                }
            }
            return dislikedCount;
        }

        void clearDislikeCount(LocalSource source) {
            if (source != null) {
                source.setDislikedPostsCount(0);
                sourcesDaoHelper.save(source);
            }
        }

        /**
         * The subquery selects the localSource_id of remote-id rows with this id; the outer query
         * returns the first LocalSource whose localId is among them, or null when none matches.
         */
        public LocalSource getLocalByRemoteId(long id) throws SQLException {
            QueryBuilder remoteQb = sourcesDaoHelper.remoteSourceIdDao.queryBuilder();
            remoteQb.where().eq("id", id);
            remoteQb.selectColumns("localSource_id");
            return (LocalSource) sourcesDaoHelper.dao.queryBuilder().where().in("localId", remoteQb).queryForFirst();
        }

        /**
         * Database helper for sources that also keeps the separate table of remote ids each local
         * source maps to.
         */
        final static class SourcesDaoHelper extends BaseDaoHelper<Long, LocalSource> {
            private SourcesStorage sourcesStorage;
            private CategoriesStorage categoriesStorage;

            /**
             * DAO for the RemoteSourceId rows that link server ids to a local source.
             */
            private Dao<LocalSource.RemoteSourceId, Long> remoteSourceIdDao;

            private SourcesDaoHelper(Context context, CategoriesStorage categoriesStorage) {
                super(context, LocalSource.class);
                this.categoriesStorage = categoriesStorage;
                remoteSourceIdDao = DaoProvider.getInstance(context).getRemoteSourceIdsDao();
            }

            private SourcesDaoHelper setSourcesStorage(SourcesStorage storage) {
                this.sourcesStorage = storage;
                return this;
            }

            /**
             * Keeps the included flag and the pending state in step: included means TO_ADD,
             * excluded means TO_REMOVE.
             */
            private void setAdded(LocalSource source, boolean added) {
                if (source != null) {
                    int state = added ? EntityInterface.TO_ADD : EntityInterface.TO_REMOVE;
                    source.setIncluded(added);
                    source.setState((short) state);
                    save(source);
                }
            }

            /**
             * A stored origin tag larger than the incoming one is kept. Example: stored 2 and
             * incoming 1 saves 2. Each remote id is then linked to the source and saved. Errors
             * are swallowed.
             */
            private void save(LocalSource source) {
                try {
                    LocalSource stored = dao.queryForId(source.getId());
                    if (null != stored && source.getFrom() < stored.getFrom()) {
                        source.setFrom(stored.getFrom());
                    }
                    dao.createOrUpdate(source);
                    for (LocalSource.RemoteSourceId id : source.getRemoteIds()) {
                        remoteSourceIdDao.createOrUpdate(id.setLocalSource(source));
                    }
                } catch (SQLException e) {
                    new StringBuilder("Failed to save source ").append(source.getId());
                }
            }

            /**
             * Converts a server source into a local one and attaches its visible parent category.
             * If no local row has the same remote id, the new row and its remote ids are inserted.
             * Otherwise the update is merged into the stored row.
             */
            private void save(RemoteSource source) {
                LocalSource local;
                LocalSource stored;
                try {
                    local = source.createLocal();
                    Category visibleParentForId = categoriesStorage.getVisibleParentForId(local.getCategoryId());
                    local.setCategory(visibleParentForId);
                    stored = sourcesStorage.getLocalByRemoteId(source.getId());
                    if(null == stored) {
                        dao.createOrUpdate(local);
                        for (LocalSource.RemoteSourceId id : local.getRemoteIds()) {
                            remoteSourceIdDao.createOrUpdate(id);
                        }
                    }else {
                        // An empty incoming title does not overwrite the stored one, and a
                        // negative category id leaves the stored category unchanged; the image is
                        // always taken from the incoming copy.
                        if (!TextUtils.isEmpty(local.getTitle())) {
                            stored.setTitle(local.getTitle());
                        }
                        if (local.getCategoryId() >= 0) {
                            stored.setCategoryId(local.getCategoryId());
                            stored.setCategory(local.getCategory(null));
                        }
                        stored.setImage(local.getImage());
                        // The origin tag only ever rises, as in the local save.
                        if (stored.getFrom() < local.getFrom()) {
                            stored.setFrom(local.getFrom());
                        }
                        boolean hasChanges = false;
                        Collection<LocalSource.RemoteSourceId> remoteIds = stored.getRemoteIds();
                        for (LocalSource.RemoteSourceId candidate : local.getRemoteIds()) {
                            // add returns true only for ids not yet in the collection, so only new
                            // remote ids are written and count as a change.
                            if (remoteIds.add(candidate)) {
                                hasChanges = true;
                                remoteSourceIdDao.createOrUpdate(candidate.setLocalSource(stored));
                            }
                        }
                        // When new remote ids were merged and the stored and incoming included
                        // flags differ, the stored row gets a pending state: TO_ADD if only the
                        // stored row is included, TO_REMOVE if only the incoming one is.
                        if (hasChanges) {
                            if (stored.isIncluded() && !local.isIncluded()) {
                                stored.setState(EntityInterface.TO_ADD);
                            } else if (!stored.isIncluded() && local.isIncluded()) {
                                stored.setState(EntityInterface.TO_REMOVE);
                            }
                        }
                        stored.setRemoteIds(remoteIds);
                        dao.createOrUpdate(stored);
                    }
                } catch (SQLException ignore) {
                }
            }

            /**
             * Every source the user has included; an empty list on error.
             */
            final List<LocalSource> getIncludedSources() {
                List<LocalSource> list;
                try {
                    list = dao.queryBuilder().where().eq("included", true).query();
                } catch (SQLException e) {
                    list = new ArrayList<LocalSource>();
                }
                return list;
            }

            /**
             * Number of included sources; 0 on error.
             */
            private long getIncludedSourcesCount() {
                try {
                    return dao.queryBuilder().where().eq("included", true).countOf();
                } catch (SQLException e) {
                    return 0;
                }
            }

            /**
             * Visible means either tagged as a top source or included by the user; an empty list
             * on error.
             */
            private List<LocalSource> getVisibleSources() {
                List<LocalSource> list;
                try {
                    list = dao.queryBuilder().where().eq("from", LocalSource.FROM_TOP_SOURCES).or().eq("included", true).query();
                } catch (SQLException e) {
                    list = new ArrayList<LocalSource>();
                }
                return list;
            }
        }
    }

    /**
     * Database helper for categories. Its categoriesStorage back-reference is set by the
     * CategoriesStorage constructor and must be set before any method that saves is called.
     */
    final static class CategoriesDaoHelper extends BaseDaoHelper<Long, Category> {
        CategoriesStorage categoriesStorage;
        Context context;

        private CategoriesDaoHelper(Context context) {
            super(context, Category.class);
            // The application context is kept so the helper does not hold a shorter-lived context.
            this.context = context.getApplicationContext();
        }

        /**
         * A parent is subscribed exactly when at least one child is. Example: children false and
         * true make it true, and it is saved. A category without children keeps its stored value
         * and is not saved.
         */
        private boolean resolveSubscribed(Category category) {
            Collection<Category> childCategories = category.getChildCategories(context);
            if (!childCategories.isEmpty()) {
                category.setSubscribed(false);
                for (Category childCategory : childCategories) {
                    if (childCategory.getSubscribed()) {
                        category.setSubscribed(true);
                        break;
                    }
                }
                categoriesStorage.save(category);
            }
            return category.getSubscribed();
        }

        /**
         * Runs in one transaction. A child is redirected to its top-level parent, then the parent
         * and every child get the value. Only rows whose value changes get the new state and are
         * saved, so the others keep their pending state. If the parent is not found, nothing
         * changes.
         */
        private void setSubscribed(final Category category, final boolean isSubscribed) {
            DaoProvider.getInstance(context).runInTransaction(new Runnable() {
                @Override
                public void run() {
                    Category parent = category.getParentId().longValue() == 0L ?
                            category : getById(category.getParentId());

                    if (parent != null) {
                        int state = isSubscribed ? EntityInterface.TO_ADD : EntityInterface.TO_REMOVE;
                        if (parent.getSubscribed() != isSubscribed) {
                            parent.setSubscribed(isSubscribed);
                            parent.setState((short) state);
                            categoriesStorage.save(parent);
                        }
                        Collection<Category> childCategories = parent.getChildCategories(context);
                        if (!childCategories.isEmpty()) {
                            for (Category childCategory : childCategories) {
                                if (childCategory.getSubscribed() != isSubscribed) {
                                    childCategory.setSubscribed(isSubscribed);
                                    childCategory.setState((short) state);
                                    categoriesStorage.save(childCategory);
                                }
                            }
                        }
                    }
                }
            });
        }

        /**
         * The child update takes the enabled children of visible parents. Visible parents are
         * updated first. The return value reflects only the child update, so a set of parents
         * without children reports false.
         */
        private boolean setSubscribedAll(boolean subscribed) {
            boolean success = true;
            // TO_ADD marks subscribed rows and TO_REMOVE marks unsubscribed ones, as in the
            // single-category path.
            int state = subscribed ? EntityInterface.TO_ADD : EntityInterface.TO_REMOVE;
            try {
                UpdateBuilder<Category, Long> childrenUpdateBuilder = dao.updateBuilder();
                // Targets enabled child rows; the parent filter is added below.
                Where<Category, Long> where = childrenUpdateBuilder.where().eq("enabled", true).and().ne("parentId", 0);
                QueryBuilder<Category, Long> categoryIdsBuilder = dao.queryBuilder();
                // The ids of visible parents feed both updates as a subquery.
                addVisibleConditions(categoryIdsBuilder);
                categoryIdsBuilder.selectColumns("id");
                where.and().in("parentId", categoryIdsBuilder);
                childrenUpdateBuilder.updateColumnValue("subscribed", subscribed);
                childrenUpdateBuilder.updateColumnValue("state", (short) state);
                UpdateBuilder<Category, Long> parentsUpdateBuilder = dao.updateBuilder();
                parentsUpdateBuilder.where().in("id", categoryIdsBuilder);
                parentsUpdateBuilder.updateColumnValue("subscribed", subscribed);
                parentsUpdateBuilder.updateColumnValue("state", (short) state);
                // This statement returns the number of parent rows changed, which is not checked.
                parentsUpdateBuilder.update();
                success = childrenUpdateBuilder.update() > 0;
            } catch (SQLException e) {
                new StringBuilder("Failed to set subscribed = ").append(subscribed).append(" to all");
                success = false;
            }
            return success;
        }

        /**
         * Enabled top-level categories; an empty list on error.
         */
        final List<Category> getVisible() {
            List<Category> list;
            try {
                list = addVisibleConditions(dao.queryBuilder()).query();
            } catch (SQLException e) {
                list = new ArrayList<Category>();
            }
            return list;
        }

        /**
         * An enabled top-level id returns its own row. A child id returns its parent only if that
         * parent is enabled and top-level. A disabled top-level row falls through to a query for
         * an id equal to its parentId 0. A missing id or an error gives null.
         */
        private Category getVisibleParentForId(long id) {
            try {
                Category category = dao.queryForId(id);
                if (null != category && category.getParentId().longValue() == 0L && category.getEnabled()) {
                    return category;
                }
                if (null != category) {
                    return addVisibleConditions(dao.queryBuilder()).and().eq("id", category.getParentId()).queryForFirst();
                }
            } catch (SQLException e) {
            }
            return null;
        }

        /**
         * Plain lookup by id; null when the row is missing or the query fails.
         */
        final Category getById(long id) {
            Category category = null;
            try {
                category = dao.queryForId(id);
            } catch (SQLException e) {
            }
            return category;
        }

        /**
         * Marks each parent that has at least one enabled subscribed child as subscribed and saves
         * it. Parents are never unsubscribed here. Errors propagate to the counting callers, which
         * then return 0.
         */
        private void resolveParentSubscribed() throws SQLException {
            QueryBuilder<Category, Long> qb = dao.queryBuilder();
            qb.where().ne("parentId", 0).
                    and().eq("subscribed", true).and().eq("enabled", true);
            qb.selectColumns("parentId");
            // The subquery yields the parentId of each qualifying child, so the outer query loads
            // those parent rows.
            List<Category> categories = dao.queryBuilder().where().in("id", qb).query();
            for (Category category : categories) {
                category.setSubscribed(true);
                categoriesStorage.save(category);
            }
            List<Category> parents = dao.queryBuilder().where().eq("parentId", 0).
                    and().eq("subscribed", true)
                    .and().eq("enabled", true).query();
            for (Category parent : parents) {
                parent.setSubscribed(parent.getSubscribed());
            }
        }

        /**
         * Counts enabled subscribed top-level categories after subscriptions have been pushed up
         * from children.
         */
        private long getEnabledSubscribedCount() {
            try {
                resolveParentSubscribed();
                return dao.queryBuilder().where().eq("parentId", 0).
                        and().eq("subscribed", true)
                        .and().eq("enabled", true).countOf();
            } catch (SQLException e) {
                return 0;
            }
        }

        private long getEnabledCount() {
            try {
                resolveParentSubscribed();
                return dao.queryBuilder().where().eq("parentId", 0)
                        .and().eq("enabled", true).countOf();
            } catch (SQLException e) {
                return 0;
            }
        }

        /**
         * limit 1 stops the count at the first row found; returns false on error.
         */
        private boolean hasCategories() {
            try {
                return dao.queryBuilder().limit(1L).countOf() != 0;
            } catch (SQLException e) {
                return false;
            }
        }

        /**
         * Returns the Where rather than the builder so callers can add conditions with and() or
         * run query() and queryForFirst() directly.
         */
        private Where<Category, Long> addVisibleConditions(QueryBuilder<Category, Long> qb) throws SQLException {
            return qb.where().eq("enabled", true)
                    .and().eq("parentId", 0);
        }
    }
}
