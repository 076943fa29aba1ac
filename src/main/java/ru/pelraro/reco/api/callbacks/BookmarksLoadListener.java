package ru.pelraro.reco.api.callbacks;

import java.util.List;

import ru.pelraro.reco.api.entities.Document;

/**
 * Callbacks for bookmark loading; the "new" callback carries a fresh first portion and the "next"
 * callback carries a following portion.
 */
public interface BookmarksLoadListener {
	/**
	 * This methods is called when new bookmarks documents had been loaded.
	 * 
	 * @param documents
	 *            list of loaded documents.
	 */
	void onNewBookmarksLoaded(List<Document> documents);

	/**
	 * This methods is called when next bookmarks portion documents had been
	 * loaded.
	 * 
	 * @param documents
	 *            list of loaded documents.
	 */
	void onNextBookmarksLoaded(List<Document> documents);

	/**
	 * This method is called when bookmarks loaded had failed.
	 */
	void onBookmarksLoadingFailed();
}
