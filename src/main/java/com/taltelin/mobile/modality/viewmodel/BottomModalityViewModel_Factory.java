/*
 * Builds a BottomModalityViewModel from eight dependencies, each supplied through a Dagger
 * provider. The providers are stored at construction, and every get() call resolves all eight
 * afresh and hands them to newInstance, which calls the view model's constructor. No result is
 * cached here, so each get() returns a new view model. The static newInstance lets callers that
 * already hold the dependencies build the view model without providers.
 */
package com.taltelin.mobile.modality.viewmodel;

import android.content.Context;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.home.clicklist.ClickListManager;
import com.taltelin.mobile.modality.data.UserModalityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BottomModalityViewModel_Factory implements Factory<BottomModalityViewModel> {
  /**
   * Provides the Android Context that is passed first to the view model constructor; no single
   * Context object is fixed here, since it is fetched from this provider on every get().
   */
  private final Provider<Context> contextProvider;

  private final Provider<TimeSlotHelper> timeSlotHelperProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<ClickListManager> clickListManagerProvider;

  private final Provider<TaltelinPreferencesManager> preferencesManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ConfigurationClient> configurationClientProvider;

  /**
   * Stores the providers without calling them; the parameter order matches the order in which
   * get() resolves them and the view model constructor's argument order.
   */
  public BottomModalityViewModel_Factory(Provider<Context> contextProvider,
      Provider<TimeSlotHelper> timeSlotHelperProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ClickListManager> clickListManagerProvider,
      Provider<TaltelinPreferencesManager> preferencesManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ConfigurationClient> configurationClientProvider) {
    this.contextProvider = contextProvider;
    this.timeSlotHelperProvider = timeSlotHelperProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.clickListManagerProvider = clickListManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.configurationClientProvider = configurationClientProvider;
  }

  /**
   * Calls the eight get() methods left to right in argument order, from contextProvider to
   * configurationClientProvider; if one throws, the later providers are not called and no view
   * model is made.
   */
  @Override
  public BottomModalityViewModel get() {
    return newInstance(contextProvider.get(), timeSlotHelperProvider.get(), userModalityManagerProvider.get(), cartHelperProvider.get(), clickListManagerProvider.get(), preferencesManagerProvider.get(), analyticsManagerProvider.get(), configurationClientProvider.get());
  }

  /**
   * Static counterpart of the constructor that returns a new factory holding the same eight
   * providers.
   */
  public static BottomModalityViewModel_Factory create(Provider<Context> contextProvider,
      Provider<TimeSlotHelper> timeSlotHelperProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ClickListManager> clickListManagerProvider,
      Provider<TaltelinPreferencesManager> preferencesManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ConfigurationClient> configurationClientProvider) {
    return new BottomModalityViewModel_Factory(contextProvider, timeSlotHelperProvider, userModalityManagerProvider, cartHelperProvider, clickListManagerProvider, preferencesManagerProvider, analyticsManagerProvider, configurationClientProvider);
  }

  /**
   * Passes the eight values to the constructor in the same positions unchanged, so a null argument
   * reaches the view model as null; the parameter order here must keep matching the constructor's.
   */
  public static BottomModalityViewModel newInstance(Context context, TimeSlotHelper timeSlotHelper,
      UserModalityManager userModalityManager, CartHelper cartHelper,
      ClickListManager clickListManager, TaltelinPreferencesManager preferencesManager,
      AnalyticsManager analyticsManager, ConfigurationClient configurationClient) {
    return new BottomModalityViewModel(context, timeSlotHelper, userModalityManager, cartHelper, clickListManager, preferencesManager, analyticsManager, configurationClient);
  }
}
