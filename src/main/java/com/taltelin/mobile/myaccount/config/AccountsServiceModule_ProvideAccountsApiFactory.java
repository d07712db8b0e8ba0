/*
 * Supplies AccountsApi to Dagger. Each get() resolves a Retrofit from its provider and hands it,
 * with the stored module, to the static provideAccountsApi, which calls the module's own
 * provideAccountsApi.
 */
package com.taltelin.mobile.myaccount.config;

import com.taltelin.mobile.myaccount.service.AccountsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AccountsServiceModule_ProvideAccountsApiFactory implements Factory<AccountsApi> {
  private final AccountsServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AccountsServiceModule_ProvideAccountsApiFactory(AccountsServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountsApi get() {
    return provideAccountsApi(module, retrofitProvider.get());
  }

  public static AccountsServiceModule_ProvideAccountsApiFactory create(
      AccountsServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new AccountsServiceModule_ProvideAccountsApiFactory(module, retrofitProvider);
  }

  public static AccountsApi provideAccountsApi(AccountsServiceModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideAccountsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
