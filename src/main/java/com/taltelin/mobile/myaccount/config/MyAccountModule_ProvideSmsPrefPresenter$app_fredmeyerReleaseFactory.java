/*
 * Dagger factory that builds an SmsPrefPresenter from MyAccountModule's provider method. The
 * constructor and create() both only store the module and the two providers. get() asks each
 * provider for a TaltelinContext and a CommunicationsApi and hands them to the static provide
 * method, which calls the module and rejects a null result.
 */
package com.taltelin.mobile.myaccount.config;

import com.taltelin.mobile.communications.service.CommunicationsApi;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.myaccount.ui.sms_preferences.SmsPrefPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SmsPrefPresenter through the module. There is no caching in this factory: each get()
 * yields whatever the module method returns for that call.
 */
public final class MyAccountModule_ProvideSmsPrefPresenter$app_fredmeyerReleaseFactory implements Factory<SmsPrefPresenter> {
  private final MyAccountModule module;

  /**
   * Read on every get(), so whether the presenter receives a shared or a new context depends on
   * how this provider is scoped.
   */
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<CommunicationsApi> communicationsApiProvider;

  public MyAccountModule_ProvideSmsPrefPresenter$app_fredmeyerReleaseFactory(
      MyAccountModule module, Provider<TaltelinContext> taltelinContextProvider,
      Provider<CommunicationsApi> communicationsApiProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
    this.communicationsApiProvider = communicationsApiProvider;
  }

  @Override
  public SmsPrefPresenter get() {
    // Both providers are called again on each get(), in argument order: context first, then the
    // communications API.
    return provideSmsPrefPresenter$app_fredmeyerRelease(module, taltelinContextProvider.get(), communicationsApiProvider.get());
  }

  public static MyAccountModule_ProvideSmsPrefPresenter$app_fredmeyerReleaseFactory create(
      MyAccountModule module, Provider<TaltelinContext> taltelinContextProvider,
      Provider<CommunicationsApi> communicationsApiProvider) {
    return new MyAccountModule_ProvideSmsPrefPresenter$app_fredmeyerReleaseFactory(module, taltelinContextProvider, communicationsApiProvider);
  }

  /**
   * Static so the module method can be called with arguments already in hand, without going
   * through a factory instance.
   */
  public static SmsPrefPresenter provideSmsPrefPresenter$app_fredmeyerRelease(
      MyAccountModule instance, TaltelinContext taltelinContext,
      CommunicationsApi communicationsApi) {
    // A null presenter fails fast with NullPointerException instead of reaching the injected
    // field.
    return Preconditions.checkNotNull(instance.provideSmsPrefPresenter$app_fredmeyerRelease(taltelinContext, communicationsApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
