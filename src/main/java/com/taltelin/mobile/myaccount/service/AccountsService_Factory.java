/*
 * Builds AccountsService instances for Dagger's object graph from four providers: a Context, a
 * TaltelinBanner, an AccountsApi and a CustomerProfileRepository. The graph calls create once to
 * wrap the providers. It then calls get each time it needs a service: get pulls one value from
 * every provider and hands them to newInstance, which calls the constructor. newInstance can also
 * be called directly with ready-made arguments, bypassing the providers.
 */
package com.taltelin.mobile.myaccount.service;

import android.content.Context;

import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountsService_Factory implements Factory<AccountsService> {
  /**
   * The providers themselves are stored, not their values, so nothing is fetched until get runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<TaltelinBanner> taltelinBannerProvider;

  private final Provider<AccountsApi> accountsApiProvider;

  private final Provider<CustomerProfileRepository> customerProfileRepositoryProvider;

  public AccountsService_Factory(Provider<Context> contextProvider,
      Provider<TaltelinBanner> taltelinBannerProvider, Provider<AccountsApi> accountsApiProvider,
      Provider<CustomerProfileRepository> customerProfileRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.taltelinBannerProvider = taltelinBannerProvider;
    this.accountsApiProvider = accountsApiProvider;
    this.customerProfileRepositoryProvider = customerProfileRepositoryProvider;
  }

  @Override
  public AccountsService get() {
    // Each call asks every provider again, left to right in constructor order, and returns a new
    // AccountsService. Whether the arguments are shared between calls depends on how each provider
    // is bound.
    return newInstance(contextProvider.get(), taltelinBannerProvider.get(), accountsApiProvider.get(), customerProfileRepositoryProvider.get());
  }

  public static AccountsService_Factory create(Provider<Context> contextProvider,
      Provider<TaltelinBanner> taltelinBannerProvider, Provider<AccountsApi> accountsApiProvider,
      Provider<CustomerProfileRepository> customerProfileRepositoryProvider) {
    return new AccountsService_Factory(contextProvider, taltelinBannerProvider, accountsApiProvider, customerProfileRepositoryProvider);
  }

  public static AccountsService newInstance(Context context, TaltelinBanner taltelinBanner,
      AccountsApi accountsApi, CustomerProfileRepository customerProfileRepository) {
    return new AccountsService(context, taltelinBanner, accountsApi, customerProfileRepository);
  }
}
