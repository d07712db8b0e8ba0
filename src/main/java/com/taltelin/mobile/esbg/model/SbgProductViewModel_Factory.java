/*
 * Builds SbgProductViewModel instances from seven providers, including a Context, the shopping bag
 * and exceptions cache repositories, a NetworkMonitor and the session preferences. The providers
 * are stored at construction and resolved afresh on every get(), in field order, before
 * newInstance calls the view model constructor. No view model is cached, so each call yields a new
 * one. Any reuse of its dependencies is up to the providers.
 */
package com.taltelin.mobile.esbg.model;

import android.content.Context;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.components.network_notification.NetworkMonitor;
import com.taltelin.mobile.esbg.interactors.SbgBagManager;
import com.taltelin.mobile.esbg.repository.ExceptionsCacheRepository;
import com.taltelin.mobile.esbg.repository.ShoppingBagRepository;
import com.taltelin.mobile.esbg.utils.SbgCurrentSessionPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SbgProductViewModel_Factory implements Factory<SbgProductViewModel> {
  /**
   * All seven fields are final, which binds the factory to one set of providers for its lifetime.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ShoppingBagRepository> sbgShoppingBagRepositoryProvider;

  private final Provider<ExceptionsCacheRepository> sbgExceptionsCacheRepositoryProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<SbgBagManager> sbgBagManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<SbgCurrentSessionPreferences> sbgCurrentSessionPreferencesProvider;

  /**
   * Assignment only: the providers are not queried until get(), so a failing provider shows up
   * there rather than here.
   */
  public SbgProductViewModel_Factory(Provider<Context> contextProvider,
      Provider<ShoppingBagRepository> sbgShoppingBagRepositoryProvider,
      Provider<ExceptionsCacheRepository> sbgExceptionsCacheRepositoryProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<SbgBagManager> sbgBagManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SbgCurrentSessionPreferences> sbgCurrentSessionPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.sbgShoppingBagRepositoryProvider = sbgShoppingBagRepositoryProvider;
    this.sbgExceptionsCacheRepositoryProvider = sbgExceptionsCacheRepositoryProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.sbgBagManagerProvider = sbgBagManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.sbgCurrentSessionPreferencesProvider = sbgCurrentSessionPreferencesProvider;
  }

  @Override
  public SbgProductViewModel get() {
    // Evaluates the seven provider calls left to right, once each. If one throws, the earlier
    // providers have already been asked and no view model is returned. Null values are forwarded
    // without checks.
    return newInstance(contextProvider.get(), sbgShoppingBagRepositoryProvider.get(), sbgExceptionsCacheRepositoryProvider.get(), networkMonitorProvider.get(), sbgBagManagerProvider.get(), analyticsManagerProvider.get(), sbgCurrentSessionPreferencesProvider.get());
  }

  /**
   * Static alias for the constructor that returns a new factory per call.
   */
  public static SbgProductViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ShoppingBagRepository> sbgShoppingBagRepositoryProvider,
      Provider<ExceptionsCacheRepository> sbgExceptionsCacheRepositoryProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<SbgBagManager> sbgBagManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SbgCurrentSessionPreferences> sbgCurrentSessionPreferencesProvider) {
    return new SbgProductViewModel_Factory(contextProvider, sbgShoppingBagRepositoryProvider, sbgExceptionsCacheRepositoryProvider, networkMonitorProvider, sbgBagManagerProvider, analyticsManagerProvider, sbgCurrentSessionPreferencesProvider);
  }

  /**
   * Constructs the view model from supplied values with no provider involved. get() funnels
   * through here, so both routes produce identical wiring.
   */
  public static SbgProductViewModel newInstance(Context context,
      ShoppingBagRepository sbgShoppingBagRepository,
      ExceptionsCacheRepository sbgExceptionsCacheRepository, NetworkMonitor networkMonitor,
      SbgBagManager sbgBagManager, AnalyticsManager analyticsManager,
      SbgCurrentSessionPreferences sbgCurrentSessionPreferences) {
    return new SbgProductViewModel(context, sbgShoppingBagRepository, sbgExceptionsCacheRepository, networkMonitor, sbgBagManager, analyticsManager, sbgCurrentSessionPreferences);
  }
}
