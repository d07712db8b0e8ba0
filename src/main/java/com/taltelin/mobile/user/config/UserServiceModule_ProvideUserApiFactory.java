/*
 * Supplies UserApi to Dagger. get() fetches a Retrofit from the provider on each call and passes
 * it with the stored module to provideUserApi. provideUserApi asks the module to build the API and
 * fails if the result is null.
 */
package com.taltelin.mobile.user.config;

import com.taltelin.mobile.user.service.UserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserServiceModule_ProvideUserApiFactory implements Factory<UserApi> {
  private final UserServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UserServiceModule_ProvideUserApiFactory(UserServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserApi get() {
    // Without scoping, each get() builds a new UserApi from whatever Retrofit the provider
    // returns.
    return provideUserApi(module, retrofitProvider.get());
  }

  public static UserServiceModule_ProvideUserApiFactory create(UserServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UserServiceModule_ProvideUserApiFactory(module, retrofitProvider);
  }

  public static UserApi provideUserApi(UserServiceModule instance, Retrofit retrofit) {
    // A null from the module becomes a NullPointerException with this message rather than a
    // silently injected null.
    return Preconditions.checkNotNull(instance.provideUserApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
