/*
 * Hands Dagger a CategoryListRepository on request: get() asks the cache-manager provider, then
 * the modality-manager provider, for an instance and passes both to the module's companion,
 * keeping nothing between calls. The static create() builds the factory from two providers, and
 * provideCategoryListRepository() reaches the module method without any factory instance.
 */
package com.taltelin.mobile.search.category.di;

import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager;
import com.taltelin.mobile.search.category.repository.CategoryListRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies the category list repository through SearchCategoryFeatureModule. Written by hand in
 * Dagger's generated style: Dagger makes no factories for a module it reads from compiled classes.
 */
public final class SearchCategoryFeatureModule_ProvideCategoryListRepositoryFactory implements Factory<CategoryListRepository> {
  private final Provider<SearchCategoryCacheManager> cacheManagerProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  public SearchCategoryFeatureModule_ProvideCategoryListRepositoryFactory(
      Provider<SearchCategoryCacheManager> cacheManagerProvider,
      Provider<UserModalityManager> userModalityManagerProvider) {
    this.cacheManagerProvider = cacheManagerProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
  }

  @Override
  public CategoryListRepository get() {
    // Both providers are asked on every call, so their own scoping decides whether each repository
    // sees the same cache manager.
    return provideCategoryListRepository(cacheManagerProvider.get(), userModalityManagerProvider.get());
  }

  public static SearchCategoryFeatureModule_ProvideCategoryListRepositoryFactory create(
      Provider<SearchCategoryCacheManager> cacheManagerProvider,
      Provider<UserModalityManager> userModalityManagerProvider) {
    return new SearchCategoryFeatureModule_ProvideCategoryListRepositoryFactory(cacheManagerProvider, userModalityManagerProvider);
  }

  /**
   * Static, so code that already holds both dependencies can call the module method directly.
   */
  public static CategoryListRepository provideCategoryListRepository(
      SearchCategoryCacheManager cacheManager, UserModalityManager userModalityManager) {
    return SearchCategoryFeatureModule.Companion.provideCategoryListRepository(cacheManager, userModalityManager);
  }
}
