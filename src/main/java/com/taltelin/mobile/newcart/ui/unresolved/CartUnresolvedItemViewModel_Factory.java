/*
 * Creates CartUnresolvedItemViewModel instances from seven stored providers. get() resolves every
 * provider and passes the results to newInstance, which calls the view model constructor. create
 * and the constructor only store the providers, and nothing else is kept between calls.
 */
package com.taltelin.mobile.newcart.ui.unresolved;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.newcart.CartAnalyticManager;
import com.taltelin.mobile.newcart.ui.tabs.CartLiveData;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.shoppinglist.interactor.ShoppingListInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * It can serve as a Provider<CartUnresolvedItemViewModel> because Dagger's Factory extends
 * Provider.
 */
public final class CartUnresolvedItemViewModel_Factory implements Factory<CartUnresolvedItemViewModel> {
  /**
   * This is the same CartLiveData type used by the tabs view model factory. Whether both view
   * models receive one shared object depends on how that provider is bound.
   */
  private final Provider<CartLiveData> cartLiveDataProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<ProductManager> productManagerProvider;

  private final Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider;

  private final Provider<CartAnalyticManager> cartAnalyticManagerProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  private final Provider<ShoppingListInteractor> shoppingListInteractorProvider;

  /**
   * The parameters follow the view model constructor's order. Each type is distinct, so a
   * misordered argument is a compile error, not a silent miswiring.
   */
  public CartUnresolvedItemViewModel_Factory(Provider<CartLiveData> cartLiveDataProvider,
      Provider<CartHelper> cartHelperProvider, Provider<ProductManager> productManagerProvider,
      Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider,
      Provider<CartAnalyticManager> cartAnalyticManagerProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<ShoppingListInteractor> shoppingListInteractorProvider) {
    this.cartLiveDataProvider = cartLiveDataProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.productManagerProvider = productManagerProvider;
    this.taltelinPreferencesManagerProvider = taltelinPreferencesManagerProvider;
    this.cartAnalyticManagerProvider = cartAnalyticManagerProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
    this.shoppingListInteractorProvider = shoppingListInteractorProvider;
  }

  /**
   * Returns a new view model on every call. Arguments are evaluated left to right, so the
   * providers are queried from cartLiveData through shoppingListInteractor. An exception from any
   * of them stops the remaining lookups and the construction.
   */
  @Override
  public CartUnresolvedItemViewModel get() {
    return newInstance(cartLiveDataProvider.get(), cartHelperProvider.get(), productManagerProvider.get(), taltelinPreferencesManagerProvider.get(), cartAnalyticManagerProvider.get(), userModalityManagerProvider.get(), shoppingListInteractorProvider.get());
  }

  /**
   * Static shortcut equal to calling the public constructor with the same seven providers.
   */
  public static CartUnresolvedItemViewModel_Factory create(
      Provider<CartLiveData> cartLiveDataProvider, Provider<CartHelper> cartHelperProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider,
      Provider<CartAnalyticManager> cartAnalyticManagerProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<ShoppingListInteractor> shoppingListInteractorProvider) {
    return new CartUnresolvedItemViewModel_Factory(cartLiveDataProvider, cartHelperProvider, productManagerProvider, taltelinPreferencesManagerProvider, cartAnalyticManagerProvider, userModalityManagerProvider, shoppingListInteractorProvider);
  }

  /**
   * Lets a caller build the view model from plain values without providers. get() uses this same
   * path.
   */
  public static CartUnresolvedItemViewModel newInstance(CartLiveData cartLiveData,
      CartHelper cartHelper, ProductManager productManager,
      TaltelinPreferencesManager taltelinPreferencesManager,
      CartAnalyticManager cartAnalyticManager, UserModalityManager userModalityManager,
      ShoppingListInteractor shoppingListInteractor) {
    return new CartUnresolvedItemViewModel(cartLiveData, cartHelper, productManager, taltelinPreferencesManager, cartAnalyticManager, userModalityManager, shoppingListInteractor);
  }
}
