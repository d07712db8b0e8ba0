/*
 * Supplies SbgProductCacheItemDAO to Dagger through the module's provide method. get() resolves a
 * Context from the stored provider each time and passes it, with the module, to the static helper,
 * which calls the module and throws instead of returning null, so get() yields either a DAO or an
 * exception.
 */
package com.taltelin.mobile.esbg.dagger;

import android.content.Context;

import com.taltelin.mobile.esbg.repository.SbgProductCacheItemDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnhancedScanBagGoProviderModule_ProvideSbgProductCacheItemDAO$app_fredmeyerReleaseFactory implements Factory<SbgProductCacheItemDAO> {
  private final EnhancedScanBagGoProviderModule module;

  private final Provider<Context> contextProvider;

  public EnhancedScanBagGoProviderModule_ProvideSbgProductCacheItemDAO$app_fredmeyerReleaseFactory(
      EnhancedScanBagGoProviderModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SbgProductCacheItemDAO get() {
    // Context is fetched anew on each call and nothing is kept, so each call runs the module
    // method again.
    return provideSbgProductCacheItemDAO$app_fredmeyerRelease(module, contextProvider.get());
  }

  public static EnhancedScanBagGoProviderModule_ProvideSbgProductCacheItemDAO$app_fredmeyerReleaseFactory create(
      EnhancedScanBagGoProviderModule module, Provider<Context> contextProvider) {
    return new EnhancedScanBagGoProviderModule_ProvideSbgProductCacheItemDAO$app_fredmeyerReleaseFactory(module, contextProvider);
  }

  public static SbgProductCacheItemDAO provideSbgProductCacheItemDAO$app_fredmeyerRelease(
      EnhancedScanBagGoProviderModule instance, Context context) {
    // checkNotNull rejects a null module result with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideSbgProductCacheItemDAO$app_fredmeyerRelease(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
