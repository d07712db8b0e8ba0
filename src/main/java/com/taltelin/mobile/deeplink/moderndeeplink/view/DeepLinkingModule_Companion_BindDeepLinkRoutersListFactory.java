/*
 * Dagger factory that supplies the Set of DeepLinkRouter by passing six dependencies to
 * DeepLinkingModule.Companion.bindDeepLinkRoutersList. These are a customer profile repository, a
 * configuration component, a TaltelinContext, navigation, a banner and an analytics manager. The
 * factory stores only providers. Each get() resolves all six, in parameter order, and returns
 * whatever set the module builds for that call, so this class caches nothing. The static
 * bindDeepLinkRoutersList also serves callers that already hold the dependencies, and it turns a
 * null result from the module into a NullPointerException carrying a fixed message. That way a
 * consumer such as the dispatching handler's factory never receives a null router set.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.view;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository;
import com.taltelin.mobile.deeplink.DeepLinkRouter;
import com.taltelin.mobile.ui.navigation.Navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class DeepLinkingModule_Companion_BindDeepLinkRoutersListFactory implements Factory<Set<DeepLinkRouter>> {
  /**
   * The providers are kept unresolved so that each dependency is fetched only when a router set is
   * requested.
   */
  private final Provider<CustomerProfileRepository> customerProfileRepositoryProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<TaltelinContext> kontextProvider;

  private final Provider<Navigation> navigationProvider;

  private final Provider<TaltelinBanner> bannerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public DeepLinkingModule_Companion_BindDeepLinkRoutersListFactory(
      Provider<CustomerProfileRepository> customerProfileRepositoryProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<TaltelinContext> kontextProvider, Provider<Navigation> navigationProvider,
      Provider<TaltelinBanner> bannerProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    this.customerProfileRepositoryProvider = customerProfileRepositoryProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.kontextProvider = kontextProvider;
    this.navigationProvider = navigationProvider;
    this.bannerProvider = bannerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public Set<DeepLinkRouter> get() {
    // All six providers are read before the module is called, so if any one of them throws, no set
    // is built.
    return bindDeepLinkRoutersList(customerProfileRepositoryProvider.get(), configurationComponentProvider.get(), kontextProvider.get(), navigationProvider.get(), bannerProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * Lets the containing component wire the factory from providers without calling the constructor
   * directly.
   */
  public static DeepLinkingModule_Companion_BindDeepLinkRoutersListFactory create(
      Provider<CustomerProfileRepository> customerProfileRepositoryProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<TaltelinContext> kontextProvider, Provider<Navigation> navigationProvider,
      Provider<TaltelinBanner> bannerProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    return new DeepLinkingModule_Companion_BindDeepLinkRoutersListFactory(customerProfileRepositoryProvider, configurationComponentProvider, kontextProvider, navigationProvider, bannerProvider, analyticsManagerProvider);
  }

  /**
   * Static form of the binding, callable without providers; the arguments pass to the module
   * unchanged.
   */
  public static Set<DeepLinkRouter> bindDeepLinkRoutersList(
      CustomerProfileRepository customerProfileRepository,
      ConfigurationComponent configurationComponent, TaltelinContext kontext, Navigation navigation,
      TaltelinBanner banner, AnalyticsManager analyticsManager) {
    // The module's result is never null for callers: a null return throws NullPointerException
    // with this message instead of being handed on.
    return Preconditions.checkNotNull(DeepLinkingModule.Companion.bindDeepLinkRoutersList(customerProfileRepository, configurationComponent, kontext, navigation, banner, analyticsManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
