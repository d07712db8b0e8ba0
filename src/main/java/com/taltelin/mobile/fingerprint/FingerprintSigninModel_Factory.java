/*
 * Supplies FingerprintSigninModel instances for Dagger by taking each of the four constructor
 * arguments from its own Provider. get and provideInstance query every provider again on each
 * call, so each call builds a new model and runs its key setup again. create wraps the providers
 * in a factory, and newFingerprintSigninModel builds a model from values already in hand.
 */
package com.taltelin.mobile.fingerprint;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import java.security.KeyStore;

import javax.crypto.KeyGenerator;
import javax.inject.Provider;

public final class FingerprintSigninModel_Factory implements Factory<FingerprintSigninModel> {
  private final Provider<FingerprintSigninManager> fingerprintSigninManagerProvider;

  private final Provider<KeyStore> androidKeyStoreProvider;

  private final Provider<KeyGenerator> keyGeneratorProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public FingerprintSigninModel_Factory(
      Provider<FingerprintSigninManager> fingerprintSigninManagerProvider,
      Provider<KeyStore> androidKeyStoreProvider, Provider<KeyGenerator> keyGeneratorProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.fingerprintSigninManagerProvider = fingerprintSigninManagerProvider;
    this.androidKeyStoreProvider = androidKeyStoreProvider;
    this.keyGeneratorProvider = keyGeneratorProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public FingerprintSigninModel get() {
    // The stored providers are passed along, so the values are fetched at the moment get is
    // called, not when the factory is built.
    return provideInstance(fingerprintSigninManagerProvider, androidKeyStoreProvider, keyGeneratorProvider, taltelinContextProvider);
  }

  public static FingerprintSigninModel provideInstance(
      Provider<FingerprintSigninManager> fingerprintSigninManagerProvider,
      Provider<KeyStore> androidKeyStoreProvider, Provider<KeyGenerator> keyGeneratorProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    // Arguments keep the model constructor's order: manager, keystore, key generator, context.
    return new FingerprintSigninModel(fingerprintSigninManagerProvider.get(), androidKeyStoreProvider.get(), keyGeneratorProvider.get(), taltelinContextProvider.get());
  }

  public static FingerprintSigninModel_Factory create(
      Provider<FingerprintSigninManager> fingerprintSigninManagerProvider,
      Provider<KeyStore> androidKeyStoreProvider, Provider<KeyGenerator> keyGeneratorProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    // Only stores the providers; nothing is fetched or built until get.
    return new FingerprintSigninModel_Factory(fingerprintSigninManagerProvider, androidKeyStoreProvider, keyGeneratorProvider, taltelinContextProvider);
  }

  public static FingerprintSigninModel newFingerprintSigninModel(
      FingerprintSigninManager fingerprintSigninManager, KeyStore androidKeyStore,
      KeyGenerator keyGenerator, TaltelinContext taltelinContext) {
    return new FingerprintSigninModel(fingerprintSigninManager, androidKeyStore, keyGenerator, taltelinContext);
  }
}
