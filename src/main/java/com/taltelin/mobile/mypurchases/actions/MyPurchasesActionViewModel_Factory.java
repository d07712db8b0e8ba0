/*
 * Builds MyPurchasesActionViewModel instances, which need seven collaborators: the purchases
 * repository and interactor, purchase analytics, a SearchCategoryFetcher, a CartHelper,
 * CheckInPreferences and a UserModalityManager. create wraps seven providers once. Each get then
 * pulls one value from every provider and passes them on to newInstance, the single place the
 * constructor is called. The providers are stored rather than their values, so the dependencies
 * are resolved when a view model is requested, not when the factory is built.
 */
package com.taltelin.mobile.mypurchases.actions;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkin.utils.CheckInPreferences;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.mypurchases.common.network.MyPurchasesInteractor;
import com.taltelin.mobile.mypurchases.common.network.MyPurchasesRepository;
import com.taltelin.mobile.mypurchases.common.utility.MyPurchasesAnalytics;
import com.taltelin.mobile.search.category.service.SearchCategoryFetcher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPurchasesActionViewModel_Factory implements Factory<MyPurchasesActionViewModel> {
  private final Provider<MyPurchasesRepository> repoProvider;

  private final Provider<MyPurchasesInteractor> interactorProvider;

  private final Provider<MyPurchasesAnalytics> analyticsProvider;

  private final Provider<SearchCategoryFetcher> categoryFetcherProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<CheckInPreferences> checkInPrefsProvider;

  private final Provider<UserModalityManager> modalityManagerProvider;

  public MyPurchasesActionViewModel_Factory(Provider<MyPurchasesRepository> repoProvider,
      Provider<MyPurchasesInteractor> interactorProvider,
      Provider<MyPurchasesAnalytics> analyticsProvider,
      Provider<SearchCategoryFetcher> categoryFetcherProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<CheckInPreferences> checkInPrefsProvider,
      Provider<UserModalityManager> modalityManagerProvider) {
    this.repoProvider = repoProvider;
    this.interactorProvider = interactorProvider;
    this.analyticsProvider = analyticsProvider;
    this.categoryFetcherProvider = categoryFetcherProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.checkInPrefsProvider = checkInPrefsProvider;
    this.modalityManagerProvider = modalityManagerProvider;
  }

  @Override
  public MyPurchasesActionViewModel get() {
    // Arguments are evaluated left to right, so the providers are asked in this order: repo,
    // interactor, analytics, category fetcher, cart helper, check-in preferences, modality
    // manager. A provider that throws stops the call before later providers run, and no view model
    // is returned.
    return newInstance(repoProvider.get(), interactorProvider.get(), analyticsProvider.get(), categoryFetcherProvider.get(), cartHelperProvider.get(), checkInPrefsProvider.get(), modalityManagerProvider.get());
  }

  public static MyPurchasesActionViewModel_Factory create(
      Provider<MyPurchasesRepository> repoProvider,
      Provider<MyPurchasesInteractor> interactorProvider,
      Provider<MyPurchasesAnalytics> analyticsProvider,
      Provider<SearchCategoryFetcher> categoryFetcherProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<CheckInPreferences> checkInPrefsProvider,
      Provider<UserModalityManager> modalityManagerProvider) {
    return new MyPurchasesActionViewModel_Factory(repoProvider, interactorProvider, analyticsProvider, categoryFetcherProvider, cartHelperProvider, checkInPrefsProvider, modalityManagerProvider);
  }

  /**
   * Parameter order mirrors the MyPurchasesActionViewModel constructor. Adding a dependency there
   * means adding a provider field, a parameter to the constructor and to create, and an argument
   * both in get and here.
   */
  public static MyPurchasesActionViewModel newInstance(MyPurchasesRepository repo,
      MyPurchasesInteractor interactor, MyPurchasesAnalytics analytics,
      SearchCategoryFetcher categoryFetcher, CartHelper cartHelper, CheckInPreferences checkInPrefs,
      UserModalityManager modalityManager) {
    return new MyPurchasesActionViewModel(repo, interactor, analytics, categoryFetcher, cartHelper, checkInPrefs, modalityManager);
  }
}
