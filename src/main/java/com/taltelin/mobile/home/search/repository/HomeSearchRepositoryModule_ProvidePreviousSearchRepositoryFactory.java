/*
 * Wraps the module's previous-searches method as a provider of PreviousSearchesRepository. get
 * resolves the preferences manager and passes it with the held module instance to the static
 * helper. That helper calls the module method and turns a null result into an immediate exception.
 */
package com.taltelin.mobile.home.search.repository;

import com.taltelin.mobile.context.TaltelinPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeSearchRepositoryModule_ProvidePreviousSearchRepositoryFactory implements Factory<PreviousSearchesRepository> {
  private final HomeSearchRepositoryModule module;

  private final Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider;

  public HomeSearchRepositoryModule_ProvidePreviousSearchRepositoryFactory(
      HomeSearchRepositoryModule module,
      Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider) {
    this.module = module;
    this.taltelinPreferencesManagerProvider = taltelinPreferencesManagerProvider;
  }

  @Override
  public PreviousSearchesRepository get() {
    // Resolves the preferences manager on each call, so each get yields whatever the module method
    // builds from it.
    return providePreviousSearchRepository(module, taltelinPreferencesManagerProvider.get());
  }

  public static HomeSearchRepositoryModule_ProvidePreviousSearchRepositoryFactory create(
      HomeSearchRepositoryModule module,
      Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider) {
    return new HomeSearchRepositoryModule_ProvidePreviousSearchRepositoryFactory(module, taltelinPreferencesManagerProvider);
  }

  public static PreviousSearchesRepository providePreviousSearchRepository(
      HomeSearchRepositoryModule instance, TaltelinPreferencesManager taltelinPreferencesManager) {
    // A null return from the module fails here with a NullPointerException carrying this message
    // rather than later at a use site.
    return Preconditions.checkNotNull(instance.providePreviousSearchRepository(taltelinPreferencesManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
