/*
 * Supplies LoadProductCacheFromFileUseCase to Dagger by forwarding to the module's provide method.
 * Each get() resolves a Context from the stored provider, hands it with the module to the static
 * helper, and that helper refuses a null result, so get() never returns null and fails with an
 * exception instead.
 */
package com.taltelin.mobile.esbg.dagger;

import android.content.Context;

import com.taltelin.mobile.esbg.repository.LoadProductCacheFromFileUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnhancedScanBagGoProviderModule_ProvideLoadProductCacheUseCase$app_fredmeyerReleaseFactory implements Factory<LoadProductCacheFromFileUseCase> {
  private final EnhancedScanBagGoProviderModule module;

  private final Provider<Context> contextProvider;

  public EnhancedScanBagGoProviderModule_ProvideLoadProductCacheUseCase$app_fredmeyerReleaseFactory(
      EnhancedScanBagGoProviderModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LoadProductCacheFromFileUseCase get() {
    // Context is looked up on every call and no result is kept, so each call asks the module
    // again.
    return provideLoadProductCacheUseCase$app_fredmeyerRelease(module, contextProvider.get());
  }

  public static EnhancedScanBagGoProviderModule_ProvideLoadProductCacheUseCase$app_fredmeyerReleaseFactory create(
      EnhancedScanBagGoProviderModule module, Provider<Context> contextProvider) {
    return new EnhancedScanBagGoProviderModule_ProvideLoadProductCacheUseCase$app_fredmeyerReleaseFactory(module, contextProvider);
  }

  public static LoadProductCacheFromFileUseCase provideLoadProductCacheUseCase$app_fredmeyerRelease(
      EnhancedScanBagGoProviderModule instance, Context context) {
    // A null from the module becomes a NullPointerException with this message rather than a null
    // use case.
    return Preconditions.checkNotNull(instance.provideLoadProductCacheUseCase$app_fredmeyerRelease(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
