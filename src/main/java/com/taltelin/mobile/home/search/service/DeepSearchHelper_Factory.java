/*
 * Builds DeepSearchHelper objects for Dagger. The three providers are stored when the factory is
 * made, and each get() call resolves them and hands the results to newInstance, which calls the
 * DeepSearchHelper constructor. create is a static alternative to the constructor, and newInstance
 * lets a caller pass dependencies it already has, with no provider involved.
 */
package com.taltelin.mobile.home.search.service;

import com.taltelin.mobile.commons.service.SearchClient;
import com.taltelin.mobile.krogerabacus.AbacusClient;

import commons.service.CategorySearchExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeepSearchHelper_Factory implements Factory<DeepSearchHelper> {
  private final Provider<CategorySearchExecutor> categorySearchExecutorProvider;

  private final Provider<SearchClient> searchClientProvider;

  private final Provider<AbacusClient> abacusClientProvider;

  public DeepSearchHelper_Factory(
      Provider<CategorySearchExecutor> categorySearchExecutorProvider,
      Provider<SearchClient> searchClientProvider, Provider<AbacusClient> abacusClientProvider) {
    this.categorySearchExecutorProvider = categorySearchExecutorProvider;
    this.searchClientProvider = searchClientProvider;
    this.abacusClientProvider = abacusClientProvider;
  }

  @Override
  public DeepSearchHelper get() {
    // The providers are asked again on every call, in constructor order. Whether two helpers share
    // a SearchClient or AbacusClient therefore depends on how those bindings are scoped. A null
    // provider only fails here, with a NullPointerException, because the constructor does not
    // check its arguments.
    return newInstance(categorySearchExecutorProvider.get(), searchClientProvider.get(), abacusClientProvider.get());
  }

  public static DeepSearchHelper_Factory create(
      Provider<CategorySearchExecutor> categorySearchExecutorProvider,
      Provider<SearchClient> searchClientProvider, Provider<AbacusClient> abacusClientProvider) {
    return new DeepSearchHelper_Factory(categorySearchExecutorProvider, searchClientProvider, abacusClientProvider);
  }

  public static DeepSearchHelper newInstance(CategorySearchExecutor categorySearchExecutor,
      SearchClient searchClient, AbacusClient abacusClient) {
    return new DeepSearchHelper(categorySearchExecutor, searchClient, abacusClient);
  }
}
