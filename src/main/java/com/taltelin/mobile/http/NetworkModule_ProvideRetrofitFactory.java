/*
 * Builds the Gson-backed Retrofit for Dagger: get() pulls the base URL, the shared client, both
 * call adapter factories and the MSL header interceptor from their providers, and passes them to
 * NetworkModule.provideRetrofit. That module method is unscoped, so every get() yields a new
 * Retrofit. Because the base URL is fetched on each call, a Retrofit built after the environment
 * changes targets the new URL. The module adds the MSL interceptor to a newBuilder copy of the
 * client, so the shared client is left as it was.
 */
package com.taltelin.mobile.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Supplies the Gson Retrofit by delegating to NetworkModule with six dependencies. Written by
 * hand in Dagger's generated style: Dagger makes no factories for a module it reads from compiled
 * classes.
 */
public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  /**
   * Through NetworkModule.provideBaseUrl, this parses the current environment's base URL text with
   * toHttpUrl, which throws IllegalArgumentException if the text is not a valid http or https URL.
   */
  private final Provider<HttpUrl> baseUrlProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ErrorHandlingCallAdapter.Factory> errorHandlingCallAdapterFactoryProvider;

  private final Provider<LiveDataCallAdapterFactory> liveDataCallAdapterFactoryProvider;

  private final Provider<ModalityMSLHeaderInterceptor> modalityMSLHeaderInterceptorProvider;

  public NetworkModule_ProvideRetrofitFactory(NetworkModule module,
      Provider<HttpUrl> baseUrlProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<ErrorHandlingCallAdapter.Factory> errorHandlingCallAdapterFactoryProvider,
      Provider<LiveDataCallAdapterFactory> liveDataCallAdapterFactoryProvider,
      Provider<ModalityMSLHeaderInterceptor> modalityMSLHeaderInterceptorProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.errorHandlingCallAdapterFactoryProvider = errorHandlingCallAdapterFactoryProvider;
    this.liveDataCallAdapterFactoryProvider = liveDataCallAdapterFactoryProvider;
    this.modalityMSLHeaderInterceptorProvider = modalityMSLHeaderInterceptorProvider;
  }

  @Override
  public Retrofit get() {
    // The module registers the error-handling adapter factory before the LiveData one, and
    // Retrofit asks call adapter factories in registration order. So the error-handling adapter
    // gets the first chance at each service method's return type.
    return provideRetrofit(module, baseUrlProvider.get(), okHttpClientProvider.get(), errorHandlingCallAdapterFactoryProvider.get(), liveDataCallAdapterFactoryProvider.get(), modalityMSLHeaderInterceptorProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(NetworkModule module,
      Provider<HttpUrl> baseUrlProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<ErrorHandlingCallAdapter.Factory> errorHandlingCallAdapterFactoryProvider,
      Provider<LiveDataCallAdapterFactory> liveDataCallAdapterFactoryProvider,
      Provider<ModalityMSLHeaderInterceptor> modalityMSLHeaderInterceptorProvider) {
    return new NetworkModule_ProvideRetrofitFactory(module, baseUrlProvider, okHttpClientProvider, errorHandlingCallAdapterFactoryProvider, liveDataCallAdapterFactoryProvider, modalityMSLHeaderInterceptorProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, HttpUrl baseUrl,
      OkHttpClient okHttpClient, ErrorHandlingCallAdapter.Factory errorHandlingCallAdapterFactory,
      LiveDataCallAdapterFactory liveDataCallAdapterFactory,
      ModalityMSLHeaderInterceptor modalityMSLHeaderInterceptor) {
    return Preconditions.checkNotNull(instance.provideRetrofit(baseUrl, okHttpClient, errorHandlingCallAdapterFactory, liveDataCallAdapterFactory, modalityMSLHeaderInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
