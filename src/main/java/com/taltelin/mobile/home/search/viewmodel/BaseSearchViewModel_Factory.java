/*
 * Supplies BaseSearchViewModel instances to Dagger from twelve providers. The providers are stored
 * unchanged at construction. Each get() resolves every provider, in the order of the view model's
 * constructor parameters, and routes the values through newInstance. The static create and
 * newInstance methods give the same two entry points without an instance or without providers. The
 * field list, the constructor, create, get and newInstance all use one parameter order. Adding or
 * removing a dependency means editing all of them together.
 */
package com.taltelin.mobile.home.search.viewmodel;

import android.content.Context;

import com.taltelin.mobile.components.network_notification.NetworkMonitor;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.home.search.analytics.SearchAnalyticsWrapper;
import com.taltelin.mobile.home.search.repository.ProductSearchHistoryRepository;
import com.taltelin.mobile.home.search.repository.SearchRepository;
import com.taltelin.mobile.home.search.viewmodel.usecase.UseCaseSearchAnalytics;
import com.taltelin.mobile.home.search.viewmodel.usecase.UseCaseUpdateSearchResults;
import com.taltelin.mobile.krogerabacus.AbacusClient;
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager;
import com.taltelin.mobile.shoppinglist.interactor.ShoppingListInteractor;
import com.taltelin.mobile.toggle.Toggles;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseSearchViewModel_Factory implements Factory<BaseSearchViewModel> {
  /**
   * This is the Android Context for the view model. Like every other dependency, it is fetched
   * only when get() runs, not when the factory is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<ProductSearchHistoryRepository> productSearchHistoryRepositoryProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<SearchAnalyticsWrapper> searchAnalyticsWrapperProvider;

  private final Provider<UseCaseUpdateSearchResults> useCaseUpdateSearchResultsProvider;

  private final Provider<UseCaseSearchAnalytics> useCaseSearchAnalyticsProvider;

  private final Provider<SearchCategoryCacheManager> searchCategoryCacheManagerProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<ShoppingListInteractor> shoppingListInteractorProvider;

  private final Provider<AbacusClient> abacusClientProvider;

  private final Provider<Toggles> togglesProvider;

  /**
   * Stores the twelve providers without calling them or checking them for null. Building the
   * factory is therefore cheap, and a bad provider only shows up when the first view model is
   * requested.
   */
  public BaseSearchViewModel_Factory(Provider<Context> contextProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<ProductSearchHistoryRepository> productSearchHistoryRepositoryProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<SearchAnalyticsWrapper> searchAnalyticsWrapperProvider,
      Provider<UseCaseUpdateSearchResults> useCaseUpdateSearchResultsProvider,
      Provider<UseCaseSearchAnalytics> useCaseSearchAnalyticsProvider,
      Provider<SearchCategoryCacheManager> searchCategoryCacheManagerProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<ShoppingListInteractor> shoppingListInteractorProvider,
      Provider<AbacusClient> abacusClientProvider, Provider<Toggles> togglesProvider) {
    this.contextProvider = contextProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.productSearchHistoryRepositoryProvider = productSearchHistoryRepositoryProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.searchAnalyticsWrapperProvider = searchAnalyticsWrapperProvider;
    this.useCaseUpdateSearchResultsProvider = useCaseUpdateSearchResultsProvider;
    this.useCaseSearchAnalyticsProvider = useCaseSearchAnalyticsProvider;
    this.searchCategoryCacheManagerProvider = searchCategoryCacheManagerProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.shoppingListInteractorProvider = shoppingListInteractorProvider;
    this.abacusClientProvider = abacusClientProvider;
    this.togglesProvider = togglesProvider;
  }

  @Override
  public BaseSearchViewModel get() {
    // Resolves all twelve dependencies again on each call, from left to right. If one provider
    // throws, the providers after it are not asked and no view model is built. A provider that
    // returns null passes null straight into the constructor.
    return newInstance(contextProvider.get(), searchRepositoryProvider.get(), productSearchHistoryRepositoryProvider.get(), configurationComponentProvider.get(), searchAnalyticsWrapperProvider.get(), useCaseUpdateSearchResultsProvider.get(), useCaseSearchAnalyticsProvider.get(), searchCategoryCacheManagerProvider.get(), networkMonitorProvider.get(), shoppingListInteractorProvider.get(), abacusClientProvider.get(), togglesProvider.get());
  }

  /**
   * Gives the same result as calling the constructor directly. Each parameter has its own type, so
   * passing the providers in the wrong order fails to compile rather than wiring the wrong object.
   */
  public static BaseSearchViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<ProductSearchHistoryRepository> productSearchHistoryRepositoryProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<SearchAnalyticsWrapper> searchAnalyticsWrapperProvider,
      Provider<UseCaseUpdateSearchResults> useCaseUpdateSearchResultsProvider,
      Provider<UseCaseSearchAnalytics> useCaseSearchAnalyticsProvider,
      Provider<SearchCategoryCacheManager> searchCategoryCacheManagerProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<ShoppingListInteractor> shoppingListInteractorProvider,
      Provider<AbacusClient> abacusClientProvider, Provider<Toggles> togglesProvider) {
    return new BaseSearchViewModel_Factory(contextProvider, searchRepositoryProvider, productSearchHistoryRepositoryProvider, configurationComponentProvider, searchAnalyticsWrapperProvider, useCaseUpdateSearchResultsProvider, useCaseSearchAnalyticsProvider, searchCategoryCacheManagerProvider, networkMonitorProvider, shoppingListInteractorProvider, abacusClientProvider, togglesProvider);
  }

  /**
   * Takes objects that are already resolved, so a BaseSearchViewModel can be wired by hand without
   * providers. get() also goes through here, so both routes reach the constructor in the same way.
   */
  public static BaseSearchViewModel newInstance(Context context,
      SearchRepository searchRepository,
      ProductSearchHistoryRepository productSearchHistoryRepository,
      ConfigurationComponent configurationComponent,
      SearchAnalyticsWrapper searchAnalyticsWrapper,
      UseCaseUpdateSearchResults useCaseUpdateSearchResults,
      UseCaseSearchAnalytics useCaseSearchAnalytics,
      SearchCategoryCacheManager searchCategoryCacheManager, NetworkMonitor networkMonitor,
      ShoppingListInteractor shoppingListInteractor, AbacusClient abacusClient, Toggles toggles) {
    // The argument order mirrors this method's parameters one for one and must match
    // BaseSearchViewModel's constructor. With twelve slots, a mismatch here is the first place to
    // look when a dependency is added.
    return new BaseSearchViewModel(context, searchRepository, productSearchHistoryRepository, configurationComponent, searchAnalyticsWrapper, useCaseUpdateSearchResults, useCaseSearchAnalytics, searchCategoryCacheManager, networkMonitor, shoppingListInteractor, abacusClient, toggles);
  }
}
