/*
 * Wraps the module's search repository method as a provider of SearchRepository. It holds the
 * module instance and one provider per collaborator. On get it resolves all seven and hands them,
 * in the module method's parameter order, to the static helper. The helper calls the module method
 * and turns a null result into a NullPointerException. Because the filter argument comes from a
 * provider, the filter is built before the repository.
 */
package com.taltelin.mobile.home.search.repository;

import com.taltelin.mobile.commons.service.SearchClient;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.home.search.ProductConverterCoInteractor;
import com.taltelin.mobile.krogerabacus.AbacusClient;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.search.PredictiveTextItemsFilter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeSearchRepositoryModule_ProvideSearchRepositoryFactory implements Factory<SearchRepository> {
  /**
   * The module instance whose provideSearchRepository method does the actual construction.
   */
  private final HomeSearchRepositoryModule module;

  private final Provider<SearchClient> searchClientProvider;

  private final Provider<TaltelinBanner> taltelinBannerProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  private final Provider<ProductConverterCoInteractor> productConverterCoInteractorProvider;

  /**
   * In this module the binding for this type is providePredictiveTextItemsFilter, so the search
   * repository depends on that method's output.
   */
  private final Provider<PredictiveTextItemsFilter> predictiveTextItemsFilterProvider;

  private final Provider<ProductManager> productManagerProvider;

  private final Provider<AbacusClient> abacusClientProvider;

  /**
   * Stores the module and providers without resolving anything; resolution is deferred until get
   * is called.
   */
  public HomeSearchRepositoryModule_ProvideSearchRepositoryFactory(
      HomeSearchRepositoryModule module, Provider<SearchClient> searchClientProvider,
      Provider<TaltelinBanner> taltelinBannerProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<ProductConverterCoInteractor> productConverterCoInteractorProvider,
      Provider<PredictiveTextItemsFilter> predictiveTextItemsFilterProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<AbacusClient> abacusClientProvider) {
    this.module = module;
    this.searchClientProvider = searchClientProvider;
    this.taltelinBannerProvider = taltelinBannerProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
    this.productConverterCoInteractorProvider = productConverterCoInteractorProvider;
    this.predictiveTextItemsFilterProvider = predictiveTextItemsFilterProvider;
    this.productManagerProvider = productManagerProvider;
    this.abacusClientProvider = abacusClientProvider;
  }

  @Override
  public SearchRepository get() {
    // All seven providers are asked for values before the module method runs. If any get throws,
    // no repository is built, and values already resolved are left unused.
    return provideSearchRepository(module, searchClientProvider.get(), taltelinBannerProvider.get(), userModalityManagerProvider.get(), productConverterCoInteractorProvider.get(), predictiveTextItemsFilterProvider.get(), productManagerProvider.get(), abacusClientProvider.get());
  }

  /**
   * Static counterpart of the constructor; its argument order must stay aligned with the
   * constructor's.
   */
  public static HomeSearchRepositoryModule_ProvideSearchRepositoryFactory create(
      HomeSearchRepositoryModule module, Provider<SearchClient> searchClientProvider,
      Provider<TaltelinBanner> taltelinBannerProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<ProductConverterCoInteractor> productConverterCoInteractorProvider,
      Provider<PredictiveTextItemsFilter> predictiveTextItemsFilterProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<AbacusClient> abacusClientProvider) {
    return new HomeSearchRepositoryModule_ProvideSearchRepositoryFactory(module, searchClientProvider, taltelinBannerProvider, userModalityManagerProvider, productConverterCoInteractorProvider, predictiveTextItemsFilterProvider, productManagerProvider, abacusClientProvider);
  }

  /**
   * Usable without a provider instance when the caller already holds all seven collaborators and
   * the module.
   */
  public static SearchRepository provideSearchRepository(HomeSearchRepositoryModule instance,
      SearchClient searchClient, TaltelinBanner taltelinBanner,
      UserModalityManager userModalityManager,
      ProductConverterCoInteractor productConverterCoInteractor,
      PredictiveTextItemsFilter predictiveTextItemsFilter, ProductManager productManager,
      AbacusClient abacusClient) {
    // The arguments are forwarded positionally to the module method, so reordering parameters on
    // either side would mismatch same-typed slots. A null return is rejected with this message.
    return Preconditions.checkNotNull(instance.provideSearchRepository(searchClient, taltelinBanner, userModalityManager, productConverterCoInteractor, predictiveTextItemsFilter, productManager, abacusClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
