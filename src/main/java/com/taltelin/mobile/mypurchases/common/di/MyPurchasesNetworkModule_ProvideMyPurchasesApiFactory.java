/*
 * Supplies the MyPurchasesApi by passing a Retrofit instance, an Android Context and a
 * ConfigurationComponent to the shared MyPurchasesNetworkModule instance. get reads all three
 * providers on every call, so each call asks the module for an API object again. A null result
 * from the module raises an exception instead of being returned.
 */
package com.taltelin.mobile.mypurchases.common.di;

import android.content.Context;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.mypurchases.common.network.MyPurchasesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MyPurchasesNetworkModule_ProvideMyPurchasesApiFactory implements Factory<MyPurchasesApi> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ConfigurationComponent> configProvider;

  public MyPurchasesNetworkModule_ProvideMyPurchasesApiFactory(
      Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider,
      Provider<ConfigurationComponent> configProvider) {
    this.retrofitProvider = retrofitProvider;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public MyPurchasesApi get() {
    // The providers are read left to right, matching the parameter order of provideMyPurchasesApi.
    return provideMyPurchasesApi(retrofitProvider.get(), contextProvider.get(), configProvider.get());
  }

  public static MyPurchasesNetworkModule_ProvideMyPurchasesApiFactory create(
      Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider,
      Provider<ConfigurationComponent> configProvider) {
    return new MyPurchasesNetworkModule_ProvideMyPurchasesApiFactory(retrofitProvider, contextProvider, configProvider);
  }

  public static MyPurchasesApi provideMyPurchasesApi(Retrofit retrofit, Context context,
      ConfigurationComponent config) {
    // checkNotNull throws with this message when the module returns null, because the provider
    // method is not marked nullable.
    return Preconditions.checkNotNull(MyPurchasesNetworkModule.INSTANCE.provideMyPurchasesApi(retrofit, context, config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
