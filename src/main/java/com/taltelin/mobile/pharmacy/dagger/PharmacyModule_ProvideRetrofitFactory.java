/*
 * Supplies the pharmacy Retrofit instance to Dagger. It passes an OkHttpClient, a base HttpUrl, a
 * Gson and an ErrorHandlingCallAdapter.Factory, each taken from its own provider, to
 * PharmacyModule.provideRetrofit. The module and providers are fixed at construction, and every
 * get call reads all four providers anew. The static provideRetrofit performs the module call and
 * the null check, and needs no factory instance.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.google.gson.Gson;
import com.taltelin.mobile.http.ErrorHandlingCallAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class PharmacyModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final PharmacyModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Base URL for the Retrofit instance, supplied as an already parsed HttpUrl.
   */
  private final Provider<HttpUrl> baseUrlProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Supplies the call adapter factory that the module receives as its errorHandlingCallAdapter
   * argument.
   */
  private final Provider<ErrorHandlingCallAdapter.Factory> errorHandlingCallAdapterProvider;

  public PharmacyModule_ProvideRetrofitFactory(PharmacyModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<HttpUrl> baseUrlProvider,
      Provider<Gson> gsonProvider,
      Provider<ErrorHandlingCallAdapter.Factory> errorHandlingCallAdapterProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.gsonProvider = gsonProvider;
    this.errorHandlingCallAdapterProvider = errorHandlingCallAdapterProvider;
  }

  @Override
  public Retrofit get() {
    // Reads the providers in parameter order (client, base URL, Gson, call adapter factory) and
    // asks the module again on each call.
    return provideRetrofit(module, okHttpClientProvider.get(), baseUrlProvider.get(), gsonProvider.get(), errorHandlingCallAdapterProvider.get());
  }

  public static PharmacyModule_ProvideRetrofitFactory create(PharmacyModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<HttpUrl> baseUrlProvider,
      Provider<Gson> gsonProvider,
      Provider<ErrorHandlingCallAdapter.Factory> errorHandlingCallAdapterProvider) {
    // Static entry point equivalent to the constructor; nothing is read from the providers here.
    return new PharmacyModule_ProvideRetrofitFactory(module, okHttpClientProvider, baseUrlProvider, gsonProvider, errorHandlingCallAdapterProvider);
  }

  public static Retrofit provideRetrofit(PharmacyModule instance, OkHttpClient okHttpClient,
      HttpUrl baseUrl, Gson gson, ErrorHandlingCallAdapter.Factory errorHandlingCallAdapter) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideRetrofit(okHttpClient, baseUrl, gson, errorHandlingCallAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
