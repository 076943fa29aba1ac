/*
 * Runs queries on the state column of one ORMLite table of EntityInterface rows. It counts rows
 * that are not IDLE, lists the rows or ids in a given state, and sets every non-idle row back to
 * IDLE. An SQLException is swallowed and gives false, an empty list or no update.
 */
package ru.pelraro.reco.api;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import ru.pelraro.reco.api.entities.EntityInterface;

/**
 * Queries on the pending edit state of one entity table: rows in state TO_ADD or TO_REMOVE wait
 * to be sent to the server. A failed query reads as no rows.
 */
class BaseDaoHelper<K, T extends EntityInterface<K>> {
    final DaoProvider daoProvider;
    final Dao<T, K> dao;

    BaseDaoHelper(Context context, Class<T> clazz) {
        daoProvider = DaoProvider.getInstance(context);
        dao = daoProvider.safeGetDao(clazz);
    }

    boolean hasChanges() {
        try {
            // countOf counts in the database without loading any rows.
            return dao.queryBuilder().where().ne(EntityInterface.STATE_PROPERTY_NAME, EntityInterface.IDLE).countOf() > 0;
        } catch (SQLException e) {
            return false;
        }
    }

    List<T> getByState(short state) {
        try {
            return dao.queryBuilder().where().eq(EntityInterface.STATE_PROPERTY_NAME, state).query();
        } catch (SQLException e) {
            // A fresh list, so callers can iterate or add to it as with a real result.
            return new ArrayList<>();
        }
    }

    /**
     * Ids in the order the query returned the rows; an empty list when none match or the query
     * failed.
     */
    List<K> getIdsByState(short state) {
        List<K> ids = new ArrayList<>();
        for (T entity : getByState(state)) {
            ids.add(entity.getId());
        }
        return ids;
    }

    void resetStates() {
        try {
            UpdateBuilder<T, K> updateBuilder = dao.updateBuilder();
            updateBuilder.updateColumnValue(EntityInterface.STATE_PROPERTY_NAME, EntityInterface.IDLE);
            // Only rows that are not already IDLE are written.
            updateBuilder.where().ne(EntityInterface.STATE_PROPERTY_NAME, EntityInterface.IDLE);
            updateBuilder.update();
        } catch (SQLException ignored) {
        }
    }
}
