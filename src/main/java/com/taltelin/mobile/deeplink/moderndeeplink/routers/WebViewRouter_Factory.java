/*
 * Dagger factory for WebViewRouter. It holds providers for the context, navigation and analytics
 * dependencies and builds a new router from all three each time get() is called.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.routers;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.ui.navigation.Navigation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebViewRouter_Factory implements Factory<WebViewRouter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<Navigation> navigationProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public WebViewRouter_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<Navigation> navigationProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.navigationProvider = navigationProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public WebViewRouter get() {
    // Reads the providers in constructor order: context, then navigation, then analytics. Any
    // failure in a provider comes out of this call before a router is built.
    return newInstance(taltelinContextProvider.get(), navigationProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() runs.
   */
  public static WebViewRouter_Factory create(Provider<TaltelinContext> taltelinContextProvider,
      Provider<Navigation> navigationProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new WebViewRouter_Factory(taltelinContextProvider, navigationProvider, analyticsManagerProvider);
  }

  /**
   * Builds the router directly from given dependencies, skipping the providers.
   */
  public static WebViewRouter newInstance(TaltelinContext taltelinContext, Navigation navigation, AnalyticsManager analyticsManager) {
    return new WebViewRouter(taltelinContext, navigation, analyticsManager);
  }
}
