/*
 * Fills the six injectable fields of an AboutFragment: the android injector declared on the common
 * abstract fragment, then banner, configuration, environment, userPidComponent and
 * analyticsManager. Providers are kept from construction, and injectMembers reads each one once
 * per call, in that fixed order. Every field setter is static, takes the target and one value, and
 * writes the field directly.
 */
package com.taltelin.mobile.moreinfo;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;
import com.taltelin.mobile.user.pid.UserPidComponent;
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AboutFragment_MembersInjector implements MembersInjector<AboutFragment> {
  /**
   * The android injector is routed through AbstractFragment_MembersInjector, unlike the
   * preferred-sub fragment, which goes through BaseFragment_MembersInjector. So AboutFragment's
   * supertype chain reaches that abstract fragment.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<TaltelinBanner> bannerProvider;

  private final Provider<ConfigurationComponent> configurationProvider;

  private final Provider<ApplicationEnvironmentComponent> environmentProvider;

  private final Provider<UserPidComponent> userPidComponentProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public AboutFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TaltelinBanner> bannerProvider,
      Provider<ConfigurationComponent> configurationProvider,
      Provider<ApplicationEnvironmentComponent> environmentProvider,
      Provider<UserPidComponent> userPidComponentProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.bannerProvider = bannerProvider;
    this.configurationProvider = configurationProvider;
    this.environmentProvider = environmentProvider;
    this.userPidComponentProvider = userPidComponentProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Returns a new injector on each call. The six providers are passed straight through in the
   * order the constructor takes them.
   */
  public static MembersInjector<AboutFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TaltelinBanner> bannerProvider,
      Provider<ConfigurationComponent> configurationProvider,
      Provider<ApplicationEnvironmentComponent> environmentProvider,
      Provider<UserPidComponent> userPidComponentProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new AboutFragment_MembersInjector(androidInjectorProvider, bannerProvider, configurationProvider, environmentProvider, userPidComponentProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(AboutFragment instance) {
    // The supertype field goes first, so the inherited android injector is already in place by the
    // time banner and the rest are set.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // If a provider throws, injection stops at that point, and later fields such as
    // analyticsManager stay unset.
    injectBanner(instance, bannerProvider.get());
    injectConfiguration(instance, configurationProvider.get());
    injectEnvironment(instance, environmentProvider.get());
    injectUserPidComponent(instance, userPidComponentProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  /**
   * The annotation names the fully qualified field this method writes. The fragment's banner field
   * must be non-private for this assignment to compile.
   */
  @InjectedFieldSignature("com.taltelin.mobile.moreinfo.AboutFragment.banner")
  public static void injectBanner(AboutFragment instance, TaltelinBanner banner) {
    instance.banner = banner;
  }

  @InjectedFieldSignature("com.taltelin.mobile.moreinfo.AboutFragment.configuration")
  public static void injectConfiguration(AboutFragment instance,
      ConfigurationComponent configuration) {
    instance.configuration = configuration;
  }

  @InjectedFieldSignature("com.taltelin.mobile.moreinfo.AboutFragment.environment")
  public static void injectEnvironment(AboutFragment instance,
      ApplicationEnvironmentComponent environment) {
    instance.environment = environment;
  }

  @InjectedFieldSignature("com.taltelin.mobile.moreinfo.AboutFragment.userPidComponent")
  public static void injectUserPidComponent(AboutFragment instance,
      UserPidComponent userPidComponent) {
    instance.userPidComponent = userPidComponent;
  }

  @InjectedFieldSignature("com.taltelin.mobile.moreinfo.AboutFragment.analyticsManager")
  public static void injectAnalyticsManager(AboutFragment instance,
      AnalyticsManager analyticsManager) {
    // This is the last field written. There is no null check, so a null from the provider is
    // stored as is.
    instance.analyticsManager = analyticsManager;
  }
}
