/*
 * Builds WalgreensViewModel from five dependencies: a context, the configuration component, the
 * user modality manager, the store repository and the analytics manager. get() resolves every
 * provider and passes the values to newInstance, which calls the constructor with them in the same
 * order. Nothing here caches, so each get() returns a new view model.
 */
package com.taltelin.mobile.thirdpartyintegration.walgreens.viewmodel;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.storelocator.StoreRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WalgreensViewModel_Factory implements Factory<WalgreensViewModel> {
  /**
   * Providers rather than values are held, so no dependency is resolved when the factory is built,
   * only when get() runs.
   */
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<UserModalityManager> modalityManagerProvider;

  private final Provider<StoreRepo> storeRepoProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public WalgreensViewModel_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<UserModalityManager> modalityManagerProvider, Provider<StoreRepo> storeRepoProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.modalityManagerProvider = modalityManagerProvider;
    this.storeRepoProvider = storeRepoProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public WalgreensViewModel get() {
    // Providers are resolved left to right, context first and analytics manager last, each once
    // per call.
    return newInstance(taltelinContextProvider.get(), configurationComponentProvider.get(), modalityManagerProvider.get(), storeRepoProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * Only wraps the providers; it is equivalent to calling the constructor.
   */
  public static WalgreensViewModel_Factory create(Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<UserModalityManager> modalityManagerProvider, Provider<StoreRepo> storeRepoProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new WalgreensViewModel_Factory(taltelinContextProvider, configurationComponentProvider, modalityManagerProvider, storeRepoProvider, analyticsManagerProvider);
  }

  /**
   * Takes already-resolved values, so a caller holding the dependencies can build the view model
   * without providers; unlike a provided binding, no null check is applied to the arguments or the
   * result.
   */
  public static WalgreensViewModel newInstance(TaltelinContext taltelinContext,
      ConfigurationComponent configurationComponent, UserModalityManager modalityManager,
      StoreRepo storeRepo, AnalyticsManager analyticsManager) {
    return new WalgreensViewModel(taltelinContext, configurationComponent, modalityManager, storeRepo, analyticsManager);
  }
}
