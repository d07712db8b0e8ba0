/*
 * Builds FingerprintManagerCompat for the graph. get() passes the stored module and context
 * provider to provideInstance, which pulls one TaltelinContext and hands it to the proxy method
 * that calls the module. The static methods let the same chain run without a factory object.
 */
package com.taltelin.mobile.myaccount.config;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies FingerprintManagerCompat from the module using a TaltelinContext. It caches nothing, so
 * every get() resolves the context and calls the module again.
 */
public final class MyAccountModule_ProvideFingerprintManagerCompat$app_fredmeyerReleaseFactory implements Factory<FingerprintManagerCompat> {
  private final MyAccountModule module;

  /**
   * Kept as a provider rather than a value, so the context is not resolved until a manager is
   * requested.
   */
  private final Provider<TaltelinContext> taltelinContextProvider;

  public MyAccountModule_ProvideFingerprintManagerCompat$app_fredmeyerReleaseFactory(
      MyAccountModule module, Provider<TaltelinContext> taltelinContextProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public FingerprintManagerCompat get() {
    return provideInstance(module, taltelinContextProvider);
  }

  public static FingerprintManagerCompat provideInstance(MyAccountModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    return proxyProvideFingerprintManagerCompat$app_fredmeyerRelease(module, taltelinContextProvider.get());
  }

  /**
   * Only stores the arguments, and nothing is resolved at creation time.
   */
  public static MyAccountModule_ProvideFingerprintManagerCompat$app_fredmeyerReleaseFactory create(
      MyAccountModule module, Provider<TaltelinContext> taltelinContextProvider) {
    return new MyAccountModule_ProvideFingerprintManagerCompat$app_fredmeyerReleaseFactory(module, taltelinContextProvider);
  }

  public static FingerprintManagerCompat proxyProvideFingerprintManagerCompat$app_fredmeyerRelease(
      MyAccountModule instance, TaltelinContext taltelinContext) {
    // Preconditions.checkNotNull throws NullPointerException with this message when the module
    // returns null, so callers never receive a null manager.
    return Preconditions.checkNotNull(instance.provideFingerprintManagerCompat$app_fredmeyerRelease(taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
