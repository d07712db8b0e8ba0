/*
 * Hands Dagger the PharmGson Gson. get and the static providePharmGson both call the module's
 * static provider and reject a null result. create returns a single stateless factory kept in
 * InstanceHolder.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyBindsModule_ProvidePharmGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return providePharmGson();
  }

  public static PharmacyBindsModule_ProvidePharmGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson providePharmGson() {
    return Preconditions.checkNotNull(PharmacyBindsModule.providePharmGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The holder class defers creating the instance until create first runs.
   */
  private static final class InstanceHolder {
    private static final PharmacyBindsModule_ProvidePharmGsonFactory INSTANCE = new PharmacyBindsModule_ProvidePharmGsonFactory();
  }
}
