/*
 * Supplies a javax.crypto KeyGenerator by calling providesKeyGenerator$fingerprint_release on the
 * FingerprintModule.Companion given at construction. get, provideInstance and the proxy method all
 * end in that one call, and nothing is cached, so each get asks the module again.
 */
package com.taltelin.mobile.fingerprint;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.crypto.KeyGenerator;

public final class FingerprintModule_Companion_ProvidesKeyGenerator$fingerprint_releaseFactory implements Factory<KeyGenerator> {
  private final FingerprintModule.Companion module;

  public FingerprintModule_Companion_ProvidesKeyGenerator$fingerprint_releaseFactory(
      FingerprintModule.Companion module) {
    this.module = module;
  }

  @Override
  public KeyGenerator get() {
    return provideInstance(module);
  }

  public static KeyGenerator provideInstance(FingerprintModule.Companion module) {
    return proxyProvidesKeyGenerator$fingerprint_release(module);
  }

  public static FingerprintModule_Companion_ProvidesKeyGenerator$fingerprint_releaseFactory create(
      FingerprintModule.Companion module) {
    return new FingerprintModule_Companion_ProvidesKeyGenerator$fingerprint_releaseFactory(module);
  }

  public static KeyGenerator proxyProvidesKeyGenerator$fingerprint_release(
      FingerprintModule.Companion instance) {
    // A null from the module throws a NullPointerException with this message here, before any
    // consumer sees it.
    return Preconditions.checkNotNull(instance.providesKeyGenerator$fingerprint_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
