/*
 * Builds a ModalityProvider from a ModalityService, a TaltelinPreferencesManager and a
 * ModalityRepository. Each get fetches the three values from their providers and hands them to
 * newInstance, which calls the constructor in that order.
 */
package com.taltelin.mobile.modality;

import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.modality.api.ModalityService;
import com.taltelin.mobile.modality.room.ModalityRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers, not values, so nothing is resolved until get is called.
 */
public final class ModalityProvider_Factory implements Factory<ModalityProvider> {
  private final Provider<ModalityService> modalityServiceProvider;

  private final Provider<TaltelinPreferencesManager> preferencesManagerProvider;

  private final Provider<ModalityRepository> modalityRepositoryProvider;

  /**
   * Only stores the providers; lookups happen later, once per get.
   */
  public ModalityProvider_Factory(Provider<ModalityService> modalityServiceProvider,
      Provider<TaltelinPreferencesManager> preferencesManagerProvider,
      Provider<ModalityRepository> modalityRepositoryProvider) {
    this.modalityServiceProvider = modalityServiceProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.modalityRepositoryProvider = modalityRepositoryProvider;
  }

  @Override
  public ModalityProvider get() {
    // Providers are called in constructor-argument order, service first; if one throws, the rest
    // are skipped and no ModalityProvider is built.
    return newInstance(modalityServiceProvider.get(), preferencesManagerProvider.get(), modalityRepositoryProvider.get());
  }

  public static ModalityProvider_Factory create(
      Provider<ModalityService> modalityServiceProvider,
      Provider<TaltelinPreferencesManager> preferencesManagerProvider,
      Provider<ModalityRepository> modalityRepositoryProvider) {
    return new ModalityProvider_Factory(modalityServiceProvider, preferencesManagerProvider, modalityRepositoryProvider);
  }

  /**
   * Builds the provider directly from values already in hand, with no lookups.
   */
  public static ModalityProvider newInstance(ModalityService modalityService,
      TaltelinPreferencesManager preferencesManager, ModalityRepository modalityRepository) {
    return new ModalityProvider(modalityService, preferencesManager, modalityRepository);
  }
}
