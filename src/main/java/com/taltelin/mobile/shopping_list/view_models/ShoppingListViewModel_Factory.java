/*
 * Builds ShoppingListViewModel objects for Dagger from thirteen providers stored at construction.
 * Each get call asks every provider for one value and passes the results by position to
 * newInstance, which calls the view model constructor. create is the static way to build the
 * factory. newInstance lets a caller that already holds all the dependencies construct the view
 * model without any providers.
 */
package com.taltelin.mobile.shopping_list.view_models;

import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.shoppinglist.action.CartAction;
import com.taltelin.mobile.shoppinglist.action.EspotAction;
import com.taltelin.mobile.shoppinglist.action.SearchAction;
import com.taltelin.mobile.shoppinglist.analytics.ShoppingListAnalytics;
import com.taltelin.mobile.shoppinglist.data.ShoppingListItemsCacheInteractor;
import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListSyncInteractor;
import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListWebServiceInteractor;
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepository;
import com.taltelin.mobile.toggle.Toggles;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShoppingListViewModel_Factory implements Factory<ShoppingListViewModel> {
  /**
   * Fields follow the constructor-parameter order, and get reads them in this same order, so the
   * providers are called in the order listed here.
   */
  private final Provider<UserModalityManager> modalityManagerProvider;

  private final Provider<ShoppingListRepository> shoppingListRepositoryProvider;

  private final Provider<ShoppingListSyncInteractor> shoppingListSyncInteractorProvider;

  private final Provider<ShoppingListItemsCacheInteractor> shoppingListItemsCacheInteractorProvider;

  private final Provider<ShoppingListWebServiceInteractor> shoppingListWebServiceInteractorProvider;

  private final Provider<CartAction> cartActionProvider;

  /**
   * Context, toggles and banner are separate providers, so each is fetched on its own on every get
   * call.
   */
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<Toggles> togglesProvider;

  private final Provider<TaltelinBanner> taltelinBannerProvider;

  private final Provider<ShoppingListAnalytics> shoppingListAnalyticsProvider;

  private final Provider<EspotAction> espotActionProvider;

  private final Provider<SearchAction> searchActionProvider;

  /**
   * Last argument everywhere: get, create and newInstance all keep it in the final position,
   * matching the view model constructor.
   */
  private final Provider<InStoreComponentUtils> inStoreComponentUtilsProvider;

  /**
   * Holds the providers without calling them, so no dependency is created until get runs.
   */
  public ShoppingListViewModel_Factory(
      Provider<UserModalityManager> modalityManagerProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider,
      Provider<ShoppingListSyncInteractor> shoppingListSyncInteractorProvider,
      Provider<ShoppingListItemsCacheInteractor> shoppingListItemsCacheInteractorProvider,
      Provider<ShoppingListWebServiceInteractor> shoppingListWebServiceInteractorProvider,
      Provider<CartAction> cartActionProvider, Provider<TaltelinContext> taltelinContextProvider,
      Provider<Toggles> togglesProvider, Provider<TaltelinBanner> taltelinBannerProvider,
      Provider<ShoppingListAnalytics> shoppingListAnalyticsProvider,
      Provider<EspotAction> espotActionProvider, Provider<SearchAction> searchActionProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider) {
    this.modalityManagerProvider = modalityManagerProvider;
    this.shoppingListRepositoryProvider = shoppingListRepositoryProvider;
    this.shoppingListSyncInteractorProvider = shoppingListSyncInteractorProvider;
    this.shoppingListItemsCacheInteractorProvider = shoppingListItemsCacheInteractorProvider;
    this.shoppingListWebServiceInteractorProvider = shoppingListWebServiceInteractorProvider;
    this.cartActionProvider = cartActionProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.togglesProvider = togglesProvider;
    this.taltelinBannerProvider = taltelinBannerProvider;
    this.shoppingListAnalyticsProvider = shoppingListAnalyticsProvider;
    this.espotActionProvider = espotActionProvider;
    this.searchActionProvider = searchActionProvider;
    this.inStoreComponentUtilsProvider = inStoreComponentUtilsProvider;
  }

  /**
   * The provider calls run left to right as written, starting with the modality manager. A
   * provider that returns a new object per call therefore gives each view model its own instance,
   * and any work a provider does on creation happens in this order on every get.
   */
  @Override
  public ShoppingListViewModel get() {
    return newInstance(modalityManagerProvider.get(), shoppingListRepositoryProvider.get(), shoppingListSyncInteractorProvider.get(), shoppingListItemsCacheInteractorProvider.get(), shoppingListWebServiceInteractorProvider.get(), cartActionProvider.get(), taltelinContextProvider.get(), togglesProvider.get(), taltelinBannerProvider.get(), shoppingListAnalyticsProvider.get(), espotActionProvider.get(), searchActionProvider.get(), inStoreComponentUtilsProvider.get());
  }

  /**
   * Each of the thirteen parameters has a distinct type, so a misordered argument fails to compile
   * instead of wiring a dependency into the wrong slot.
   */
  public static ShoppingListViewModel_Factory create(
      Provider<UserModalityManager> modalityManagerProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider,
      Provider<ShoppingListSyncInteractor> shoppingListSyncInteractorProvider,
      Provider<ShoppingListItemsCacheInteractor> shoppingListItemsCacheInteractorProvider,
      Provider<ShoppingListWebServiceInteractor> shoppingListWebServiceInteractorProvider,
      Provider<CartAction> cartActionProvider, Provider<TaltelinContext> taltelinContextProvider,
      Provider<Toggles> togglesProvider, Provider<TaltelinBanner> taltelinBannerProvider,
      Provider<ShoppingListAnalytics> shoppingListAnalyticsProvider,
      Provider<EspotAction> espotActionProvider, Provider<SearchAction> searchActionProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider) {
    return new ShoppingListViewModel_Factory(modalityManagerProvider, shoppingListRepositoryProvider, shoppingListSyncInteractorProvider, shoppingListItemsCacheInteractorProvider, shoppingListWebServiceInteractorProvider, cartActionProvider, taltelinContextProvider, togglesProvider, taltelinBannerProvider, shoppingListAnalyticsProvider, espotActionProvider, searchActionProvider, inStoreComponentUtilsProvider);
  }

  /**
   * Calls the view model constructor directly with the values it is given, in the same order. It
   * does no lookup or checking, so whatever the caller passes reaches the constructor unchanged.
   */
  public static ShoppingListViewModel newInstance(UserModalityManager modalityManager,
      ShoppingListRepository shoppingListRepository,
      ShoppingListSyncInteractor shoppingListSyncInteractor,
      ShoppingListItemsCacheInteractor shoppingListItemsCacheInteractor,
      ShoppingListWebServiceInteractor shoppingListWebServiceInteractor, CartAction cartAction,
      TaltelinContext taltelinContext, Toggles toggles, TaltelinBanner taltelinBanner,
      ShoppingListAnalytics shoppingListAnalytics, EspotAction espotAction,
      SearchAction searchAction, InStoreComponentUtils inStoreComponentUtils) {
    return new ShoppingListViewModel(modalityManager, shoppingListRepository, shoppingListSyncInteractor, shoppingListItemsCacheInteractor, shoppingListWebServiceInteractor, cartAction, taltelinContext, toggles, taltelinBanner, shoppingListAnalytics, espotAction, searchAction, inStoreComponentUtils);
  }
}
