/*
 * Supplies PharmacyStoreLocatorService to Dagger by passing the Retrofit instance from its
 * provider to PharmacyModule.providePharmacyStoreLocatorService and rejecting a null result.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.service.PharmacyStoreLocatorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PharmacyModule_ProvidePharmacyStoreLocatorServiceFactory implements Factory<PharmacyStoreLocatorService> {
  private final PharmacyModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PharmacyModule_ProvidePharmacyStoreLocatorServiceFactory(PharmacyModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PharmacyStoreLocatorService get() {
    // Reads the Retrofit provider on every call, so the service is built with whatever instance
    // that provider returns at that moment.
    return providePharmacyStoreLocatorService(module, retrofitProvider.get());
  }

  public static PharmacyModule_ProvidePharmacyStoreLocatorServiceFactory create(
      PharmacyModule module, Provider<Retrofit> retrofitProvider) {
    return new PharmacyModule_ProvidePharmacyStoreLocatorServiceFactory(module, retrofitProvider);
  }

  public static PharmacyStoreLocatorService providePharmacyStoreLocatorService(
      PharmacyModule instance, Retrofit retrofit) {
    // If the module method returns null, this throws NullPointerException instead of returning a
    // null service.
    return Preconditions.checkNotNull(instance.providePharmacyStoreLocatorService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
