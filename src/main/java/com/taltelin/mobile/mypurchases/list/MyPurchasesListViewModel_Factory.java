/*
 * Builds a MyPurchasesListViewModel from a purchases interactor and a purchases repository.
 * create() and the constructor only store the two providers. Nothing is resolved until get(),
 * which pulls one value from each provider and passes both to newInstance, and newInstance calls
 * the view-model constructor.
 */
package com.taltelin.mobile.mypurchases.list;

import com.taltelin.mobile.mypurchases.common.network.MyPurchasesInteractor;
import com.taltelin.mobile.mypurchases.common.network.MyPurchasesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPurchasesListViewModel_Factory implements Factory<MyPurchasesListViewModel> {

  private final Provider<MyPurchasesInteractor> interactorProvider;

  private final Provider<MyPurchasesRepository> repoProvider;

  public MyPurchasesListViewModel_Factory(Provider<MyPurchasesInteractor> interactorProvider,
      Provider<MyPurchasesRepository> repoProvider) {
    this.interactorProvider = interactorProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public MyPurchasesListViewModel get() {
    // Each call constructs a new view model. The arguments go in the order interactor, then
    // repository, which matches the constructor.
    return newInstance(interactorProvider.get(), repoProvider.get());
  }

  public static MyPurchasesListViewModel_Factory create(
      Provider<MyPurchasesInteractor> interactorProvider,
      Provider<MyPurchasesRepository> repoProvider) {
    return new MyPurchasesListViewModel_Factory(interactorProvider, repoProvider);
  }

  public static MyPurchasesListViewModel newInstance(MyPurchasesInteractor interactor,
      MyPurchasesRepository repo) {
    return new MyPurchasesListViewModel(interactor, repo);
  }
}
