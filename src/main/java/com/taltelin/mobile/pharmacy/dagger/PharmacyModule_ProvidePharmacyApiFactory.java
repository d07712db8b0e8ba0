/*
 * Supplies PharmacyApi to the dependency graph by calling PharmacyModule.providePharmacyApi with a
 * Retrofit and a PharmacyHeaderInterceptor taken from their providers. Construction only stores
 * the module and the providers. Each get() pulls fresh dependencies and calls the module again,
 * and the static helper rejects a null result.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.service.ws.PharmacyApi;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyHeaderInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PharmacyModule_ProvidePharmacyApiFactory implements Factory<PharmacyApi> {
  private final PharmacyModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<PharmacyHeaderInterceptor> pharmacyHeaderInterceptorProvider;

  public PharmacyModule_ProvidePharmacyApiFactory(PharmacyModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<PharmacyHeaderInterceptor> pharmacyHeaderInterceptorProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.pharmacyHeaderInterceptorProvider = pharmacyHeaderInterceptorProvider;
  }

  @Override
  public PharmacyApi get() {
    // Nothing is cached here: each call asks both providers and makes the module build a new
    // client and a new service.
    return providePharmacyApi(module, retrofitProvider.get(), pharmacyHeaderInterceptorProvider.get());
  }

  public static PharmacyModule_ProvidePharmacyApiFactory create(PharmacyModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<PharmacyHeaderInterceptor> pharmacyHeaderInterceptorProvider) {
    return new PharmacyModule_ProvidePharmacyApiFactory(module, retrofitProvider, pharmacyHeaderInterceptorProvider);
  }

  public static PharmacyApi providePharmacyApi(PharmacyModule instance, Retrofit retrofit,
      PharmacyHeaderInterceptor pharmacyHeaderInterceptor) {
    // A null from the module throws a NullPointerException carrying this message instead of
    // reaching an injected field.
    return Preconditions.checkNotNull(instance.providePharmacyApi(retrofit, pharmacyHeaderInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
