/*
 * Supplies MyPurchasesDetailsViewModel objects through Dagger's Factory interface. It stores six
 * providers. Each get() resolves all of them in constructor order (repository, interactor,
 * analytics, product manager, vendor inbox repository, shopping list interactor) and passes them
 * to newInstance. Nothing is cached, so every get() builds a new view model, and it shares
 * dependencies only when the providers return shared objects.
 */
package com.taltelin.mobile.mypurchases.details;

import com.taltelin.mobile.mypurchases.common.network.MyPurchasesInteractor;
import com.taltelin.mobile.mypurchases.common.network.MyPurchasesRepository;
import com.taltelin.mobile.mypurchases.common.utility.MyPurchasesAnalytics;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.shoppinglist.interactor.ShoppingListInteractor;
import com.taltelin.mobile.vendorinbox.network.VendorInboxRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPurchasesDetailsViewModel_Factory implements Factory<MyPurchasesDetailsViewModel> {
  /**
   * The factory keeps providers, so dependencies are resolved at each get() rather than when the
   * factory is built.
   */
  private final Provider<MyPurchasesRepository> repoProvider;

  private final Provider<MyPurchasesInteractor> interactorProvider;

  private final Provider<MyPurchasesAnalytics> analyticsProvider;

  private final Provider<ProductManager> productManagerProvider;

  private final Provider<VendorInboxRepository> vendorInboxRepositoryProvider;

  private final Provider<ShoppingListInteractor> shoppingListInteractorProvider;

  public MyPurchasesDetailsViewModel_Factory(Provider<MyPurchasesRepository> repoProvider,
      Provider<MyPurchasesInteractor> interactorProvider,
      Provider<MyPurchasesAnalytics> analyticsProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<VendorInboxRepository> vendorInboxRepositoryProvider,
      Provider<ShoppingListInteractor> shoppingListInteractorProvider) {
    this.repoProvider = repoProvider;
    this.interactorProvider = interactorProvider;
    this.analyticsProvider = analyticsProvider;
    this.productManagerProvider = productManagerProvider;
    this.vendorInboxRepositoryProvider = vendorInboxRepositoryProvider;
    this.shoppingListInteractorProvider = shoppingListInteractorProvider;
  }

  @Override
  public MyPurchasesDetailsViewModel get() {
    // All six providers are invoked on every call. If one throws, get() throws before any view
    // model exists.
    return newInstance(repoProvider.get(), interactorProvider.get(), analyticsProvider.get(), productManagerProvider.get(), vendorInboxRepositoryProvider.get(), shoppingListInteractorProvider.get());
  }

  /**
   * This static creator is equivalent to the constructor and keeps the argument order identical.
   */
  public static MyPurchasesDetailsViewModel_Factory create(
      Provider<MyPurchasesRepository> repoProvider,
      Provider<MyPurchasesInteractor> interactorProvider,
      Provider<MyPurchasesAnalytics> analyticsProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<VendorInboxRepository> vendorInboxRepositoryProvider,
      Provider<ShoppingListInteractor> shoppingListInteractorProvider) {
    return new MyPurchasesDetailsViewModel_Factory(repoProvider, interactorProvider, analyticsProvider, productManagerProvider, vendorInboxRepositoryProvider, shoppingListInteractorProvider);
  }

  /**
   * Builds the view model straight from resolved values, for example hand-built dependencies, with
   * no providers involved.
   */
  public static MyPurchasesDetailsViewModel newInstance(MyPurchasesRepository repo,
      MyPurchasesInteractor interactor, MyPurchasesAnalytics analytics,
      ProductManager productManager, VendorInboxRepository vendorInboxRepository,
      ShoppingListInteractor shoppingListInteractor) {
    return new MyPurchasesDetailsViewModel(repo, interactor, analytics, productManager, vendorInboxRepository, shoppingListInteractor);
  }
}
