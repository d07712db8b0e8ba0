/*
 * Produces SbgAuditManager objects from providers of a store locator service, the current SBG
 * session preferences and a configuration component. Each get() resolves all three providers in
 * that order and hands the results to newInstance, which calls the SbgAuditManager constructor.
 * The factory keeps no state besides the providers.
 */
package com.taltelin.mobile.esbg.repository;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.esbg.utils.SbgCurrentSessionPreferences;
import com.taltelin.mobile.store.service.ws.StoreLocatorService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SbgAuditManager_Factory implements Factory<SbgAuditManager> {
  private final Provider<StoreLocatorService> storeLocatorServiceProvider;

  private final Provider<SbgCurrentSessionPreferences> sbgPreferencesProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  /**
   * The three provider types are all distinct, so passing two of them in swapped positions fails
   * at compile time rather than at run time.
   */
  public SbgAuditManager_Factory(Provider<StoreLocatorService> storeLocatorServiceProvider,
      Provider<SbgCurrentSessionPreferences> sbgPreferencesProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.storeLocatorServiceProvider = storeLocatorServiceProvider;
    this.sbgPreferencesProvider = sbgPreferencesProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public SbgAuditManager get() {
    // Nothing is cached here: two get() calls construct two separate SbgAuditManager instances.
    return newInstance(storeLocatorServiceProvider.get(), sbgPreferencesProvider.get(), configurationComponentProvider.get());
  }

  public static SbgAuditManager_Factory create(Provider<StoreLocatorService> storeLocatorServiceProvider,
      Provider<SbgCurrentSessionPreferences> sbgPreferencesProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new SbgAuditManager_Factory(storeLocatorServiceProvider, sbgPreferencesProvider, configurationComponentProvider);
  }

  /**
   * Direct construction path for callers that already have the three dependencies.
   */
  public static SbgAuditManager newInstance(StoreLocatorService storeLocatorService,
      SbgCurrentSessionPreferences sbgPreferences, ConfigurationComponent configurationComponent) {
    return new SbgAuditManager(storeLocatorService, sbgPreferences, configurationComponent);
  }
}
