/*
 * Supplies the Yellow Tag web API from a YellowTagModule instance: get() takes Retrofit from its
 * provider and calls the module's provideYellowTagApi, rejecting a null result.
 */
package com.taltelin.mobile.yellowtag;

import com.taltelin.mobile.yellowtag.service.ws.YellowTagApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class YellowTagModule_ProvideYellowTagApiFactory implements Factory<YellowTagApi> {
  /**
   * YellowTagModule is a class, not an object, so the module instance is held and its method is
   * called on it.
   */
  private final YellowTagModule module;

  private final Provider<Retrofit> retrofitProvider;

  public YellowTagModule_ProvideYellowTagApiFactory(YellowTagModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public YellowTagApi get() {
    return provideYellowTagApi(module, retrofitProvider.get());
  }

  public static YellowTagModule_ProvideYellowTagApiFactory create(YellowTagModule module,
      Provider<Retrofit> retrofitProvider) {
    return new YellowTagModule_ProvideYellowTagApiFactory(module, retrofitProvider);
  }

  public static YellowTagApi provideYellowTagApi(YellowTagModule module, Retrofit retrofit) {
    // A null service from the module ends in a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideYellowTagApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
