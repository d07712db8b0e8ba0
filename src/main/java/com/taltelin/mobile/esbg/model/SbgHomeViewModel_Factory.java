/*
 * Produces SbgHomeViewModel objects from nine providers. The constructor and create() only store
 * the providers. get() resolves each one in declaration order and passes the nine values to
 * newInstance, which invokes the view model constructor. Because nothing is cached, each get()
 * returns a fresh view model whose dependencies are whatever the providers return at that moment.
 */
package com.taltelin.mobile.esbg.model;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsmanager.analyticholder.AnalyticHolder;
import com.taltelin.mobile.components.network_notification.NetworkMonitor;
import com.taltelin.mobile.esbg.analytics.EsbgAnalytics;
import com.taltelin.mobile.esbg.interactors.SbgBagManager;
import com.taltelin.mobile.esbg.repository.SbgAuditManager;
import com.taltelin.mobile.esbg.utils.SbgCurrentSessionPreferences;
import com.taltelin.mobile.instore.utils.StoreConfigurationManager;
import com.taltelin.mobile.modality.data.UserModalityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SbgHomeViewModel_Factory implements Factory<SbgHomeViewModel> {
  /**
   * Each field is final and assigned once, so the set of providers cannot be swapped after the
   * factory is built.
   */
  private final Provider<SbgBagManager> sbgBagManagerProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<SbgCurrentSessionPreferences> sbgCurrentSessionPreferencesProvider;

  private final Provider<StoreConfigurationManager> storeConfigurationManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<AnalyticHolder> analyticHolderProvider;

  private final Provider<EsbgAnalytics> esbgAnalyticsProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  private final Provider<SbgAuditManager> sbgAuditManagerProvider;

  /**
   * Only stores references and queries no provider, so dependencies that are costly or not yet
   * ready are not touched until get().
   */
  public SbgHomeViewModel_Factory(Provider<SbgBagManager> sbgBagManagerProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<SbgCurrentSessionPreferences> sbgCurrentSessionPreferencesProvider,
      Provider<StoreConfigurationManager> storeConfigurationManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AnalyticHolder> analyticHolderProvider,
      Provider<EsbgAnalytics> esbgAnalyticsProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<SbgAuditManager> sbgAuditManagerProvider) {
    this.sbgBagManagerProvider = sbgBagManagerProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.sbgCurrentSessionPreferencesProvider = sbgCurrentSessionPreferencesProvider;
    this.storeConfigurationManagerProvider = storeConfigurationManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.analyticHolderProvider = analyticHolderProvider;
    this.esbgAnalyticsProvider = esbgAnalyticsProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
    this.sbgAuditManagerProvider = sbgAuditManagerProvider;
  }

  @Override
  public SbgHomeViewModel get() {
    // The nine get() calls run left to right as listed, once each per call. A throw from any
    // provider aborts before the view model exists, and a null result is passed on without a
    // check.
    return newInstance(sbgBagManagerProvider.get(), networkMonitorProvider.get(), sbgCurrentSessionPreferencesProvider.get(), storeConfigurationManagerProvider.get(), analyticsManagerProvider.get(), analyticHolderProvider.get(), esbgAnalyticsProvider.get(), userModalityManagerProvider.get(), sbgAuditManagerProvider.get());
  }

  /**
   * Static shorthand for the constructor that returns a new factory each time.
   */
  public static SbgHomeViewModel_Factory create(Provider<SbgBagManager> sbgBagManagerProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<SbgCurrentSessionPreferences> sbgCurrentSessionPreferencesProvider,
      Provider<StoreConfigurationManager> storeConfigurationManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AnalyticHolder> analyticHolderProvider,
      Provider<EsbgAnalytics> esbgAnalyticsProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<SbgAuditManager> sbgAuditManagerProvider) {
    return new SbgHomeViewModel_Factory(sbgBagManagerProvider, networkMonitorProvider, sbgCurrentSessionPreferencesProvider, storeConfigurationManagerProvider, analyticsManagerProvider, analyticHolderProvider, esbgAnalyticsProvider, userModalityManagerProvider, sbgAuditManagerProvider);
  }

  /**
   * Lets a caller build the view model from concrete values without any provider. get() delegates
   * here, so both paths end in the same constructor call.
   */
  public static SbgHomeViewModel newInstance(SbgBagManager sbgBagManager,
      NetworkMonitor networkMonitor,
      SbgCurrentSessionPreferences sbgCurrentSessionPreferences,
      StoreConfigurationManager storeConfigurationManager, AnalyticsManager analyticsManager,
      AnalyticHolder analyticHolder, EsbgAnalytics esbgAnalytics,
      UserModalityManager userModalityManager, SbgAuditManager sbgAuditManager) {
    // Values are passed through in the order received, which must match the SbgHomeViewModel
    // constructor's parameter order.
    return new SbgHomeViewModel(sbgBagManager, networkMonitor, sbgCurrentSessionPreferences, storeConfigurationManager, analyticsManager, analyticHolder, esbgAnalytics, userModalityManager, sbgAuditManager);
  }
}
