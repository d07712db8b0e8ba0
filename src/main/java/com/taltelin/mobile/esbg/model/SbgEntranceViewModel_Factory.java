/*
 * Creates SbgEntranceViewModel instances from eleven providers. The providers are captured once,
 * by the constructor or by create(). Each get() resolves them all in declaration order and passes
 * the results to newInstance, which calls the view model constructor. The factory has no mutable
 * state and no cached view model, so repeated get() calls each build a separate instance. Any
 * sharing among dependencies such as the bag manager or session preferences is decided by the
 * providers passed in.
 */
package com.taltelin.mobile.esbg.model;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsmanager.analyticholder.AnalyticHolder;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository;
import com.taltelin.mobile.esbg.interactors.SbgBagManager;
import com.taltelin.mobile.esbg.repository.ExceptionsCacheRepository;
import com.taltelin.mobile.esbg.repository.ProductCacheRepository;
import com.taltelin.mobile.esbg.utils.SbgCurrentSessionPreferences;
import com.taltelin.mobile.instore.utils.InStoreSwitcher;
import com.taltelin.mobile.instore.utils.StoreConfigurationManager;
import com.taltelin.mobile.modality.data.UserModalityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SbgEntranceViewModel_Factory implements Factory<SbgEntranceViewModel> {
  /**
   * All eleven fields are final and set once in the constructor, so a factory is bound for its
   * whole life to the providers it was built with.
   */
  private final Provider<SbgCurrentSessionPreferences> sbgCurrentSessionPreferencesProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<StoreConfigurationManager> storeConfigurationManagerProvider;

  private final Provider<ProductCacheRepository> productCacheRepositoryProvider;

  private final Provider<ExceptionsCacheRepository> sbgExceptionsCacheRepositoryProvider;

  private final Provider<CustomerProfileRepository> customerProfileRepositoryProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<AnalyticHolder> analyticHolderProvider;

  private final Provider<InStoreSwitcher> inStoreSwitcherProvider;

  private final Provider<SbgBagManager> sbgBagManagerProvider;

  /**
   * The parameter lists here, in create(), in get() and in newInstance are positional and must
   * stay aligned. Keeping one order across all four makes a mismatch easy to spot.
   */
  public SbgEntranceViewModel_Factory(
      Provider<SbgCurrentSessionPreferences> sbgCurrentSessionPreferencesProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<StoreConfigurationManager> storeConfigurationManagerProvider,
      Provider<ProductCacheRepository> productCacheRepositoryProvider,
      Provider<ExceptionsCacheRepository> sbgExceptionsCacheRepositoryProvider,
      Provider<CustomerProfileRepository> customerProfileRepositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AnalyticHolder> analyticHolderProvider,
      Provider<InStoreSwitcher> inStoreSwitcherProvider,
      Provider<SbgBagManager> sbgBagManagerProvider) {
    this.sbgCurrentSessionPreferencesProvider = sbgCurrentSessionPreferencesProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.storeConfigurationManagerProvider = storeConfigurationManagerProvider;
    this.productCacheRepositoryProvider = productCacheRepositoryProvider;
    this.sbgExceptionsCacheRepositoryProvider = sbgExceptionsCacheRepositoryProvider;
    this.customerProfileRepositoryProvider = customerProfileRepositoryProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.analyticHolderProvider = analyticHolderProvider;
    this.inStoreSwitcherProvider = inStoreSwitcherProvider;
    // After this last assignment the factory is fully usable; no further setup call is needed
    // before get().
    this.sbgBagManagerProvider = sbgBagManagerProvider;
  }

  @Override
  public SbgEntranceViewModel get() {
    // Each provider's get() runs once per call, from sbgCurrentSessionPreferencesProvider through
    // sbgBagManagerProvider, because Java evaluates arguments left to right. An exception from any
    // of them stops construction and leaves no view model. Results are not checked for null before
    // use.
    return newInstance(sbgCurrentSessionPreferencesProvider.get(), userModalityManagerProvider.get(), configurationComponentProvider.get(), storeConfigurationManagerProvider.get(), productCacheRepositoryProvider.get(), sbgExceptionsCacheRepositoryProvider.get(), customerProfileRepositoryProvider.get(), analyticsManagerProvider.get(), analyticHolderProvider.get(), inStoreSwitcherProvider.get(), sbgBagManagerProvider.get());
  }

  /**
   * Returns a new factory wrapping the given providers. Calling create twice with the same
   * providers gives two factories that resolve from the same sources.
   */
  public static SbgEntranceViewModel_Factory create(
      Provider<SbgCurrentSessionPreferences> sbgCurrentSessionPreferencesProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<StoreConfigurationManager> storeConfigurationManagerProvider,
      Provider<ProductCacheRepository> productCacheRepositoryProvider,
      Provider<ExceptionsCacheRepository> sbgExceptionsCacheRepositoryProvider,
      Provider<CustomerProfileRepository> customerProfileRepositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AnalyticHolder> analyticHolderProvider,
      Provider<InStoreSwitcher> inStoreSwitcherProvider,
      Provider<SbgBagManager> sbgBagManagerProvider) {
    return new SbgEntranceViewModel_Factory(sbgCurrentSessionPreferencesProvider, userModalityManagerProvider, configurationComponentProvider, storeConfigurationManagerProvider, productCacheRepositoryProvider, sbgExceptionsCacheRepositoryProvider, customerProfileRepositoryProvider, analyticsManagerProvider, analyticHolderProvider, inStoreSwitcherProvider, sbgBagManagerProvider);
  }

  /**
   * Direct construction path for callers that already hold the eleven dependencies. No provider is
   * touched, so nothing is resolved or deferred.
   */
  public static SbgEntranceViewModel newInstance(
      SbgCurrentSessionPreferences sbgCurrentSessionPreferences,
      UserModalityManager userModalityManager, ConfigurationComponent configurationComponent,
      StoreConfigurationManager storeConfigurationManager,
      ProductCacheRepository productCacheRepository,
      ExceptionsCacheRepository sbgExceptionsCacheRepository,
      CustomerProfileRepository customerProfileRepository, AnalyticsManager analyticsManager,
      AnalyticHolder analyticHolder, InStoreSwitcher inStoreSwitcher,
      SbgBagManager sbgBagManager) {
    // Arguments are forwarded unchanged and in the order received.
    return new SbgEntranceViewModel(sbgCurrentSessionPreferences, userModalityManager, configurationComponent, storeConfigurationManager, productCacheRepository, sbgExceptionsCacheRepository, customerProfileRepository, analyticsManager, analyticHolder, inStoreSwitcher, sbgBagManager);
  }
}
