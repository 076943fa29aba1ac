/*
 * Callback for a category load: one method gets the loaded list, the other gets a fallback list on
 * failure.
 */
package ru.pelraro.reco.api.callbacks;

import java.util.List;

import ru.pelraro.reco.api.entities.Category;

public interface CategoriesLoadListener {

	void onCategoriesLoaded(List<Category> categories);

	void onCategoriesLoadFailed(List<Category> localCategories);

}
