package com.taltelin.mobile.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Delegates to NetworkModule for the OkHttpClient. Written by hand in Dagger's generated style:
 * Dagger makes no factories for a module it reads from compiled classes.
 */
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<ErrorReportingInterceptor> errorReportingInterceptorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module,
      Provider<ErrorReportingInterceptor> errorReportingInterceptorProvider) {
    this.module = module;
    this.errorReportingInterceptorProvider = errorReportingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module, errorReportingInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(NetworkModule module,
      Provider<ErrorReportingInterceptor> errorReportingInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, errorReportingInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance,
      ErrorReportingInterceptor errorReportingInterceptor) {
    return Preconditions.checkNotNull(instance.provideOkHttpClient(errorReportingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
