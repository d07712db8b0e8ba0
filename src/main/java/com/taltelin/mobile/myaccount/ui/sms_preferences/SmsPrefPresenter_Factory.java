/*
 * Builds SmsPrefPresenter instances from a context provider and a CommunicationsApi provider.
 * get() delegates to provideInstance, which reads each provider once per presenter, so every get()
 * yields a new presenter. create wraps the providers for the injection graph, and
 * newSmsPrefPresenter builds a presenter from ready values without providers.
 */
package com.taltelin.mobile.myaccount.ui.sms_preferences;

import com.taltelin.mobile.communications.service.CommunicationsApi;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmsPrefPresenter_Factory implements Factory<SmsPrefPresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<CommunicationsApi> communicationsApiProvider;

  public SmsPrefPresenter_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<CommunicationsApi> communicationsApiProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.communicationsApiProvider = communicationsApiProvider;
  }

  @Override
  public SmsPrefPresenter get() {
    return provideInstance(taltelinContextProvider, communicationsApiProvider);
  }

  public static SmsPrefPresenter provideInstance(Provider<TaltelinContext> taltelinContextProvider,
      Provider<CommunicationsApi> communicationsApiProvider) {
    // Providers are read in constructor-argument order: the context first, then the API.
    return new SmsPrefPresenter(taltelinContextProvider.get(), communicationsApiProvider.get());
  }

  public static SmsPrefPresenter_Factory create(Provider<TaltelinContext> taltelinContextProvider,
      Provider<CommunicationsApi> communicationsApiProvider) {
    return new SmsPrefPresenter_Factory(taltelinContextProvider, communicationsApiProvider);
  }

  /**
   * Bypasses the providers, for callers that already hold both dependencies.
   */
  public static SmsPrefPresenter newSmsPrefPresenter(TaltelinContext taltelinContext,
      CommunicationsApi communicationsApi) {
    return new SmsPrefPresenter(taltelinContext, communicationsApi);
  }
}
