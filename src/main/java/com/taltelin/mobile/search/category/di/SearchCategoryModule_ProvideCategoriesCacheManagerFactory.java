/*
 * Supplies a SearchCategoryCacheManager to Dagger by calling provideCategoriesCacheManager on a
 * held SearchCategoryModule, with a context taken from its provider on each get(). The static
 * methods build the factory, or call the module method with ready arguments, without a factory
 * instance.
 */
package com.taltelin.mobile.search.category.di;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchCategoryModule_ProvideCategoriesCacheManagerFactory implements Factory<SearchCategoryCacheManager> {
  // The module is a class with an instance method, not an object, so the factory must keep the
  // instance to call it.
  private final SearchCategoryModule module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public SearchCategoryModule_ProvideCategoriesCacheManagerFactory(SearchCategoryModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public SearchCategoryCacheManager get() {
    return provideCategoriesCacheManager(module, taltelinContextProvider.get());
  }

  public static SearchCategoryModule_ProvideCategoriesCacheManagerFactory create(
      SearchCategoryModule module, Provider<TaltelinContext> taltelinContextProvider) {
    return new SearchCategoryModule_ProvideCategoriesCacheManagerFactory(module, taltelinContextProvider);
  }

  public static SearchCategoryCacheManager provideCategoriesCacheManager(
      SearchCategoryModule instance, TaltelinContext taltelinContext) {
    // A null from the module fails here with this message instead of reaching the caller.
    return Preconditions.checkNotNull(instance.provideCategoriesCacheManager(taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
