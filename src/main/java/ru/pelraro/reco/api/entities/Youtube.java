/*
 * Holds a YouTube video id, read from the JSON key yt_id and also used as the table's primary key.
 */
package ru.pelraro.reco.api.entities;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Youtube {
	@DatabaseField(id = true)
	@SerializedName("yt_id")
	String youtubeId;

	public String getYoutubeId() {
		return youtubeId;
	}

	/**
	 * Returns this so the setter can be chained.
	 */
	public Youtube setYoutubeId(String youtubeId) {
		this.youtubeId = youtubeId;
		return this;
	}
}
