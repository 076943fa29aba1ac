package ru.pelraro.reco.api.entities;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.pelraro.reco.api.DaoProvider;

/**
 * {@link java.lang.Object Object} representing news, image or video (scheme of
 * feed's post).
 */
@DatabaseTable
public class Document implements Serializable, EntityInterface<Long> {
	/**
	 * Only docId and sourceId carry JSON names here; other fields use their own names in JSON.
	 */
	@SerializedName("doc_id")
	@DatabaseField(id = true)
	private Long docId;
	@SerializedName("source_id")
	@DatabaseField
	private Long sourceId;
	@DatabaseField
	private String title;
	@DatabaseField
	private String snippet;
	@DatabaseField
	private Boolean dislike;
	@DatabaseField
	private Boolean like;
	@DatabaseField
	private Boolean bookmarked;
	@DatabaseField
	private String url;
	@DatabaseField
	private String murl;
	@DatabaseField(columnName = "state")
	private transient short state = EntityInterface.IDLE;
	@ForeignCollectionField(eager = true)
	private Collection<Picture> pictures;
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private Video video;
	/**
	 * Transient, so the group is kept out of Java serialization and Gson, though it is still
	 * stored as a foreign key.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private transient DocumentGroup documentGroup;
	/**
	 * Not a database column, so it is lost after a reload from the database.
	 */
	@SerializedName("source_mode")
	private String sourceMode;
	@DatabaseField
	private long loadingOrder;
	private transient LocalSource source;

	public Document() {
	}

	/**
	 * Copies the fields that toJson may send; state, group, loading order and source are not
	 * copied. The pictures list is copied, but the Picture objects are shared.
	 */
	private Document(Document original) {
		docId = original.docId;
		sourceId = original.sourceId;
		title = original.title;
		snippet = original.snippet;
		dislike = original.dislike;
		like = original.like;
		bookmarked = original.bookmarked;
		url = original.url;
		murl = original.murl;
		pictures = original.pictures != null ? new ArrayList<Picture>(
				original.pictures) : null;
		video = original.video;
	}

	/**
	 * Works on a copy so that nulling fields does not change this document. Gson leaves null
	 * fields out by default, so the output holds mainly the ids, urls, pictures and source mode.
	 */
	public String toJson() {
		Document json = new Document(this);
		json.title = null;
		json.snippet = null;
		json.dislike = null;
		json.like = null;
		json.bookmarked = null;
		json.video = null;
		return new GsonBuilder().create().toJson(json);
	}

	@Override
	public void setId(Long id) {
		docId = id;
	}

	/**
	 * Get id of post.
	 * 
	 * @return id of post.
	 */
	@Override
	public Long getId() {
		return docId;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Get url to preview image.
	 * 
	 * @return url to preview image.
	 */
	public String getMurl() {
		return murl;
	}

	/**
	 * Get {@link Picture} object, representing main image in this post.
	 * 
	 * @return {@link Picture} object for main image or <code>null</code> if no
	 *         pictures attached to this post.
	 */
	public Picture getMainImage() {
		// getPictures builds a new list on each call, so this line makes up to three copies.
		return getPictures() != null && getPictures().size() > 0 ? getPictures()
				.get(0) : null;
	}

	public void setSourceMode(String sourceMode) {
		this.sourceMode = sourceMode;
	}

	/**
	 * Type of post.
	 * 
	 * @return type of post.
	 */
	public String getSourceMode() {
		return sourceMode;
	}

	/**
	 * Post is news.
	 * 
	 * @return <code>true</code> if post is news.
	 */
	public boolean isNews() {
		// Always true, whatever the content.
		return true;
	}

	/**
	 * Post is image.
	 * 
	 * @return <code>true</code> if post is image.
	 */
	public boolean isImage() {
		// Always false.
		return false;
	}

	/**
	 * Post is video.
	 * 
	 * @return <code>true</code> if post is video.
	 */
	public boolean isVideo() {
		return getVideo() != null;
	}

	/**
	 * Get post's pictures.
	 * 
	 * @return post's pictures, or empty list of none pictures attached to post.
	 */
	public List<Picture> getPictures() {
		// Returns a copy; changes to the returned list do not reach the document.
		return pictures == null ? new ArrayList<Picture>() : new ArrayList<Picture>(
				pictures);
	}

	/**
	 * Get {@link Video} object, representing video, associated with post.
	 * 
	 * @return {@link Video} object for post or <code>null</code> if no video
	 *         attached to post.
	 */
	public Video getVideo() {
		return video;
	}

	public void setMurl(String murl) {
		this.murl = murl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Boolean getBookmarked() {
		return bookmarked == null ? false : bookmarked;
	}

	public void setBookmarked(Boolean bookmarked) {
		this.bookmarked = bookmarked;
	}

	public Boolean getLike() {
		return like == null ? false : like;
	}

	public void setLike(Boolean like) {
		this.like = like;
	}

	public Boolean getDislike() {
		return dislike == null ? false : dislike;
	}

	public void setDislike(Boolean dislike) {
		this.dislike = dislike;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Long getSourceId() {
		return sourceId;
	}

	public void setSourceId(Long sourceId) {
		this.sourceId = sourceId;
	}

	public Long getDocId() {
		return docId;
	}

	public void setDocId(Long docId) {
		this.docId = docId;
	}

	public Document setDocumentGroup(DocumentGroup documentGroup) {
		this.documentGroup = documentGroup;
		return this;
	}

	@Override
	public short getState() {
		return state;
	}

	@Override
	public void setState(short state) {
		this.state = state;
	}

	/**
	 * @hide
	 */
	public long getLoadingOrder() {
		return loadingOrder;
	}

	/**
	 * @hide
	 */
	public void setLoadingOrder(long loadingOrder) {
		this.loadingOrder = loadingOrder;
	}

	/**
	 * The result is cached only when it is not null, so a missing source is looked up again on the
	 * next call. The lookup goes through the remote id table to the local source it links to.
	 */
	public LocalSource getSource(Context ctx) {
		if (source == null && sourceId != null) {
			try {
				LocalSource.RemoteSourceId remoteId = DaoProvider
						.getInstance(ctx).getRemoteSourceIdsDao()
						.queryForId(sourceId);
				source = remoteId == null ? null : remoteId.getLocalSource();
			} catch (SQLException e) {
				source = null;
			}
		}
		return source;
	}
}
