/*
 * Supplies a PreferredStoreApi to the Dagger graph. get() takes a Retrofit from its provider and
 * passes it, with the module, to the static providePreferredStoreService, which calls the module's
 * method and refuses a null result. create() builds the factory from the module and the Retrofit
 * provider.
 */
package com.taltelin.mobile.storelocator;

import com.taltelin.mobile.preferredstore.service.PreferredStoreApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Delegates to PreferredStoreApiModule for the PreferredStoreApi. Written by hand in Dagger's
 * generated style: Dagger makes no factories for a module it reads from compiled classes.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PreferredStoreApiModule_ProvidePreferredStoreServiceFactory implements Factory<PreferredStoreApi> {
  private final PreferredStoreApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PreferredStoreApiModule_ProvidePreferredStoreServiceFactory(PreferredStoreApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PreferredStoreApi get() {
    // The Retrofit is asked of the provider on each get(), and no PreferredStoreApi is kept in
    // this factory.
    return providePreferredStoreService(module, retrofitProvider.get());
  }

  public static PreferredStoreApiModule_ProvidePreferredStoreServiceFactory create(
      PreferredStoreApiModule module, Provider<Retrofit> retrofitProvider) {
    return new PreferredStoreApiModule_ProvidePreferredStoreServiceFactory(module, retrofitProvider);
  }

  public static PreferredStoreApi providePreferredStoreService(PreferredStoreApiModule instance,
      Retrofit retrofit) {
    // A null from the module throws NullPointerException with this message, so it never enters the
    // graph.
    return Preconditions.checkNotNull(instance.providePreferredStoreService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
