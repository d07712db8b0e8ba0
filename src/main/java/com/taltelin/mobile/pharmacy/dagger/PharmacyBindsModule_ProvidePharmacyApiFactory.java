package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.service.ws.PharmacyApi;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyHeaderInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PharmacyBindsModule_ProvidePharmacyApiFactory implements Factory<PharmacyApi> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<PharmacyHeaderInterceptor> pharmacyHeaderInterceptorProvider;

  public PharmacyBindsModule_ProvidePharmacyApiFactory(Provider<Retrofit> retrofitProvider,
      Provider<PharmacyHeaderInterceptor> pharmacyHeaderInterceptorProvider) {
    this.retrofitProvider = retrofitProvider;
    this.pharmacyHeaderInterceptorProvider = pharmacyHeaderInterceptorProvider;
  }

  @Override
  public PharmacyApi get() {
    return providePharmacyApi(retrofitProvider.get(), pharmacyHeaderInterceptorProvider.get());
  }

  public static PharmacyBindsModule_ProvidePharmacyApiFactory create(
      Provider<Retrofit> retrofitProvider,
      Provider<PharmacyHeaderInterceptor> pharmacyHeaderInterceptorProvider) {
    return new PharmacyBindsModule_ProvidePharmacyApiFactory(retrofitProvider, pharmacyHeaderInterceptorProvider);
  }

  public static PharmacyApi providePharmacyApi(Retrofit retrofit,
      PharmacyHeaderInterceptor pharmacyHeaderInterceptor) {
    return Preconditions.checkNotNull(PharmacyBindsModule.providePharmacyApi(retrofit, pharmacyHeaderInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
