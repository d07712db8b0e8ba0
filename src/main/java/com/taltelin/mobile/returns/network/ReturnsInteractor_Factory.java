/*
 * Builds ReturnsInteractor objects for dependency injection. It takes a ReturnsApiV2 and a
 * CustomerProfileRepository from their providers and passes both to the constructor.
 */
package com.taltelin.mobile.returns.network;

import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReturnsInteractor_Factory implements Factory<ReturnsInteractor> {
  /**
   * The factory keeps providers, not values, so nothing is fetched until get() runs.
   */
  private final Provider<ReturnsApiV2> apiProvider;

  private final Provider<CustomerProfileRepository> profileRepoProvider;

  public ReturnsInteractor_Factory(Provider<ReturnsApiV2> apiProvider,
      Provider<CustomerProfileRepository> profileRepoProvider) {
    this.apiProvider = apiProvider;
    this.profileRepoProvider = profileRepoProvider;
  }

  @Override
  public ReturnsInteractor get() {
    // Each get() constructs a new ReturnsInteractor. Whether the two dependencies are shared
    // between calls depends on how their providers are scoped.
    return newInstance(apiProvider.get(), profileRepoProvider.get());
  }

  public static ReturnsInteractor_Factory create(Provider<ReturnsApiV2> apiProvider,
      Provider<CustomerProfileRepository> profileRepoProvider) {
    return new ReturnsInteractor_Factory(apiProvider, profileRepoProvider);
  }

  /**
   * A caller that already holds both objects can use this static form and skip the providers
   * entirely.
   */
  public static ReturnsInteractor newInstance(ReturnsApiV2 api,
      CustomerProfileRepository profileRepo) {
    return new ReturnsInteractor(api, profileRepo);
  }
}
