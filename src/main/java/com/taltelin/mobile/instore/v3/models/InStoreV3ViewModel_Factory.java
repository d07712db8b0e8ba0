/*
 * Produces InStoreV3ViewModel objects from a store manager and a product search history
 * repository. Each is drawn from its own provider whenever get() runs, and a new view model is
 * built on every call. create wires the two providers once. newInstance lets a caller that already
 * owns both objects bypass the providers.
 */
package com.taltelin.mobile.instore.v3.models;

import com.taltelin.mobile.home.search.repository.ProductSearchHistoryRepository;
import com.taltelin.mobile.instore.v3.interactors.InStoreV3StoreManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InStoreV3ViewModel_Factory implements Factory<InStoreV3ViewModel> {
  private final Provider<InStoreV3StoreManager> inStoreStoreManagerProvider;

  private final Provider<ProductSearchHistoryRepository> productSearchHistoryRepositoryProvider;

  public InStoreV3ViewModel_Factory(Provider<InStoreV3StoreManager> inStoreStoreManagerProvider,
      Provider<ProductSearchHistoryRepository> productSearchHistoryRepositoryProvider) {
    this.inStoreStoreManagerProvider = inStoreStoreManagerProvider;
    this.productSearchHistoryRepositoryProvider = productSearchHistoryRepositoryProvider;
  }

  @Override
  public InStoreV3ViewModel get() {
    // The store manager is fetched before the history repository, matching the constructor's
    // parameter order. A provider that throws here stops the second one from being asked.
    return newInstance(inStoreStoreManagerProvider.get(), productSearchHistoryRepositoryProvider.get());
  }

  public static InStoreV3ViewModel_Factory create(
      Provider<InStoreV3StoreManager> inStoreStoreManagerProvider,
      Provider<ProductSearchHistoryRepository> productSearchHistoryRepositoryProvider) {
    return new InStoreV3ViewModel_Factory(inStoreStoreManagerProvider, productSearchHistoryRepositoryProvider);
  }

  /**
   * This is a plain constructor call with no checks, so whatever the caller passes, null included,
   * goes straight to the view model.
   */
  public static InStoreV3ViewModel newInstance(InStoreV3StoreManager inStoreStoreManager,
      ProductSearchHistoryRepository productSearchHistoryRepository) {
    return new InStoreV3ViewModel(inStoreStoreManager, productSearchHistoryRepository);
  }
}
