/*
 * Supplies an HttpLoggingInterceptor from the static PharmacyModule.provideLoggingInterceptor, so
 * no module instance is stored. create hands every caller one shared factory, while each get()
 * asks the module for an interceptor again.
 */
package com.taltelin.mobile.pharmacy.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class PharmacyModule_ProvideLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  @Override
  public HttpLoggingInterceptor get() {
    return provideLoggingInterceptor();
  }

  public static PharmacyModule_ProvideLoggingInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HttpLoggingInterceptor provideLoggingInterceptor() {
    return Preconditions.checkNotNull(PharmacyModule.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The holder defers building the shared factory until create first touches it, and class
   * initialization guarantees that this happens once, even across threads.
   */
  private static final class InstanceHolder {
    private static final PharmacyModule_ProvideLoggingInterceptorFactory INSTANCE = new PharmacyModule_ProvideLoggingInterceptorFactory();
  }
}
