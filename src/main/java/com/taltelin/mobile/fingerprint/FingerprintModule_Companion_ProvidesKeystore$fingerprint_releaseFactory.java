/*
 * Supplies a java.security KeyStore by calling providesKeystore$fingerprint_release on the
 * FingerprintModule.Companion held since construction. get goes through provideInstance to the
 * proxy method, and each call asks the module again because no result is cached.
 */
package com.taltelin.mobile.fingerprint;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.security.KeyStore;

public final class FingerprintModule_Companion_ProvidesKeystore$fingerprint_releaseFactory implements Factory<KeyStore> {
  private final FingerprintModule.Companion module;

  public FingerprintModule_Companion_ProvidesKeystore$fingerprint_releaseFactory(
      FingerprintModule.Companion module) {
    this.module = module;
  }

  @Override
  public KeyStore get() {
    return provideInstance(module);
  }

  public static KeyStore provideInstance(FingerprintModule.Companion module) {
    return proxyProvidesKeystore$fingerprint_release(module);
  }

  public static FingerprintModule_Companion_ProvidesKeystore$fingerprint_releaseFactory create(
      FingerprintModule.Companion module) {
    return new FingerprintModule_Companion_ProvidesKeystore$fingerprint_releaseFactory(module);
  }

  public static KeyStore proxyProvidesKeystore$fingerprint_release(
      FingerprintModule.Companion instance) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // consumers never receive a null KeyStore.
    return Preconditions.checkNotNull(instance.providesKeystore$fingerprint_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
