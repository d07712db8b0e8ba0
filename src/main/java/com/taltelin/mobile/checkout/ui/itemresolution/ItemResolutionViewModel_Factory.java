/*
 * Builds ItemResolutionViewModel objects for Dagger. It holds one javax.inject Provider for each
 * of the seven constructor dependencies and resolves them only when get() is called. The static
 * create method wraps a set of providers in a new factory. The static newInstance method takes
 * values that are already resolved and calls the view model constructor directly. So get() is just
 * provider resolution followed by newInstance, and the final provider fields are the only state
 * kept between calls.
 */
package com.taltelin.mobile.checkout.ui.itemresolution;

import android.content.Context;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.commons.service.ProductSubstitutionsFetcher;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.home.search.repository.SearchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemResolutionViewModel_Factory implements Factory<ItemResolutionViewModel> {
  /**
   * The seven provider fields are set once in the constructor and never reassigned. Their order
   * matches the order of the view model constructor's parameters.
   */
  private final Provider<ClickListCheckout> clickListCheckoutProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<ProductSubstitutionsFetcher> productSubstitutionsFetcherProvider;

  private final Provider<TaltelinBanner> taltelinBannerProvider;

  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ItemResolutionAnalyticsManager> itemResolutionAnalyticsManagerProvider;

  public ItemResolutionViewModel_Factory(
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ProductSubstitutionsFetcher> productSubstitutionsFetcherProvider,
      Provider<TaltelinBanner> taltelinBannerProvider,
      Provider<SearchRepository> searchRepositoryProvider, Provider<Context> contextProvider,
      Provider<ItemResolutionAnalyticsManager> itemResolutionAnalyticsManagerProvider) {
    this.clickListCheckoutProvider = clickListCheckoutProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.productSubstitutionsFetcherProvider = productSubstitutionsFetcherProvider;
    this.taltelinBannerProvider = taltelinBannerProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.contextProvider = contextProvider;
    this.itemResolutionAnalyticsManagerProvider = itemResolutionAnalyticsManagerProvider;
  }

  @Override
  public ItemResolutionViewModel get() {
    // Providers are resolved left to right on every call, and newInstance uses new. Two calls
    // therefore yield two distinct view models, even when the providers hand back shared
    // dependencies.
    return newInstance(clickListCheckoutProvider.get(), cartHelperProvider.get(), productSubstitutionsFetcherProvider.get(), taltelinBannerProvider.get(), searchRepositoryProvider.get(), contextProvider.get(), itemResolutionAnalyticsManagerProvider.get());
  }

  /**
   * Static entry point that does the same as the public constructor. It makes no null checks, so a
   * null provider only fails later, when get() dereferences it.
   */
  public static ItemResolutionViewModel_Factory create(
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ProductSubstitutionsFetcher> productSubstitutionsFetcherProvider,
      Provider<TaltelinBanner> taltelinBannerProvider,
      Provider<SearchRepository> searchRepositoryProvider, Provider<Context> contextProvider,
      Provider<ItemResolutionAnalyticsManager> itemResolutionAnalyticsManagerProvider) {
    return new ItemResolutionViewModel_Factory(clickListCheckoutProvider, cartHelperProvider, productSubstitutionsFetcherProvider, taltelinBannerProvider, searchRepositoryProvider, contextProvider, itemResolutionAnalyticsManagerProvider);
  }

  /**
   * Bypasses the providers entirely, which lets callers or tests pass concrete dependencies. The
   * argument order must match the ItemResolutionViewModel constructor.
   */
  public static ItemResolutionViewModel newInstance(ClickListCheckout clickListCheckout,
      CartHelper cartHelper, ProductSubstitutionsFetcher productSubstitutionsFetcher,
      TaltelinBanner taltelinBanner, SearchRepository searchRepository, Context context,
      ItemResolutionAnalyticsManager itemResolutionAnalyticsManager) {
    return new ItemResolutionViewModel(clickListCheckout, cartHelper, productSubstitutionsFetcher, taltelinBanner, searchRepository, context, itemResolutionAnalyticsManager);
  }
}
