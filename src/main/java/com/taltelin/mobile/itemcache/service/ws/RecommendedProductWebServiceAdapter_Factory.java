/*
 * Supplies RecommendedProductWebServiceAdapter instances that wrap a RecommendedProductsService.
 * get reads the stored provider once and hands the service to newInstance, which calls the
 * adapter's constructor, so every get builds a new adapter.
 */
package com.taltelin.mobile.itemcache.service.ws;

import commons.service.RecommendedProductsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendedProductWebServiceAdapter_Factory implements Factory<RecommendedProductWebServiceAdapter> {
  private final Provider<RecommendedProductsService> recommendedProductsServiceProvider;

  public RecommendedProductWebServiceAdapter_Factory(
      Provider<RecommendedProductsService> recommendedProductsServiceProvider) {
    this.recommendedProductsServiceProvider = recommendedProductsServiceProvider;
  }

  @Override
  public RecommendedProductWebServiceAdapter get() {
    return newInstance(recommendedProductsServiceProvider.get());
  }

  public static RecommendedProductWebServiceAdapter_Factory create(
      Provider<RecommendedProductsService> recommendedProductsServiceProvider) {
    return new RecommendedProductWebServiceAdapter_Factory(recommendedProductsServiceProvider);
  }

  /**
   * Builds the adapter directly from a service already in hand, skipping the provider.
   */
  public static RecommendedProductWebServiceAdapter newInstance(
      RecommendedProductsService recommendedProductsService) {
    return new RecommendedProductWebServiceAdapter(recommendedProductsService);
  }
}
