/*
 * Produces UseCaseUpdateSearchResults objects for Dagger from nine providers. These cover product
 * lookup and conversion, app context and banner, configuration, user modality, the search
 * repository and analytics. The constructor and create only store the providers. get() resolves
 * all nine on each call, in the use case's constructor order, and passes them to newInstance,
 * which calls the constructor. Every member uses the same parameter order, so adding a dependency
 * changes each of them in step.
 */
package com.taltelin.mobile.home.search.viewmodel.usecase;

import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.commons.ProductRepository;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.search.ProductConverterCoInteractor;
import com.taltelin.mobile.home.search.analytics.SearchAnalyticsWrapper;
import com.taltelin.mobile.home.search.repository.SearchRepository;
import com.taltelin.mobile.modality.data.UserModalityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseUpdateSearchResults_Factory implements Factory<UseCaseUpdateSearchResults> {
  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<TaltelinBanner> taltelinBannerProvider;

  /**
   * This field's name does not follow its type. It yields the EnrichedProductFetcher that becomes
   * the fourth constructor argument, named productFetcher.
   */
  private final Provider<EnrichedProductFetcher> productFetcherProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  private final Provider<ProductConverterCoInteractor> productConverterCoInteractorProvider;

  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<SearchAnalyticsWrapper> searchAnalyticsWrapperProvider;

  /**
   * Stores the nine providers as given, with no null checks, so a missing provider is only
   * detected when get() is called.
   */
  public UseCaseUpdateSearchResults_Factory(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<TaltelinContext> taltelinContextProvider, Provider<TaltelinBanner> taltelinBannerProvider,
      Provider<EnrichedProductFetcher> productFetcherProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<ProductConverterCoInteractor> productConverterCoInteractorProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<SearchAnalyticsWrapper> searchAnalyticsWrapperProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.taltelinBannerProvider = taltelinBannerProvider;
    this.productFetcherProvider = productFetcherProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
    this.productConverterCoInteractorProvider = productConverterCoInteractorProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.searchAnalyticsWrapperProvider = searchAnalyticsWrapperProvider;
  }

  @Override
  public UseCaseUpdateSearchResults get() {
    // Each call asks every provider again. A provider that throws stops the call before any later
    // provider is asked and before the use case is built. The order of the calls follows the
    // constructor's parameter order, from productRepository to searchAnalyticsWrapper.
    return newInstance(productRepositoryProvider.get(), taltelinContextProvider.get(), taltelinBannerProvider.get(), productFetcherProvider.get(), configurationComponentProvider.get(), userModalityManagerProvider.get(), productConverterCoInteractorProvider.get(), searchRepositoryProvider.get(), searchAnalyticsWrapperProvider.get());
  }

  /**
   * Equivalent to the public constructor, offered as a static method. It returns a factory that
   * has not yet resolved anything.
   */
  public static UseCaseUpdateSearchResults_Factory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<TaltelinContext> taltelinContextProvider, Provider<TaltelinBanner> taltelinBannerProvider,
      Provider<EnrichedProductFetcher> productFetcherProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<ProductConverterCoInteractor> productConverterCoInteractorProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<SearchAnalyticsWrapper> searchAnalyticsWrapperProvider) {
    return new UseCaseUpdateSearchResults_Factory(productRepositoryProvider, taltelinContextProvider, taltelinBannerProvider, productFetcherProvider, configurationComponentProvider, userModalityManagerProvider, productConverterCoInteractorProvider, searchRepositoryProvider, searchAnalyticsWrapperProvider);
  }

  /**
   * Builds the use case from objects that are already resolved, so it can be used without
   * providers. get() also goes through this method.
   */
  public static UseCaseUpdateSearchResults newInstance(ProductRepository productRepository,
      TaltelinContext taltelinContext, TaltelinBanner taltelinBanner,
      EnrichedProductFetcher productFetcher, ConfigurationComponent configurationComponent,
      UserModalityManager userModalityManager,
      ProductConverterCoInteractor productConverterCoInteractor, SearchRepository searchRepository,
      SearchAnalyticsWrapper searchAnalyticsWrapper) {
    // The arguments are passed in the order they were received. That order must stay aligned with
    // UseCaseUpdateSearchResults' constructor.
    return new UseCaseUpdateSearchResults(productRepository, taltelinContext, taltelinBanner, productFetcher, configurationComponent, userModalityManager, productConverterCoInteractor, searchRepository, searchAnalyticsWrapper);
  }
}
