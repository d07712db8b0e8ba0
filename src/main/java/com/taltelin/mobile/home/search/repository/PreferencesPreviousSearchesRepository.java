/*
 * A previous-search store that passes history reads and writes to a search-history repository
 * backed by the app's preferences. Clearing the history also clears the search category cache, so
 * both are reset together.
 */
package com.taltelin.mobile.home.search.repository;

import androidx.annotation.NonNull;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager;

import java.util.List;

/**
 * Previous searches kept in the app's preferences, with the categories cached for searching.
 * Clearing the history clears both.
 */
public class PreferencesPreviousSearchesRepository implements PreviousSearchesRepository {
    private final PreviousSearchesRepository searches;
    private final SearchCategoryCacheManager categoryCacheManager;

    public PreferencesPreviousSearchesRepository(TaltelinContext taltelinContext,
                                                 SearchCategoryCacheManager categoryCacheManager) {
        // The history store is built here from the context's preferences manager rather than
        // injected, so every instance has its own delegate.
        this.searches = new ProductSearchHistoryRepository(taltelinContext.getPreferencesManager());
        this.categoryCacheManager = categoryCacheManager;
    }

    @NonNull
    @Override
    public List<String> getAllPreviousSearches() {
        return searches.getAllPreviousSearches();
    }

    @Override
    public void addPreviousSearch(@NonNull String searchText) {
        searches.addPreviousSearch(searchText);
    }

    @Override
    public void clearPreviousSearches() {
        // History is cleared first. If that throws, the category cache is left untouched.
        searches.clearPreviousSearches();
        categoryCacheManager.clearCache();
    }
}
