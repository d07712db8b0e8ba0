/*
 * Supplies LoadExceptionsCacheFromFileUseCase to Dagger by delegating to the module's provide
 * method. get() resolves a Context from the stored provider on every call, then the static helper
 * invokes the module with it and rejects a null result, so a caller of get() either receives a
 * non-null use case or sees an exception.
 */
package com.taltelin.mobile.esbg.dagger;

import android.content.Context;

import com.taltelin.mobile.esbg.repository.LoadExceptionsCacheFromFileUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnhancedScanBagGoProviderModule_ProvideLoadExceptionsCacheUseCase$app_fredmeyerReleaseFactory implements Factory<LoadExceptionsCacheFromFileUseCase> {
  private final EnhancedScanBagGoProviderModule module;

  private final Provider<Context> contextProvider;

  public EnhancedScanBagGoProviderModule_ProvideLoadExceptionsCacheUseCase$app_fredmeyerReleaseFactory(
      EnhancedScanBagGoProviderModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LoadExceptionsCacheFromFileUseCase get() {
    // The Context is resolved here, at each get(), not when the factory is constructed, and
    // nothing is cached between calls.
    return provideLoadExceptionsCacheUseCase$app_fredmeyerRelease(module, contextProvider.get());
  }

  public static EnhancedScanBagGoProviderModule_ProvideLoadExceptionsCacheUseCase$app_fredmeyerReleaseFactory create(
      EnhancedScanBagGoProviderModule module, Provider<Context> contextProvider) {
    return new EnhancedScanBagGoProviderModule_ProvideLoadExceptionsCacheUseCase$app_fredmeyerReleaseFactory(module, contextProvider);
  }

  public static LoadExceptionsCacheFromFileUseCase provideLoadExceptionsCacheUseCase$app_fredmeyerRelease(
      EnhancedScanBagGoProviderModule instance, Context context) {
    // checkNotNull throws a NullPointerException carrying this message if the module method
    // returns null.
    return Preconditions.checkNotNull(instance.provideLoadExceptionsCacheUseCase$app_fredmeyerRelease(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
