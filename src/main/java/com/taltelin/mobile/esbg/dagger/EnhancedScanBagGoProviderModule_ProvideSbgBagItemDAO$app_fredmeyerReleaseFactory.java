/*
 * Supplies SbgBagItemDAO to Dagger through the module's provide method. get() resolves a Context
 * on each call and passes it, with the stored module, to the static helper, which calls the module
 * and throws if it returns null.
 */
package com.taltelin.mobile.esbg.dagger;

import android.content.Context;

import com.taltelin.mobile.esbg.repository.SbgBagItemDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnhancedScanBagGoProviderModule_ProvideSbgBagItemDAO$app_fredmeyerReleaseFactory implements Factory<SbgBagItemDAO> {
  private final EnhancedScanBagGoProviderModule module;

  private final Provider<Context> contextProvider;

  public EnhancedScanBagGoProviderModule_ProvideSbgBagItemDAO$app_fredmeyerReleaseFactory(
      EnhancedScanBagGoProviderModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SbgBagItemDAO get() {
    // The Context provider is read only here, so the Context is resolved at each call rather than
    // at construction.
    return provideSbgBagItemDAO$app_fredmeyerRelease(module, contextProvider.get());
  }

  public static EnhancedScanBagGoProviderModule_ProvideSbgBagItemDAO$app_fredmeyerReleaseFactory create(
      EnhancedScanBagGoProviderModule module, Provider<Context> contextProvider) {
    return new EnhancedScanBagGoProviderModule_ProvideSbgBagItemDAO$app_fredmeyerReleaseFactory(module, contextProvider);
  }

  public static SbgBagItemDAO provideSbgBagItemDAO$app_fredmeyerRelease(
      EnhancedScanBagGoProviderModule instance, Context context) {
    // checkNotNull turns a null DAO from the module into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSbgBagItemDAO$app_fredmeyerRelease(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
