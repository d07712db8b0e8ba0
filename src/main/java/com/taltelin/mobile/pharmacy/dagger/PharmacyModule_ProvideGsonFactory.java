/*
 * Supplies Gson by delegating to the PharmacyModule instance held since construction. get() routes
 * through the static provideGson, so a null from the module fails at once with
 * NullPointerException.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ProvideGsonFactory implements Factory<Gson> {
  private final PharmacyModule module;

  public PharmacyModule_ProvideGsonFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static PharmacyModule_ProvideGsonFactory create(PharmacyModule module) {
    return new PharmacyModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(PharmacyModule instance) {
    return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
