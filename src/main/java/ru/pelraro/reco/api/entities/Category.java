/*
 * News category entity mapped both to JSON through Gson and to a local table through ORMLite.
 * Fields marked transient are skipped by Gson but still stored where they carry DatabaseField.
 * Categories form a tree through parentId, and child lookup queries the same table through
 * DaoProvider.
 */
package ru.pelraro.reco.api.entities;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import ru.pelraro.reco.api.DaoProvider;

/**
 * {@link java.lang.Object Object} representing news category.
 */
@DatabaseTable
public class Category implements Serializable, EntityInterface<Long> {

	public static final transient int DEFAULT_DISLIKED_POSTST_COUNT = 0;
	@SerializedName("category_id")
	@DatabaseField(id = true)
	private Long id;
	@DatabaseField
	private Boolean enabled;
	@DatabaseField
	private String image;
	@DatabaseField
	private String title;
	@DatabaseField
	private Boolean subscribed;
	/**
	 * Transient keeps this count out of JSON while ORMLite still persists it.
	 */
	@DatabaseField
	private transient int dislikedPostsCount;
	/**
	 * Starts as IDLE, so a freshly parsed category has no pending add or remove.
	 */
	@DatabaseField(columnName = "state")
	private transient short state = EntityInterface.IDLE;
	@DatabaseField
	@SerializedName("parent_id")
	private Long parentId;
	/**
	 * Cached children, neither persisted nor serialized; filled on the first getChildCategories
	 * call.
	 */
	private transient List<Category> childCategories;

	@Override
	public short getState() {
		return state;
	}

	@Override
	public void setState(short state) {
		this.state = state;
	}

	public boolean getSubscribed() {
		// A null flag is written back as false, so later reads and saves see false rather than
		// null.
		if (subscribed == null) {
			subscribed = false;
		}
		return subscribed;
	}

	public void setSubscribed(Boolean subscribed) {
		this.subscribed = subscribed;
	}

	public Boolean getEnabled() {
		// Null is reported as false here, but unlike getSubscribed the field itself stays null.
		return enabled == null ? false : enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public int getDislikedPostsCount() {
		return dislikedPostsCount;
	}

	public void setDislikedPostsCount(int dislikedPostsCount) {
		this.dislikedPostsCount = dislikedPostsCount;
	}

	public List<Category> getChildCategories(Context ctx) {
		// Children are queried once and cached; categories added later with this parentId are not
		// seen by this instance.
		if (childCategories == null) {
			// Without an id no child can point here, so an empty list is cached without touching
			// the database.
			if (id == null) {
				childCategories = new ArrayList<Category>();
			} else {
				try {
					childCategories = DaoProvider.getInstance(ctx)
							.getCategoryDao().queryBuilder().where()
							.eq("parentId", id).query();
				} catch (SQLException e) {
					// A failed query caches an empty list, so the lookup is not retried on later
					// calls.
					childCategories = new ArrayList<Category>();
				}
			}
		}
		return childCategories;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public Long getParentId() {
		return parentId;
	}

}
