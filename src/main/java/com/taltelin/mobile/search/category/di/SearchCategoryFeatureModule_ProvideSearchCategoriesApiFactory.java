package com.taltelin.mobile.search.category.di;

import com.taltelin.mobile.search.category.service.SearchCategoriesApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies the categories service through SearchCategoryFeatureModule. Written by hand in
 * Dagger's generated style: Dagger makes no factories for a module it reads from compiled classes.
 */
public final class SearchCategoryFeatureModule_ProvideSearchCategoriesApiFactory implements Factory<SearchCategoriesApi> {
  private final Provider<Retrofit> retrofitProvider;

  public SearchCategoryFeatureModule_ProvideSearchCategoriesApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SearchCategoriesApi get() {
    return provideSearchCategoriesApi(retrofitProvider.get());
  }

  public static SearchCategoryFeatureModule_ProvideSearchCategoriesApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new SearchCategoryFeatureModule_ProvideSearchCategoriesApiFactory(retrofitProvider);
  }

  public static SearchCategoriesApi provideSearchCategoriesApi(Retrofit retrofit) {
    return SearchCategoryFeatureModule.Companion.provideSearchCategoriesApi(retrofit);
  }
}
