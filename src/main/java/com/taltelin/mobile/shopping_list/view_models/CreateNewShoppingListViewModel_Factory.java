/*
 * Builds CreateNewShoppingListViewModel objects for Dagger from one ShoppingListInteractor
 * provider: get asks the provider for an interactor on each call and passes it to newInstance,
 * which calls the constructor directly.
 */
package com.taltelin.mobile.shopping_list.view_models;

import com.taltelin.mobile.shoppinglist.interactor.ShoppingListInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateNewShoppingListViewModel_Factory implements Factory<CreateNewShoppingListViewModel> {
  private final Provider<ShoppingListInteractor> shoppingListInteractorProvider;

  public CreateNewShoppingListViewModel_Factory(
      Provider<ShoppingListInteractor> shoppingListInteractorProvider) {
    this.shoppingListInteractorProvider = shoppingListInteractorProvider;
  }

  @Override
  public CreateNewShoppingListViewModel get() {
    return newInstance(shoppingListInteractorProvider.get());
  }

  public static CreateNewShoppingListViewModel_Factory create(
      Provider<ShoppingListInteractor> shoppingListInteractorProvider) {
    return new CreateNewShoppingListViewModel_Factory(shoppingListInteractorProvider);
  }

  /**
   * Usable without a factory when the caller already holds an interactor; get routes through it,
   * so both paths construct the view model the same way.
   */
  public static CreateNewShoppingListViewModel newInstance(
      ShoppingListInteractor shoppingListInteractor) {
    return new CreateNewShoppingListViewModel(shoppingListInteractor);
  }
}
