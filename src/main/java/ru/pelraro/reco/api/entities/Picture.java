package ru.pelraro.reco.api.entities;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An image of a post, with the size of its preview.
 */
@DatabaseTable
public class Picture {
	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField
	private String url;
	/**
	 * The JSON keys are snake case, while the column names follow the field names.
	 */
	@SerializedName("preview_width")
	@DatabaseField
	private int previewWidth;
	@SerializedName("preview_height")
	@DatabaseField
	private int previewHeight;
	@DatabaseField
	private String simhash;
	@DatabaseField
	private String type;
	/**
	 * Transient, so the JSON of a document does not loop back into it.
	 */
	@DatabaseField(foreign = true)
	private transient Document document;

	public String getUrl() {
		return url;
	}

	/**
	 * 0 when the reply has no preview_width; the same holds for the height.
	 */
	public int getPreviewWidth() {
		return previewWidth;
	}

	public int getPreviewHeight() {
		return previewHeight;
	}

	public String getSimhash() {
		return simhash;
	}

	public void setDocument(Document document) {
		this.document = document;
	}
}
