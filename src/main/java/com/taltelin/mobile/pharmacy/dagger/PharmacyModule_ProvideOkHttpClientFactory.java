/*
 * Supplies an OkHttpClient to Dagger by taking five interceptors from their providers and passing
 * them to PharmacyModule.provideOkHttpClient. The component builds the factory with create or the
 * constructor, which keep the module and providers, and then calls get whenever a client is
 * needed. The static provideOkHttpClient makes the module call and the null check, and can be
 * called without a factory instance.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.taltelin.mobile.http.AkamaiHeaderInterceptor;
import com.taltelin.mobile.http.TokenHeaderInterceptor;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyHeaderInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class PharmacyModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Module whose provideOkHttpClient builds the client; the same instance is used on every get
   * call.
   */
  private final PharmacyModule module;

  private final Provider<TokenHeaderInterceptor> tokenHeaderInterceptorProvider;

  /**
   * Supplies the PharmacyHeaderInterceptor that the module method receives as its
   * commonHeaderInterceptor argument.
   */
  private final Provider<PharmacyHeaderInterceptor> commonHeaderInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<AkamaiHeaderInterceptor> akamaiHeaderInterceptorProvider;

  private final Provider<ChuckerInterceptor> chuckerInterceptorProvider;

  public PharmacyModule_ProvideOkHttpClientFactory(PharmacyModule module,
      Provider<TokenHeaderInterceptor> tokenHeaderInterceptorProvider,
      Provider<PharmacyHeaderInterceptor> commonHeaderInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<AkamaiHeaderInterceptor> akamaiHeaderInterceptorProvider,
      Provider<ChuckerInterceptor> chuckerInterceptorProvider) {
    this.module = module;
    this.tokenHeaderInterceptorProvider = tokenHeaderInterceptorProvider;
    this.commonHeaderInterceptorProvider = commonHeaderInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.akamaiHeaderInterceptorProvider = akamaiHeaderInterceptorProvider;
    this.chuckerInterceptorProvider = chuckerInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call reads every provider once, in parameter order, and asks the module again; this
    // factory keeps no built client of its own.
    return provideOkHttpClient(module, tokenHeaderInterceptorProvider.get(), commonHeaderInterceptorProvider.get(), loggingInterceptorProvider.get(), akamaiHeaderInterceptorProvider.get(), chuckerInterceptorProvider.get());
  }

  /**
   * Equivalent to the constructor; no provider is read until get is called.
   */
  public static PharmacyModule_ProvideOkHttpClientFactory create(PharmacyModule module,
      Provider<TokenHeaderInterceptor> tokenHeaderInterceptorProvider,
      Provider<PharmacyHeaderInterceptor> commonHeaderInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<AkamaiHeaderInterceptor> akamaiHeaderInterceptorProvider,
      Provider<ChuckerInterceptor> chuckerInterceptorProvider) {
    return new PharmacyModule_ProvideOkHttpClientFactory(module, tokenHeaderInterceptorProvider, commonHeaderInterceptorProvider, loggingInterceptorProvider, akamaiHeaderInterceptorProvider, chuckerInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(PharmacyModule instance,
      TokenHeaderInterceptor tokenHeaderInterceptor,
      PharmacyHeaderInterceptor commonHeaderInterceptor,
      HttpLoggingInterceptor loggingInterceptor, AkamaiHeaderInterceptor akamaiHeaderInterceptor,
      ChuckerInterceptor chuckerInterceptor) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null, so get never hands out a null client.
    return Preconditions.checkNotNull(instance.provideOkHttpClient(tokenHeaderInterceptor, commonHeaderInterceptor, loggingInterceptor, akamaiHeaderInterceptor, chuckerInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
