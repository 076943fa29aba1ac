/*
 * Groups documents under a numeric id, stored by ORMLite with its documents loaded eagerly as a
 * foreign collection.
 */
package ru.pelraro.reco.api.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@DatabaseTable
public class DocumentGroup {

	public static final long UNSPECIFIED_GROUP_ID = -1;

	@DatabaseField(id = true)
	private long groupId;
	@ForeignCollectionField(eager = true)
	private Collection<Document> documents;

	public DocumentGroup() {
	}

	public DocumentGroup(long groupId) {
		super();
		this.groupId = groupId;
	}

	public void setDocuments(Collection<Document> documents) {
		// The caller's collection is copied, so later changes to it do not affect the group; a
		// null argument throws.
		this.documents = new ArrayList<Document>(documents);
	}

	public List<Document> getDocuments() {
		// Returns a fresh copy, empty if unset, so callers cannot change the stored collection.
		return documents == null ? new ArrayList<Document>()
				: new ArrayList<Document>(documents);
	}

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long id) {
		this.groupId = id;
	}
}
