package ru.pelraro.reco.api.callbacks;

import java.util.List;

import ru.pelraro.reco.api.entities.Document;

/**
 * Listener for loading of new or next portions of feed.
 */
public interface RecoLoadListener {
	/**
	 * This methods is called when new feed posts had been loaded.
	 * 
	 * @param documents
	 *            list of loaded documents.
	 */
	void onNewRecoLoaded(List<Document> documents);

	/**
	 * This methods is called when next feed posts had been loaded.
	 * 
	 * @param documents
	 *            list of loaded documents.
	 */
	void onNextRecoLoaded(List<Document> documents);

	/**
	 * This method is called when feed posts loaded had failed.
	 */
	void onRecoLoadFailed();
}
