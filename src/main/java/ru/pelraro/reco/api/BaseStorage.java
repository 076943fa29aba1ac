package ru.pelraro.reco.api;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.BaseDaoImpl;

import java.util.List;

import ru.pelraro.reco.api.entities.EntityInterface;

/**
 * A local store of one entity table with its pending edits (see BaseDaoHelper).
 */
class BaseStorage<K, T extends EntityInterface<K>> {
    final Context appContext;
    final BaseDaoImpl<T, K> dao;
    final BaseDaoHelper<K, T> daoHelper;

    BaseStorage(Context context, BaseDaoImpl<T, K> dao, BaseDaoHelper<K, T> daoHelper) {
        // The application context is kept so that a store held by a singleton does not hold an
        // activity.
        this.appContext = context.getApplicationContext();
        this.dao = dao;
        this.daoHelper = daoHelper;
    }

    BaseStorage(Context context, Class<T> clazz) {
        // The DAO and the helper both come from DaoProvider for the same class, so both work on
        // one table.
        this(context, DaoProvider.getInstance(context).<T, K>safeGetDao(clazz), new BaseDaoHelper<K, T>(context, clazz));
    }

    boolean hasChanges() {
        return daoHelper.hasChanges();
    }

    /**
     * Ids joined by commas, e.g. [2, 7] gives "2,7"; an empty list gives "".
     */
    static String getLongArrayAsString(List<Long> ids) {
        return TextUtils.join(",", ids);
    }
}
