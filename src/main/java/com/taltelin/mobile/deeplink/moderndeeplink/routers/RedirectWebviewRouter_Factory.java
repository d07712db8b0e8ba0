/*
 * Dagger factory for RedirectWebviewRouter, which draws a TaltelinContext and a Navigation from
 * their providers whenever a router is requested.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.routers;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.ui.navigation.Navigation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RedirectWebviewRouter_Factory implements Factory<RedirectWebviewRouter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<Navigation> navigationProvider;

  public RedirectWebviewRouter_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<Navigation> navigationProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.navigationProvider = navigationProvider;
  }

  @Override
  public RedirectWebviewRouter get() {
    // Each call reads both providers and returns a new router, so whether instances are shared
    // depends on how this factory is wrapped.
    return newInstance(taltelinContextProvider.get(), navigationProvider.get());
  }

  public static RedirectWebviewRouter_Factory create(Provider<TaltelinContext> taltelinContextProvider,
      Provider<Navigation> navigationProvider) {
    return new RedirectWebviewRouter_Factory(taltelinContextProvider, navigationProvider);
  }

  /**
   * The arguments are passed straight to the constructor in the same order, with no checks here.
   */
  public static RedirectWebviewRouter newInstance(TaltelinContext taltelinContext,
      Navigation navigation) {
    return new RedirectWebviewRouter(taltelinContext, navigation);
  }
}
