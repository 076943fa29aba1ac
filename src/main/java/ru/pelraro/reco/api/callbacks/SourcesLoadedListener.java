/*
 * Callback for a source load: one method gets the loaded sources, the other gets a fallback list
 * on failure.
 */
package ru.pelraro.reco.api.callbacks;

import java.util.List;

import ru.pelraro.reco.api.entities.LocalSource;

public interface SourcesLoadedListener {

	void onSourcesLoaded(List<LocalSource> sources);

	void onSourcesLoadFailed(List<LocalSource> localSources);

}
