/*
 * Supplies a KeyGenerator from the static FingerprintModule method, so it needs no module
 * instance. create always hands out the same shared factory.
 */
package com.taltelin.mobile.fingerprint;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.crypto.KeyGenerator;

public final class FingerprintModule_ProvidesKeyGenerator$fingerprint_releaseFactory implements Factory<KeyGenerator> {
  /**
   * The factory has no fields, so one shared instance can serve every create call.
   */
  private static final FingerprintModule_ProvidesKeyGenerator$fingerprint_releaseFactory INSTANCE = new FingerprintModule_ProvidesKeyGenerator$fingerprint_releaseFactory();

  @Override
  public KeyGenerator get() {
    return provideInstance();
  }

  public static KeyGenerator provideInstance() {
    return providesKeyGenerator$fingerprint_release();
  }

  public static FingerprintModule_ProvidesKeyGenerator$fingerprint_releaseFactory create() {
    return INSTANCE;
  }

  public static KeyGenerator providesKeyGenerator$fingerprint_release() {
    // A null result throws a NullPointerException here instead of being injected.
    return Preconditions.checkNotNull(FingerprintModule.providesKeyGenerator$fingerprint_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
