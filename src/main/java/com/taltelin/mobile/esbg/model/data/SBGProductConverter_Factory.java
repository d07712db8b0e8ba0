/*
 * Creates SBGProductConverter instances from three providers: a product cache repository, an
 * Android Context and an exceptions cache repository. get() asks each provider for a value on
 * every call and forwards the values through newInstance to the converter's constructor. Each
 * request therefore builds a separate converter unless a caller keeps one.
 */
package com.taltelin.mobile.esbg.model.data;

import android.content.Context;

import com.taltelin.mobile.esbg.repository.ExceptionsCacheRepository;
import com.taltelin.mobile.esbg.repository.ProductCacheRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SBGProductConverter_Factory implements Factory<SBGProductConverter> {
  private final Provider<ProductCacheRepository> productCacheRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ExceptionsCacheRepository> productExceptionRepositoryProvider;

  public SBGProductConverter_Factory(
      Provider<ProductCacheRepository> productCacheRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<ExceptionsCacheRepository> productExceptionRepositoryProvider) {
    this.productCacheRepositoryProvider = productCacheRepositoryProvider;
    this.contextProvider = contextProvider;
    this.productExceptionRepositoryProvider = productExceptionRepositoryProvider;
  }

  @Override
  public SBGProductConverter get() {
    // Arguments resolve left to right: product cache first, then Context, then exceptions cache.
    return newInstance(productCacheRepositoryProvider.get(), contextProvider.get(), productExceptionRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor; it adds no checks or caching.
   */
  public static SBGProductConverter_Factory create(
      Provider<ProductCacheRepository> productCacheRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<ExceptionsCacheRepository> productExceptionRepositoryProvider) {
    return new SBGProductConverter_Factory(productCacheRepositoryProvider, contextProvider, productExceptionRepositoryProvider);
  }

  /**
   * Takes already resolved values, so it can build a converter without any Provider.
   */
  public static SBGProductConverter newInstance(ProductCacheRepository productCacheRepository,
      Context context, ExceptionsCacheRepository productExceptionRepository) {
    return new SBGProductConverter(productCacheRepository, context, productExceptionRepository);
  }
}
