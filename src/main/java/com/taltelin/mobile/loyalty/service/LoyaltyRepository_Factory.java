/*
 * Builds a LoyaltyRepository from five dependencies, each held as a provider. Each get call
 * fetches all five and passes them to newInstance, which calls the constructor.
 */
package com.taltelin.mobile.loyalty.service;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers, not values, so a dependency is only resolved when a repository is built.
 */
public final class LoyaltyRepository_Factory implements Factory<LoyaltyRepository> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<TaltelinBanner> taltelinBannerProvider;

  private final Provider<LoyaltyApi> loyaltyApiProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<CustomerProfileRepository> customerProfileRepositoryProvider;

  /**
   * Stores the providers without calling them, so building this factory triggers no dependency
   * lookups.
   */
  public LoyaltyRepository_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<TaltelinBanner> taltelinBannerProvider, Provider<LoyaltyApi> loyaltyApiProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<CustomerProfileRepository> customerProfileRepositoryProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.taltelinBannerProvider = taltelinBannerProvider;
    this.loyaltyApiProvider = loyaltyApiProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.customerProfileRepositoryProvider = customerProfileRepositoryProvider;
  }

  @Override
  public LoyaltyRepository get() {
    // The five providers are called left to right in constructor-argument order; if one throws,
    // the later ones are never called and no repository is built. Whether a fresh repository comes
    // back each time depends on how this factory is scoped where it is wired.
    return newInstance(taltelinContextProvider.get(), taltelinBannerProvider.get(), loyaltyApiProvider.get(), configurationComponentProvider.get(), customerProfileRepositoryProvider.get());
  }

  /**
   * Does the same as the constructor and adds no caching.
   */
  public static LoyaltyRepository_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<TaltelinBanner> taltelinBannerProvider, Provider<LoyaltyApi> loyaltyApiProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<CustomerProfileRepository> customerProfileRepositoryProvider) {
    return new LoyaltyRepository_Factory(taltelinContextProvider, taltelinBannerProvider, loyaltyApiProvider, configurationComponentProvider, customerProfileRepositoryProvider);
  }

  /**
   * Lets a caller that already holds the five values build the repository without any providers;
   * get routes through this method, so a change to the constructor's parameters must be made here
   * too.
   */
  public static LoyaltyRepository newInstance(TaltelinContext taltelinContext, TaltelinBanner taltelinBanner,
      LoyaltyApi loyaltyApi, ConfigurationComponent configurationComponent,
      CustomerProfileRepository customerProfileRepository) {
    return new LoyaltyRepository(taltelinContext, taltelinBanner, loyaltyApi, configurationComponent, customerProfileRepository);
  }
}
