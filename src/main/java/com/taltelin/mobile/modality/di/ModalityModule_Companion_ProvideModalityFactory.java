/*
 * Supplies a ModalityProvider for dependency injection by pulling a ModalityService, a
 * TaltelinPreferencesManager and a ModalityRepository from their providers and passing them to
 * ModalityModule.Companion.provideModality. The constructor and create only store the three
 * providers. The static provideModality can also be called directly with ready instances, and it
 * rejects a null result.
 */
package com.taltelin.mobile.modality.di;

import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.modality.ModalityProvider;
import com.taltelin.mobile.modality.api.ModalityService;
import com.taltelin.mobile.modality.room.ModalityRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ModalityModule_Companion_ProvideModalityFactory implements Factory<ModalityProvider> {
  private final Provider<ModalityService> modalityServiceProvider;

  private final Provider<TaltelinPreferencesManager> preferencesManagerProvider;

  private final Provider<ModalityRepository> modalityRepositoryProvider;

  public ModalityModule_Companion_ProvideModalityFactory(
      Provider<ModalityService> modalityServiceProvider,
      Provider<TaltelinPreferencesManager> preferencesManagerProvider,
      Provider<ModalityRepository> modalityRepositoryProvider) {
    this.modalityServiceProvider = modalityServiceProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.modalityRepositoryProvider = modalityRepositoryProvider;
  }

  // Nothing is cached here, so every call asks all three providers again and runs the module
  // method again.
  @Override
  public ModalityProvider get() {
    return provideModality(modalityServiceProvider.get(), preferencesManagerProvider.get(), modalityRepositoryProvider.get());
  }

  public static ModalityModule_Companion_ProvideModalityFactory create(
      Provider<ModalityService> modalityServiceProvider,
      Provider<TaltelinPreferencesManager> preferencesManagerProvider,
      Provider<ModalityRepository> modalityRepositoryProvider) {
    return new ModalityModule_Companion_ProvideModalityFactory(modalityServiceProvider, preferencesManagerProvider, modalityRepositoryProvider);
  }

  public static ModalityProvider provideModality(ModalityService modalityService,
      TaltelinPreferencesManager preferencesManager, ModalityRepository modalityRepository) {
    // If the module method returns null, Preconditions.checkNotNull throws a NullPointerException
    // with this message, so callers never receive null.
    return Preconditions.checkNotNull(ModalityModule.Companion.provideModality(modalityService, preferencesManager, modalityRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
