/*
 * Builds a RecentItemsViewModel from five dependencies, each held as a Provider. The create method
 * wraps the providers in a factory. Each get call then asks every provider for a value and passes
 * the five results, in constructor order, to newInstance, which calls the view-model constructor.
 * Callers that already hold the objects can use newInstance directly and skip the providers. The
 * only state is the five final provider references, and every get call constructs a new view
 * model.
 */
package com.taltelin.mobile.recentitems;

import com.taltelin.mobile.home.search.ProductConverterCoInteractor;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.recentitems.network.RecentItemsInteractor;
import com.taltelin.mobile.recentitems.utility.RecentItemsAnalytics;
import com.taltelin.mobile.shoppinglist.interactor.ShoppingListInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentItemsViewModel_Factory implements Factory<RecentItemsViewModel> {
  /**
   * Providers are stored unresolved, so no dependency is looked up until get runs, and then once
   * per call.
   */
  private final Provider<RecentItemsInteractor> interactorProvider;

  private final Provider<ProductConverterCoInteractor> productConverterProvider;

  private final Provider<ProductManager> productManagerProvider;

  private final Provider<RecentItemsAnalytics> analyticsProvider;

  private final Provider<ShoppingListInteractor> shoppingListInteractorProvider;

  public RecentItemsViewModel_Factory(Provider<RecentItemsInteractor> interactorProvider,
      Provider<ProductConverterCoInteractor> productConverterProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<RecentItemsAnalytics> analyticsProvider,
      Provider<ShoppingListInteractor> shoppingListInteractorProvider) {
    this.interactorProvider = interactorProvider;
    this.productConverterProvider = productConverterProvider;
    this.productManagerProvider = productManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.shoppingListInteractorProvider = shoppingListInteractorProvider;
  }

  @Override
  public RecentItemsViewModel get() {
    // Every call queries all five providers again. Whether two view models share a dependency
    // therefore depends on how each provider is bound, not on this class.
    return newInstance(interactorProvider.get(), productConverterProvider.get(), productManagerProvider.get(), analyticsProvider.get(), shoppingListInteractorProvider.get());
  }

  /**
   * Static entry point used instead of the constructor. It does not check the providers, so a null
   * provider only fails later, when get calls it.
   */
  public static RecentItemsViewModel_Factory create(
      Provider<RecentItemsInteractor> interactorProvider,
      Provider<ProductConverterCoInteractor> productConverterProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<RecentItemsAnalytics> analyticsProvider,
      Provider<ShoppingListInteractor> shoppingListInteractorProvider) {
    return new RecentItemsViewModel_Factory(interactorProvider, productConverterProvider, productManagerProvider, analyticsProvider, shoppingListInteractorProvider);
  }

  /**
   * Plain constructor call with no checks, so any null argument reaches the view model unchanged.
   */
  public static RecentItemsViewModel newInstance(RecentItemsInteractor interactor,
      ProductConverterCoInteractor productConverter, ProductManager productManager,
      RecentItemsAnalytics analytics, ShoppingListInteractor shoppingListInteractor) {
    return new RecentItemsViewModel(interactor, productConverter, productManager, analytics, shoppingListInteractor);
  }
}
