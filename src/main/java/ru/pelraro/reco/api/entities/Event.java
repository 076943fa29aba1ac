package ru.pelraro.reco.api.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One user action on a document, kept until the stats upload has sent it. The item is the
 * document's JSON (Document.toJson).
 */
@DatabaseTable
public class Event {
	/**
	 * The database generates the id on insert.
	 */
	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField
	private String action;
	@DatabaseField
	private long time;
	@DatabaseField
	private String item;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * Boxed from the primitive field, so the result is never null.
	 */
	public Long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}
}
