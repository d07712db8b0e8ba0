/*
 * Supplies SbgPaymentViewModel instances by resolving six providers on each get() call and passing
 * the results, in field order, to newInstance, which calls the constructor. The Context comes from
 * applicationContextProvider, so the kind of Context the view model receives is fixed by that
 * provider, not by this class. No instance is kept between calls.
 */
package com.taltelin.mobile.esbg.model;

import android.content.Context;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.esbg.analytics.EsbgAnalytics;
import com.taltelin.mobile.esbg.interactors.SbgBagManager;
import com.taltelin.mobile.esbg.utils.SbgCurrentSessionPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SbgPaymentViewModel_Factory implements Factory<SbgPaymentViewModel> {
  private final Provider<SbgBagManager> sbgBagManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  /**
   * Typed only as Context; nothing here checks that the supplied value is an application context
   * rather than some other Context.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<EsbgAnalytics> esbgAnalyticsProvider;

  private final Provider<SbgCurrentSessionPreferences> sbgCurrentSessionPreferencesProvider;

  /**
   * Stores the six providers without calling them; resolution waits until get().
   */
  public SbgPaymentViewModel_Factory(Provider<SbgBagManager> sbgBagManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<Context> applicationContextProvider,
      Provider<EsbgAnalytics> esbgAnalyticsProvider,
      Provider<SbgCurrentSessionPreferences> sbgCurrentSessionPreferencesProvider) {
    this.sbgBagManagerProvider = sbgBagManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.esbgAnalyticsProvider = esbgAnalyticsProvider;
    this.sbgCurrentSessionPreferencesProvider = sbgCurrentSessionPreferencesProvider;
  }

  @Override
  public SbgPaymentViewModel get() {
    // Queries each provider once per call, left to right. An exception from any of them aborts
    // construction, and nulls pass through unchecked.
    return newInstance(sbgBagManagerProvider.get(), analyticsManagerProvider.get(), configurationComponentProvider.get(), applicationContextProvider.get(), esbgAnalyticsProvider.get(), sbgCurrentSessionPreferencesProvider.get());
  }

  /**
   * Does the same as the constructor, as a static method returning a new factory.
   */
  public static SbgPaymentViewModel_Factory create(Provider<SbgBagManager> sbgBagManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<Context> applicationContextProvider,
      Provider<EsbgAnalytics> esbgAnalyticsProvider,
      Provider<SbgCurrentSessionPreferences> sbgCurrentSessionPreferencesProvider) {
    return new SbgPaymentViewModel_Factory(sbgBagManagerProvider, analyticsManagerProvider, configurationComponentProvider, applicationContextProvider, esbgAnalyticsProvider, sbgCurrentSessionPreferencesProvider);
  }

  /**
   * Builds directly from values the caller holds, skipping the providers; get() also ends here.
   */
  public static SbgPaymentViewModel newInstance(SbgBagManager sbgBagManager,
      AnalyticsManager analyticsManager, ConfigurationComponent configurationComponent,
      Context applicationContext, EsbgAnalytics esbgAnalytics,
      SbgCurrentSessionPreferences sbgCurrentSessionPreferences) {
    return new SbgPaymentViewModel(sbgBagManager, analyticsManager, configurationComponent, applicationContext, esbgAnalytics, sbgCurrentSessionPreferences);
  }
}
