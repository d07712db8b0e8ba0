/*
 * Builds the app's OkHttpClient for Dagger by pulling the four interceptors from their providers
 * and handing them to NetworkModule.provideOkHttpClient, which chains them onto a fresh client.
 * Each get() resolves all four providers and calls the module again, so the factory itself caches
 * nothing. The module marks the binding @Singleton, and keeping a single client is left to
 * whatever holds this factory.
 */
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

  private final Provider<CommonHeaderInterceptor> commonHeaderInterceptorProvider;

  private final Provider<AbacusHeaderInterceptor> abacusHeaderInterceptorProvider;

  private final Provider<TokenHeaderInterceptor> tokenHeaderInterceptorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module,
      Provider<ErrorReportingInterceptor> errorReportingInterceptorProvider,
      Provider<CommonHeaderInterceptor> commonHeaderInterceptorProvider,
      Provider<AbacusHeaderInterceptor> abacusHeaderInterceptorProvider,
      Provider<TokenHeaderInterceptor> tokenHeaderInterceptorProvider) {
    this.module = module;
    this.errorReportingInterceptorProvider = errorReportingInterceptorProvider;
    this.commonHeaderInterceptorProvider = commonHeaderInterceptorProvider;
    this.abacusHeaderInterceptorProvider = abacusHeaderInterceptorProvider;
    this.tokenHeaderInterceptorProvider = tokenHeaderInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments follow the module method's parameter order (error reporting, common, Abacus,
    // token). That is not the order the interceptors run in, which the module fixes as common,
    // token, Abacus, then error reporting.
    return provideOkHttpClient(module, errorReportingInterceptorProvider.get(), commonHeaderInterceptorProvider.get(), abacusHeaderInterceptorProvider.get(), tokenHeaderInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(NetworkModule module,
      Provider<ErrorReportingInterceptor> errorReportingInterceptorProvider,
      Provider<CommonHeaderInterceptor> commonHeaderInterceptorProvider,
      Provider<AbacusHeaderInterceptor> abacusHeaderInterceptorProvider,
      Provider<TokenHeaderInterceptor> tokenHeaderInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, errorReportingInterceptorProvider, commonHeaderInterceptorProvider, abacusHeaderInterceptorProvider, tokenHeaderInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance,
      ErrorReportingInterceptor errorReportingInterceptor,
      CommonHeaderInterceptor commonHeaderInterceptor,
      AbacusHeaderInterceptor abacusHeaderInterceptor,
      TokenHeaderInterceptor tokenHeaderInterceptor) {
    // A null from the module fails here with a NullPointerException carrying this message, instead
    // of putting null into the graph.
    return Preconditions.checkNotNull(instance.provideOkHttpClient(errorReportingInterceptor, commonHeaderInterceptor, abacusHeaderInterceptor, tokenHeaderInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
