/*
 * Supplies a KeyStore from the static FingerprintModule method without holding a module instance.
 * create always returns the one shared factory.
 */
package com.taltelin.mobile.fingerprint;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.security.KeyStore;

public final class FingerprintModule_ProvidesKeystore$fingerprint_releaseFactory implements Factory<KeyStore> {
  /**
   * Stateless, so a single instance is shared by all callers of create.
   */
  private static final FingerprintModule_ProvidesKeystore$fingerprint_releaseFactory INSTANCE = new FingerprintModule_ProvidesKeystore$fingerprint_releaseFactory();

  @Override
  public KeyStore get() {
    return provideInstance();
  }

  public static KeyStore provideInstance() {
    return providesKeystore$fingerprint_release();
  }

  public static FingerprintModule_ProvidesKeystore$fingerprint_releaseFactory create() {
    return INSTANCE;
  }

  public static KeyStore providesKeystore$fingerprint_release() {
    // A null KeyStore from the module causes checkNotNull to throw with this message.
    return Preconditions.checkNotNull(FingerprintModule.providesKeystore$fingerprint_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
