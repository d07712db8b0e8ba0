/*
 * Exposes NetworkModule's Retrofit method to Dagger. The factory holds the module plus six
 * providers: Moshi, the base HttpUrl, the OkHttpClient, the error-handling call adapter factory,
 * the LiveData call adapter factory and a ModalityMSLHeaderInterceptor. get() resolves all six and
 * passes them, with the module, to the static helper, which calls the module method and rejects a
 * null Retrofit.
 */
package com.taltelin.mobile.http;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideMoshiRetrofit$http_adapter_releaseFactory implements Factory<Retrofit> {
  /**
   * The module whose method builds the Retrofit; it is held directly rather than through a
   * provider.
   */
  private final NetworkModule module;

  private final Provider<Moshi> moshiProvider;

  private final Provider<HttpUrl> baseUrlProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ErrorHandlingCallAdapter.Factory> errorHandlingCallAdapterProvider;

  private final Provider<LiveDataCallAdapterFactory> liveDataCallAdapterFactoryProvider;

  private final Provider<ModalityMSLHeaderInterceptor> modalityMSLHeaderInterceptorProvider;

  public NetworkModule_ProvideMoshiRetrofit$http_adapter_releaseFactory(NetworkModule module,
      Provider<Moshi> moshiProvider, Provider<HttpUrl> baseUrlProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ErrorHandlingCallAdapter.Factory> errorHandlingCallAdapterProvider,
      Provider<LiveDataCallAdapterFactory> liveDataCallAdapterFactoryProvider,
      Provider<ModalityMSLHeaderInterceptor> modalityMSLHeaderInterceptorProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.errorHandlingCallAdapterProvider = errorHandlingCallAdapterProvider;
    this.liveDataCallAdapterFactoryProvider = liveDataCallAdapterFactoryProvider;
    this.modalityMSLHeaderInterceptorProvider = modalityMSLHeaderInterceptorProvider;
  }

  @Override
  public Retrofit get() {
    // All six providers are resolved on each call, in the order of the module method's parameters,
    // so every get() returns whatever the module builds from fresh lookups; this factory caches
    // nothing itself.
    return provideMoshiRetrofit$http_adapter_release(module, moshiProvider.get(), baseUrlProvider.get(), okHttpClientProvider.get(), errorHandlingCallAdapterProvider.get(), liveDataCallAdapterFactoryProvider.get(), modalityMSLHeaderInterceptorProvider.get());
  }

  public static NetworkModule_ProvideMoshiRetrofit$http_adapter_releaseFactory create(
      NetworkModule module, Provider<Moshi> moshiProvider, Provider<HttpUrl> baseUrlProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ErrorHandlingCallAdapter.Factory> errorHandlingCallAdapterProvider,
      Provider<LiveDataCallAdapterFactory> liveDataCallAdapterFactoryProvider,
      Provider<ModalityMSLHeaderInterceptor> modalityMSLHeaderInterceptorProvider) {
    return new NetworkModule_ProvideMoshiRetrofit$http_adapter_releaseFactory(module, moshiProvider, baseUrlProvider, okHttpClientProvider, errorHandlingCallAdapterProvider, liveDataCallAdapterFactoryProvider, modalityMSLHeaderInterceptorProvider);
  }

  /**
   * Static form usable without a factory instance; the module method receives every argument
   * except the module itself.
   */
  public static Retrofit provideMoshiRetrofit$http_adapter_release(NetworkModule instance,
      Moshi moshi, HttpUrl baseUrl, OkHttpClient okHttpClient,
      ErrorHandlingCallAdapter.Factory errorHandlingCallAdapterFactory,
      LiveDataCallAdapterFactory liveDataCallAdapterFactory,
      ModalityMSLHeaderInterceptor modalityMSLHeaderInterceptor) {
    // A null return from the module method raises a NullPointerException with this message,
    // because the binding is not declared @Nullable.
    return Preconditions.checkNotNull(instance.provideMoshiRetrofit$http_adapter_release(moshi, baseUrl, okHttpClient, errorHandlingCallAdapterFactory, liveDataCallAdapterFactory, modalityMSLHeaderInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
