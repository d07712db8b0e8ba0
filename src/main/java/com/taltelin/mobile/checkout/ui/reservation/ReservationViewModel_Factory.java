/*
 * Creates ReservationViewModel objects for Dagger from six providers: reservation manager,
 * context, analytics wrapper, cart helper, banner and configuration. The providers are stored at
 * construction and only resolved inside get(). get() passes the resolved values to the static
 * newInstance wrapper around the constructor. create offers the same setup as the public
 * constructor.
 */
package com.taltelin.mobile.checkout.ui.reservation;

import com.taltelin.mobile.analytics.events.checkout.ReservationAnalyticsWrapper;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.interactors.ReservationManager;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReservationViewModel_Factory implements Factory<ReservationViewModel> {
  /**
   * The fields are final and assigned exactly once in the constructor, in the same order the view
   * model constructor expects its arguments.
   */
  private final Provider<ReservationManager> reservationManagerProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ReservationAnalyticsWrapper> analyticsWrapperProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<TaltelinBanner> taltelinBannerProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public ReservationViewModel_Factory(Provider<ReservationManager> reservationManagerProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ReservationAnalyticsWrapper> analyticsWrapperProvider,
      Provider<CartHelper> cartHelperProvider, Provider<TaltelinBanner> taltelinBannerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.reservationManagerProvider = reservationManagerProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.taltelinBannerProvider = taltelinBannerProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public ReservationViewModel get() {
    // Every call resolves all six providers, left to right, before the view model constructor
    // runs. If any provider throws, construction stops and no view model is returned.
    return newInstance(reservationManagerProvider.get(), taltelinContextProvider.get(), analyticsWrapperProvider.get(), cartHelperProvider.get(), taltelinBannerProvider.get(), configurationComponentProvider.get());
  }

  /**
   * The providers are not validated here. A null provider shows up as a NullPointerException only
   * when get() runs.
   */
  public static ReservationViewModel_Factory create(
      Provider<ReservationManager> reservationManagerProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ReservationAnalyticsWrapper> analyticsWrapperProvider,
      Provider<CartHelper> cartHelperProvider, Provider<TaltelinBanner> taltelinBannerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new ReservationViewModel_Factory(reservationManagerProvider, taltelinContextProvider, analyticsWrapperProvider, cartHelperProvider, taltelinBannerProvider, configurationComponentProvider);
  }

  /**
   * Useful when the dependencies are already at hand, for example in tests. It skips the providers
   * and calls the constructor with the values given.
   */
  public static ReservationViewModel newInstance(ReservationManager reservationManager,
      TaltelinContext taltelinContext, ReservationAnalyticsWrapper analyticsWrapper,
      CartHelper cartHelper, TaltelinBanner taltelinBanner,
      ConfigurationComponent configurationComponent) {
    return new ReservationViewModel(reservationManager, taltelinContext, analyticsWrapper, cartHelper, taltelinBanner, configurationComponent);
  }
}
