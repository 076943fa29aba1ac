package ru.pelraro.reco.api.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A video attached to a post.
 */
@DatabaseTable
public class Video {
	/**
	 * The database generates the id when the row is first inserted.
	 */
	@DatabaseField(generatedId = true)
	private long id;
}
