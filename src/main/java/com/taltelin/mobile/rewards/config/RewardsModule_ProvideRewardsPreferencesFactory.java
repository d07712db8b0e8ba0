/*
 * Supplies RewardsPreferences for injection. Both get() and the static provideRewardsPreferences
 * end in a null check on what the module returns, and create() is only a shortcut for the
 * constructor.
 */
package com.taltelin.mobile.rewards.config;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.rewards.util.RewardsPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wraps RewardsModule.provideRewardsPreferences. The module instance is held directly, while the
 * TaltelinContext is fetched from its provider on each get().
 */
public final class RewardsModule_ProvideRewardsPreferencesFactory implements Factory<RewardsPreferences> {
  private final RewardsModule module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public RewardsModule_ProvideRewardsPreferencesFactory(RewardsModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public RewardsPreferences get() {
    // The module method runs again on every call, so two get() calls can yield different
    // RewardsPreferences objects unless the binding is scoped elsewhere.
    return provideRewardsPreferences(module, taltelinContextProvider.get());
  }

  public static RewardsModule_ProvideRewardsPreferencesFactory create(RewardsModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new RewardsModule_ProvideRewardsPreferencesFactory(module, taltelinContextProvider);
  }

  /**
   * A caller that already holds a module and a context can use this static form to get the
   * null-checked result without building a factory.
   */
  public static RewardsPreferences provideRewardsPreferences(RewardsModule instance,
      TaltelinContext taltelinContext) {
    // A null from the module throws a NullPointerException carrying this message instead of being
    // passed on.
    return Preconditions.checkNotNull(instance.provideRewardsPreferences(taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
