/*
 * Turns a TaltelinContext from its provider into a PharmacyUserRepo through
 * PharmacyModule.providePharmacyUserRepo. Create or the constructor stores the module and
 * provider, and get performs the lookup each time it is called.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the PharmacyModule binding of PharmacyUserRepo, which depends only on TaltelinContext.
 */
public final class PharmacyModule_ProvidePharmacyUserRepoFactory implements Factory<PharmacyUserRepo> {
  private final PharmacyModule module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public PharmacyModule_ProvidePharmacyUserRepoFactory(PharmacyModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public PharmacyUserRepo get() {
    // The context provider is read on every get call, not when the factory is built.
    return providePharmacyUserRepo(module, taltelinContextProvider.get());
  }

  public static PharmacyModule_ProvidePharmacyUserRepoFactory create(PharmacyModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    // Equivalent to the constructor; nothing is read from the provider here.
    return new PharmacyModule_ProvidePharmacyUserRepoFactory(module, taltelinContextProvider);
  }

  public static PharmacyUserRepo providePharmacyUserRepo(PharmacyModule instance,
      TaltelinContext taltelinContext) {
    // checkNotNull throws NullPointerException with this message when the module returns null, so
    // a caller never receives a null repo.
    return Preconditions.checkNotNull(instance.providePharmacyUserRepo(taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
