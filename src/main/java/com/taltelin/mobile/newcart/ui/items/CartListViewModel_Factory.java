/*
 * Produces CartListViewModel objects by reading eight providers and passing their values, in
 * order, to the view model's constructor through newInstance. The providers are captured once at
 * construction and only read when get() runs, so each get() reads all eight again. Create is a
 * static form of the constructor for callers that hold providers, and newInstance serves callers
 * that already hold the values.
 */
package com.taltelin.mobile.newcart.ui.items;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.newcart.CartAnalyticManager;
import com.taltelin.mobile.newcart.CartState;
import com.taltelin.mobile.newcart.ui.tabs.CartLiveData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartListViewModel_Factory implements Factory<CartListViewModel> {
  /**
   * All eight provider fields are final and set only in the constructor; none is null-checked, so
   * a null provider shows up as a NullPointerException inside get().
   */
  private final Provider<CartLiveData> cartLiveDataProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<CartState> cartStateProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<CartAnalyticManager> cartAnalyticManagerProvider;

  private final Provider<TaltelinBanner> taltelinBannerProvider;

  /**
   * Parameters come in the same order here, in create and in newInstance. Adding a dependency
   * means editing all three, along with get() and a new field.
   */
  public CartListViewModel_Factory(Provider<CartLiveData> cartLiveDataProvider,
      Provider<CartHelper> cartHelperProvider, Provider<CartState> cartStateProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<CartAnalyticManager> cartAnalyticManagerProvider,
      Provider<TaltelinBanner> taltelinBannerProvider) {
    this.cartLiveDataProvider = cartLiveDataProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.cartStateProvider = cartStateProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.cartAnalyticManagerProvider = cartAnalyticManagerProvider;
    this.taltelinBannerProvider = taltelinBannerProvider;
  }

  @Override
  public CartListViewModel get() {
    // Arguments are evaluated left to right: cartLiveDataProvider is read first and
    // taltelinBannerProvider last. If one throws, the rest are skipped and no view model is built.
    return newInstance(cartLiveDataProvider.get(), cartHelperProvider.get(), cartStateProvider.get(), userModalityManagerProvider.get(), taltelinContextProvider.get(), configurationComponentProvider.get(), cartAnalyticManagerProvider.get(), taltelinBannerProvider.get());
  }

  public static CartListViewModel_Factory create(Provider<CartLiveData> cartLiveDataProvider,
      Provider<CartHelper> cartHelperProvider, Provider<CartState> cartStateProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<CartAnalyticManager> cartAnalyticManagerProvider,
      Provider<TaltelinBanner> taltelinBannerProvider) {
    return new CartListViewModel_Factory(cartLiveDataProvider, cartHelperProvider, cartStateProvider, userModalityManagerProvider, taltelinContextProvider, configurationComponentProvider, cartAnalyticManagerProvider, taltelinBannerProvider);
  }

  /**
   * Runs no checks of its own and passes every argument to the constructor unchanged, nulls
   * included.
   */
  public static CartListViewModel newInstance(CartLiveData cartLiveData, CartHelper cartHelper,
      CartState cartState, UserModalityManager userModalityManager, TaltelinContext taltelinContext,
      ConfigurationComponent configurationComponent, CartAnalyticManager cartAnalyticManager,
      TaltelinBanner taltelinBanner) {
    return new CartListViewModel(cartLiveData, cartHelper, cartState, userModalityManager, taltelinContext, configurationComponent, cartAnalyticManager, taltelinBanner);
  }
}
