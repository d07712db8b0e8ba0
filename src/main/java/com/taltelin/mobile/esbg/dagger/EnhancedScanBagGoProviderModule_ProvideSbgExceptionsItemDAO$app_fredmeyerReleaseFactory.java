/*
 * Supplies SbgExceptionsItemDAO to Dagger by delegating to the module's provide method. Each get()
 * resolves a Context from the stored provider and passes it to the static helper, which invokes
 * the module and turns a null return into an exception, so a null DAO never reaches the caller.
 */
package com.taltelin.mobile.esbg.dagger;

import android.content.Context;

import com.taltelin.mobile.esbg.repository.SbgExceptionsItemDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnhancedScanBagGoProviderModule_ProvideSbgExceptionsItemDAO$app_fredmeyerReleaseFactory implements Factory<SbgExceptionsItemDAO> {
  private final EnhancedScanBagGoProviderModule module;

  private final Provider<Context> contextProvider;

  public EnhancedScanBagGoProviderModule_ProvideSbgExceptionsItemDAO$app_fredmeyerReleaseFactory(
      EnhancedScanBagGoProviderModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SbgExceptionsItemDAO get() {
    // Resolves the Context at call time; no DAO is cached, so every call goes back to the module.
    return provideSbgExceptionsItemDAO$app_fredmeyerRelease(module, contextProvider.get());
  }

  public static EnhancedScanBagGoProviderModule_ProvideSbgExceptionsItemDAO$app_fredmeyerReleaseFactory create(
      EnhancedScanBagGoProviderModule module, Provider<Context> contextProvider) {
    return new EnhancedScanBagGoProviderModule_ProvideSbgExceptionsItemDAO$app_fredmeyerReleaseFactory(module, contextProvider);
  }

  public static SbgExceptionsItemDAO provideSbgExceptionsItemDAO$app_fredmeyerRelease(
      EnhancedScanBagGoProviderModule instance, Context context) {
    // Throws a NullPointerException with this message when the module method returns null.
    return Preconditions.checkNotNull(instance.provideSbgExceptionsItemDAO$app_fredmeyerRelease(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
