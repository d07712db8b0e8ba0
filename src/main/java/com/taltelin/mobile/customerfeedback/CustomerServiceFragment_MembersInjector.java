/*
 * Fills the injectable fields of CustomerServiceFragment from seven providers held since
 * construction. injectMembers first sets the Android injector through the base class's injector,
 * then assigns the fragment's own fields one by one. Each provider's get is called at that moment,
 * so whether a field receives a shared or a new instance depends on how that type is bound. The
 * static inject methods write the fields directly, which requires those fields to be visible from
 * this package.
 */
package com.taltelin.mobile.customerfeedback;

import com.taltelin.bedrock.telemetry.Telemeter;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.customerfeedback.service.ws.CustomerServiceFeedbackApi;
import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CustomerServiceFragment_MembersInjector implements MembersInjector<CustomerServiceFragment> {
  /**
   * Feeds the Android injector field that AbstractFragment_MembersInjector sets; the other six
   * providers map one to one onto fields of CustomerServiceFragment.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<TaltelinUserManagerComponent> userManagerProvider;

  private final Provider<TaltelinBanner> bannerProvider;

  private final Provider<CustomerServiceFeedbackApi> feedbackApiProvider;

  private final Provider<UserStoreManagerComponent> storeManagerProvider;

  private final Provider<ConfigurationClient> configurationClientProvider;

  private final Provider<Telemeter> telemeterProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public CustomerServiceFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TaltelinUserManagerComponent> userManagerProvider,
      Provider<TaltelinBanner> bannerProvider,
      Provider<CustomerServiceFeedbackApi> feedbackApiProvider,
      Provider<UserStoreManagerComponent> storeManagerProvider,
      Provider<ConfigurationClient> configurationClientProvider,
      Provider<Telemeter> telemeterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.userManagerProvider = userManagerProvider;
    this.bannerProvider = bannerProvider;
    this.feedbackApiProvider = feedbackApiProvider;
    this.storeManagerProvider = storeManagerProvider;
    this.configurationClientProvider = configurationClientProvider;
    this.telemeterProvider = telemeterProvider;
  }

  /**
   * Static equivalent of the constructor, taking the arguments in the same order.
   */
  public static MembersInjector<CustomerServiceFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TaltelinUserManagerComponent> userManagerProvider,
      Provider<TaltelinBanner> bannerProvider,
      Provider<CustomerServiceFeedbackApi> feedbackApiProvider,
      Provider<UserStoreManagerComponent> storeManagerProvider,
      Provider<ConfigurationClient> configurationClientProvider,
      Provider<Telemeter> telemeterProvider) {
    return new CustomerServiceFragment_MembersInjector(androidInjectorProvider, userManagerProvider, bannerProvider, feedbackApiProvider, storeManagerProvider, configurationClientProvider, telemeterProvider);
  }

  @Override
  public void injectMembers(CustomerServiceFragment instance) {
    // The base class field is set first, following the superclass-before-subclass order of
    // injection; the fragment's own fields follow.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectBanner(instance, bannerProvider.get());
    injectFeedbackApi(instance, feedbackApiProvider.get());
    injectStoreManager(instance, storeManagerProvider.get());
    injectConfigurationClient(instance, configurationClientProvider.get());
    injectTelemeter(instance, telemeterProvider.get());
  }

  /**
   * The annotation records the fully qualified field this method writes; the method is a plain
   * assignment with no null check on the value.
   */
  @InjectedFieldSignature("com.taltelin.mobile.customerfeedback.CustomerServiceFragment.userManager")
  public static void injectUserManager(CustomerServiceFragment instance,
      TaltelinUserManagerComponent userManager) {
    instance.userManager = userManager;
  }

  @InjectedFieldSignature("com.taltelin.mobile.customerfeedback.CustomerServiceFragment.banner")
  public static void injectBanner(CustomerServiceFragment instance, TaltelinBanner banner) {
    instance.banner = banner;
  }

  /**
   * The feedback API comes from CustomerServiceModule, which the fragment's subcomponent installs.
   */
  @InjectedFieldSignature("com.taltelin.mobile.customerfeedback.CustomerServiceFragment.feedbackApi")
  public static void injectFeedbackApi(CustomerServiceFragment instance,
      CustomerServiceFeedbackApi feedbackApi) {
    instance.feedbackApi = feedbackApi;
  }

  /**
   * None of these assignments depend on one another, so their order only matters relative to the
   * base class field.
   */
  @InjectedFieldSignature("com.taltelin.mobile.customerfeedback.CustomerServiceFragment.storeManager")
  public static void injectStoreManager(CustomerServiceFragment instance,
      UserStoreManagerComponent storeManager) {
    instance.storeManager = storeManager;
  }

  @InjectedFieldSignature("com.taltelin.mobile.customerfeedback.CustomerServiceFragment.configurationClient")
  public static void injectConfigurationClient(CustomerServiceFragment instance,
      ConfigurationClient configurationClient) {
    instance.configurationClient = configurationClient;
  }

  @InjectedFieldSignature("com.taltelin.mobile.customerfeedback.CustomerServiceFragment.telemeter")
  public static void injectTelemeter(CustomerServiceFragment instance, Telemeter telemeter) {
    instance.telemeter = telemeter;
  }
}
