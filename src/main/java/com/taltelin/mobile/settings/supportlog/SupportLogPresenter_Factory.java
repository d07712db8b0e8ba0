/*
 * Creates SupportLogPresenter instances from a provider of the app context. get() resolves the
 * provider and calls newInstance, which calls the presenter's single-argument constructor.
 */
package com.taltelin.mobile.settings.supportlog;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SupportLogPresenter_Factory implements Factory<SupportLogPresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public SupportLogPresenter_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public SupportLogPresenter get() {
    // A new presenter is built on every call, since this factory keeps no instance.
    return newInstance(taltelinContextProvider.get());
  }

  public static SupportLogPresenter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new SupportLogPresenter_Factory(taltelinContextProvider);
  }

  public static SupportLogPresenter newInstance(TaltelinContext taltelinContext) {
    return new SupportLogPresenter(taltelinContext);
  }
}
