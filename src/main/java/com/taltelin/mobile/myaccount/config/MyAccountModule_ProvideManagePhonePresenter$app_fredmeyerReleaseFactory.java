/*
 * Produces ManagePhonePresenter instances. get() forwards to provideInstance, which takes one
 * TaltelinContext from the provider and passes it with the module to provideManagePhonePresenter,
 * the single place the module method is called. The result is checked for null before it is
 * returned, and no instance is kept between calls.
 */
package com.taltelin.mobile.myaccount.config;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.myaccount.ui.sms_preferences.ManagePhonePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyAccountModule_ProvideManagePhonePresenter$app_fredmeyerReleaseFactory implements Factory<ManagePhonePresenter> {
  private final MyAccountModule module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public MyAccountModule_ProvideManagePhonePresenter$app_fredmeyerReleaseFactory(
      MyAccountModule module, Provider<TaltelinContext> taltelinContextProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public ManagePhonePresenter get() {
    return provideInstance(module, taltelinContextProvider);
  }

  public static ManagePhonePresenter provideInstance(MyAccountModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    // The TaltelinContext provider is resolved on every call. This means each presenter is built
    // with the context current at that moment.
    return provideManagePhonePresenter$app_fredmeyerRelease(module, taltelinContextProvider.get());
  }

  /**
   * Wraps the two arguments without touching them, so the module method first runs on get().
   */
  public static MyAccountModule_ProvideManagePhonePresenter$app_fredmeyerReleaseFactory create(
      MyAccountModule module, Provider<TaltelinContext> taltelinContextProvider) {
    return new MyAccountModule_ProvideManagePhonePresenter$app_fredmeyerReleaseFactory(module, taltelinContextProvider);
  }

  public static ManagePhonePresenter provideManagePhonePresenter$app_fredmeyerRelease(
      MyAccountModule instance, TaltelinContext taltelinContext) {
    // A null presenter from the module ends in a NullPointerException carrying this message, so
    // injection fails at this point rather than at later use.
    return Preconditions.checkNotNull(instance.provideManagePhonePresenter$app_fredmeyerRelease(taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
