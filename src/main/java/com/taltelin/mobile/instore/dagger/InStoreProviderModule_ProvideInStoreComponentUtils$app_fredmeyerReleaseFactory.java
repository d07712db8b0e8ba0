package com.taltelin.mobile.instore.dagger;

import com.taltelin.mobile.instore.utils.InStoreComponentUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Delegates to InStoreProviderModule for the InStoreComponentUtils. Written by hand in Dagger's
 * generated style (with the older proxy name the committed components call): Dagger makes no
 * factories for a module it reads from compiled classes.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InStoreProviderModule_ProvideInStoreComponentUtils$app_fredmeyerReleaseFactory implements Factory<InStoreComponentUtils> {
  private final InStoreProviderModule module;

  public InStoreProviderModule_ProvideInStoreComponentUtils$app_fredmeyerReleaseFactory(
      InStoreProviderModule module) {
    this.module = module;
  }

  @Override
  public InStoreComponentUtils get() {
    return provideInStoreComponentUtils$app_fredmeyerRelease(module);
  }

  public static InStoreProviderModule_ProvideInStoreComponentUtils$app_fredmeyerReleaseFactory create(
      InStoreProviderModule module) {
    return new InStoreProviderModule_ProvideInStoreComponentUtils$app_fredmeyerReleaseFactory(module);
  }

  public static InStoreComponentUtils provideInStoreComponentUtils$app_fredmeyerRelease(
      InStoreProviderModule instance) {
    return Preconditions.checkNotNull(instance.provideInStoreComponentUtils$app_fredmeyerRelease(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static InStoreComponentUtils proxyProvideInStoreComponentUtils$app_fredmeyerRelease(
      InStoreProviderModule instance) {
    return provideInStoreComponentUtils$app_fredmeyerRelease(instance);
  }
}
