/*
 * Dagger factory that builds a DispatchingDeepLinkHandler from the set of deep-link routers plus
 * one fallback router, taking each from its provider.
 */
package com.taltelin.mobile.deeplink;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class DispatchingDeepLinkHandler_Factory implements Factory<DispatchingDeepLinkHandler> {
  private final Provider<Set<DeepLinkRouter>> routersProvider;

  private final Provider<DeepLinkRouter> defaultRouterProvider;

  public DispatchingDeepLinkHandler_Factory(Provider<Set<DeepLinkRouter>> routersProvider,
      Provider<DeepLinkRouter> defaultRouterProvider) {
    this.routersProvider = routersProvider;
    this.defaultRouterProvider = defaultRouterProvider;
  }

  @Override
  public DispatchingDeepLinkHandler get() {
    // Asks both providers again on every call and builds a new handler each time; this class keeps
    // no instance.
    return newInstance(routersProvider.get(), defaultRouterProvider.get());
  }

  public static DispatchingDeepLinkHandler_Factory create(
      Provider<Set<DeepLinkRouter>> routersProvider,
      Provider<DeepLinkRouter> defaultRouterProvider) {
    return new DispatchingDeepLinkHandler_Factory(routersProvider, defaultRouterProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the handler without going through
   * providers.
   */
  public static DispatchingDeepLinkHandler newInstance(Set<DeepLinkRouter> routers,
      DeepLinkRouter defaultRouter) {
    return new DispatchingDeepLinkHandler(routers, defaultRouter);
  }
}
