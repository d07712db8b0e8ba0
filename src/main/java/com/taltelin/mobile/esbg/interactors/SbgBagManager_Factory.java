/*
 * Assembles SbgBagManager for Dagger from eleven dependencies, each held as a Provider. get()
 * resolves every provider once per call and passes the results to newInstance, which calls the
 * SbgBagManager constructor directly. create() is the static way to build the factory from the
 * same eleven providers, and newInstance lets code build the manager from already-resolved values
 * without going through any provider. Because nothing is cached, each get() yields a new
 * SbgBagManager built from whatever the providers return at that moment.
 */
package com.taltelin.mobile.esbg.interactors;

import android.view.accessibility.AccessibilityManager;

import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.commons.validation.ProductValidationManager;
import com.taltelin.mobile.components.network_notification.NetworkMonitor;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository;
import com.taltelin.mobile.esbg.model.data.SBGProductConverter;
import com.taltelin.mobile.esbg.repository.ShoppingBagRepository;
import com.taltelin.mobile.esbg.utils.SbgCurrentSessionPreferences;
import com.taltelin.mobile.modality.data.UserModalityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SbgBagManager_Factory implements Factory<SbgBagManager> {
  /**
   * The provider fields are read only inside get(), so a dependency that fails to build surfaces
   * at get() rather than when the factory is created.
   */
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<EnrichedProductFetcher> enrichedProductFetcherProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  /**
   * Supplies the ShoppingBagRepository that reaches the constructor as its sbgBagRepo argument.
   */
  private final Provider<ShoppingBagRepository> sbgBagRepoProvider;

  private final Provider<SBGProductConverter> sbgProductConverterProvider;

  /**
   * Supplies SbgCurrentSessionPreferences, which the constructor receives as its
   * sbgPreferencesManager argument.
   */
  private final Provider<SbgCurrentSessionPreferences> sbgPreferencesManagerProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<AccessibilityManager> accessibilityManagerProvider;

  private final Provider<ProductValidationManager> productValidationManagerProvider;

  private final Provider<CustomerProfileRepository> customerProfileRepoProvider;

  /**
   * Only stores the providers; none of them is resolved here, so building the factory does not
   * build any dependency.
   */
  public SbgBagManager_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<EnrichedProductFetcher> enrichedProductFetcherProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<ShoppingBagRepository> sbgBagRepoProvider,
      Provider<SBGProductConverter> sbgProductConverterProvider,
      Provider<SbgCurrentSessionPreferences> sbgPreferencesManagerProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<ProductValidationManager> productValidationManagerProvider,
      Provider<CustomerProfileRepository> customerProfileRepoProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.enrichedProductFetcherProvider = enrichedProductFetcherProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
    this.sbgBagRepoProvider = sbgBagRepoProvider;
    this.sbgProductConverterProvider = sbgProductConverterProvider;
    this.sbgPreferencesManagerProvider = sbgPreferencesManagerProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.accessibilityManagerProvider = accessibilityManagerProvider;
    this.productValidationManagerProvider = productValidationManagerProvider;
    this.customerProfileRepoProvider = customerProfileRepoProvider;
  }

  @Override
  public SbgBagManager get() {
    // Java evaluates arguments left to right, so taltelinContextProvider is resolved first and
    // customerProfileRepoProvider last; if one provider throws, the ones after it are never called
    // and no SbgBagManager is built.
    return newInstance(taltelinContextProvider.get(), enrichedProductFetcherProvider.get(), userModalityManagerProvider.get(), sbgBagRepoProvider.get(), sbgProductConverterProvider.get(), sbgPreferencesManagerProvider.get(), networkMonitorProvider.get(), configurationComponentProvider.get(), accessibilityManagerProvider.get(), productValidationManagerProvider.get(), customerProfileRepoProvider.get());
  }

  /**
   * Static entry that does the same as the constructor, taking the eleven providers in the same
   * order.
   */
  public static SbgBagManager_Factory create(Provider<TaltelinContext> taltelinContextProvider,
      Provider<EnrichedProductFetcher> enrichedProductFetcherProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<ShoppingBagRepository> sbgBagRepoProvider,
      Provider<SBGProductConverter> sbgProductConverterProvider,
      Provider<SbgCurrentSessionPreferences> sbgPreferencesManagerProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<ProductValidationManager> productValidationManagerProvider,
      Provider<CustomerProfileRepository> customerProfileRepoProvider) {
    return new SbgBagManager_Factory(taltelinContextProvider, enrichedProductFetcherProvider, userModalityManagerProvider, sbgBagRepoProvider, sbgProductConverterProvider, sbgPreferencesManagerProvider, networkMonitorProvider, configurationComponentProvider, accessibilityManagerProvider, productValidationManagerProvider, customerProfileRepoProvider);
  }

  /**
   * Takes plain resolved values instead of providers, so it can build a manager directly from
   * existing instances; get() relies on it for the actual construction.
   */
  public static SbgBagManager newInstance(TaltelinContext taltelinContext,
      EnrichedProductFetcher enrichedProductFetcher, UserModalityManager userModalityManager,
      ShoppingBagRepository sbgBagRepo, SBGProductConverter sbgProductConverter,
      SbgCurrentSessionPreferences sbgPreferencesManager, NetworkMonitor networkMonitor,
      ConfigurationComponent configurationComponent, AccessibilityManager accessibilityManager,
      ProductValidationManager productValidationManager,
      CustomerProfileRepository customerProfileRepo) {
    // Passes the eleven values through unchanged and in the order they arrive, adding no checks of
    // its own.
    return new SbgBagManager(taltelinContext, enrichedProductFetcher, userModalityManager, sbgBagRepo, sbgProductConverter, sbgPreferencesManager, networkMonitor, configurationComponent, accessibilityManager, productValidationManager, customerProfileRepo);
  }
}
