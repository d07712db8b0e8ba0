/*
 * Wraps ShoppingListModule.provideSuggestSearchHelper as a Factory. It holds one provider per
 * helper argument, resolves all six on every get, and hands them to the module method. Nothing
 * here caches, so each get returns a new SuggestSearchHelper. The static create and
 * provideSuggestSearchHelper methods let callers build the factory, or a helper directly, without
 * an existing instance.
 */
package com.taltelin.mobile.shoppinglist.single_list.dependency_injection;

import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.commons.ProductRepository;
import com.taltelin.mobile.commons.service.PredictiveSearchClient;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.search.ProductConverterInteractor;
import com.taltelin.mobile.home.search.service.SuggestSearchHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShoppingListModule_ProvideSuggestSearchHelperFactory implements Factory<SuggestSearchHelper> {
  /**
   * The six providers are kept unresolved, so their objects are created only when get runs, not
   * when this factory is built.
   */
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ProductConverterInteractor> productConverterInteractorProvider;

  private final Provider<PredictiveSearchClient> predictiveSearchClientProvider;

  private final Provider<EnrichedProductFetcher> enrichedProductFetcherProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * The parameter order mirrors provideSuggestSearchHelper's arguments. Each provider is stored
   * unchanged and first used in get.
   */
  public ShoppingListModule_ProvideSuggestSearchHelperFactory(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ProductConverterInteractor> productConverterInteractorProvider,
      Provider<PredictiveSearchClient> predictiveSearchClientProvider,
      Provider<EnrichedProductFetcher> enrichedProductFetcherProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<ProductRepository> productRepositoryProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.productConverterInteractorProvider = productConverterInteractorProvider;
    this.predictiveSearchClientProvider = predictiveSearchClientProvider;
    this.enrichedProductFetcherProvider = enrichedProductFetcherProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.productRepositoryProvider = productRepositoryProvider;
  }

  @Override
  public SuggestSearchHelper get() {
    // Providers are called left to right, context first and product repository last, so any work
    // done while building them happens in that order. A provider that throws stops get before the
    // helper is constructed.
    return provideSuggestSearchHelper(taltelinContextProvider.get(), productConverterInteractorProvider.get(), predictiveSearchClientProvider.get(), enrichedProductFetcherProvider.get(), configurationComponentProvider.get(), productRepositoryProvider.get());
  }

  /**
   * Same as calling the constructor with the same six providers, in the same order.
   */
  public static ShoppingListModule_ProvideSuggestSearchHelperFactory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ProductConverterInteractor> productConverterInteractorProvider,
      Provider<PredictiveSearchClient> predictiveSearchClientProvider,
      Provider<EnrichedProductFetcher> enrichedProductFetcherProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<ProductRepository> productRepositoryProvider) {
    return new ShoppingListModule_ProvideSuggestSearchHelperFactory(taltelinContextProvider, productConverterInteractorProvider, predictiveSearchClientProvider, enrichedProductFetcherProvider, configurationComponentProvider, productRepositoryProvider);
  }

  public static SuggestSearchHelper provideSuggestSearchHelper(TaltelinContext context,
      ProductConverterInteractor productConverterInteractor,
      PredictiveSearchClient predictiveSearchClient,
      EnrichedProductFetcher enrichedProductFetcher,
      ConfigurationComponent configurationComponent, ProductRepository productRepository) {
    // Delegates to the module method. checkNotNull then turns a null result into a
    // NullPointerException carrying this message, so a null helper never reaches an injection
    // site.
    return Preconditions.checkNotNull(ShoppingListModule.provideSuggestSearchHelper(context, productConverterInteractor, predictiveSearchClient, enrichedProductFetcher, configurationComponent, productRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
