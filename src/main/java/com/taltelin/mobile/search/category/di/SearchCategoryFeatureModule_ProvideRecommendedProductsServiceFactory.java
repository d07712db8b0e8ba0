package com.taltelin.mobile.search.category.di;

import commons.service.RecommendedProductsService;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies the recommended-products service through SearchCategoryFeatureModule. Written by hand in
 * Dagger's generated style: Dagger makes no factories for a module it reads from compiled classes.
 */
public final class SearchCategoryFeatureModule_ProvideRecommendedProductsServiceFactory implements Factory<RecommendedProductsService> {
  private final Provider<Retrofit> retrofitProvider;

  public SearchCategoryFeatureModule_ProvideRecommendedProductsServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RecommendedProductsService get() {
    return provideRecommendedProductsService(retrofitProvider.get());
  }

  public static SearchCategoryFeatureModule_ProvideRecommendedProductsServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new SearchCategoryFeatureModule_ProvideRecommendedProductsServiceFactory(retrofitProvider);
  }

  public static RecommendedProductsService provideRecommendedProductsService(Retrofit retrofit) {
    return SearchCategoryFeatureModule.Companion.provideRecommendedProductsService(retrofit);
  }
}
