/*
 * Builds DefaultBannerMetadataProvider for Dagger from fourteen dependencies, each held as a
 * Provider. The constructor and create only store the providers, and nothing is resolved until
 * get(). On each call, get() queries every provider once and forwards the results to newInstance,
 * which calls the DefaultBannerMetadataProvider constructor with the same fourteen arguments in
 * the same order. Each get() therefore produces a new object and triggers fresh lookups of any
 * unscoped dependency.
 */
package com.taltelin.mobile.analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.taltelin.mobile.abacus.AbacusHelper;
import com.taltelin.mobile.analytics.util.MetadataUtil;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.core.application.BuildInfoComponent;
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.pid.UserPidComponent;
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Adding, removing or reordering a constructor parameter of DefaultBannerMetadataProvider requires
 * matching changes to these fields, the constructor, get(), create and newInstance.
 */
public final class DefaultBannerMetadataProvider_Factory implements Factory<DefaultBannerMetadataProvider> {
  private final Provider<MetadataUtil> metadataUtilProvider;

  private final Provider<AbacusHelper> abacusHelperProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<TaltelinBanner> bannerProvider;

  private final Provider<BuildInfoComponent> buildInfoComponentProvider;

  /**
   * The TelephonyManager and ConnectivityManager are Android system services; this factory only
   * passes them through and makes no calls on them itself.
   */
  private final Provider<TelephonyManager> telephonyManagerProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  private final Provider<ApplicationEnvironmentComponent> applicationEnvironmentComponentProvider;

  private final Provider<CustomerProfileRepository> customerProfileRepositoryProvider;

  private final Provider<TaltelinPreferencesManager> preferencesManagerProvider;

  private final Provider<TaltelinUserManagerComponent> userManagerComponentProvider;

  private final Provider<UserPidComponent> userPidComponentProvider;

  private final Provider<StoreManagerComponent> storeManagerComponentProvider;

  /**
   * Only stores the providers and invokes none of them, so building the factory resolves no
   * dependency.
   */
  public DefaultBannerMetadataProvider_Factory(Provider<MetadataUtil> metadataUtilProvider,
      Provider<AbacusHelper> abacusHelperProvider,
      Provider<Context> applicationContextProvider, Provider<TaltelinBanner> bannerProvider,
      Provider<BuildInfoComponent> buildInfoComponentProvider,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<ApplicationEnvironmentComponent> applicationEnvironmentComponentProvider,
      Provider<CustomerProfileRepository> customerProfileRepositoryProvider,
      Provider<TaltelinPreferencesManager> preferencesManagerProvider,
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider,
      Provider<UserPidComponent> userPidComponentProvider,
      Provider<StoreManagerComponent> storeManagerComponentProvider) {
    this.metadataUtilProvider = metadataUtilProvider;
    this.abacusHelperProvider = abacusHelperProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.bannerProvider = bannerProvider;
    this.buildInfoComponentProvider = buildInfoComponentProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
    this.applicationEnvironmentComponentProvider = applicationEnvironmentComponentProvider;
    this.customerProfileRepositoryProvider = customerProfileRepositoryProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.userManagerComponentProvider = userManagerComponentProvider;
    this.userPidComponentProvider = userPidComponentProvider;
    this.storeManagerComponentProvider = storeManagerComponentProvider;
  }

  /**
   * Each call builds a separate DefaultBannerMetadataProvider; no instance is cached here.
   */
  @Override
  public DefaultBannerMetadataProvider get() {
    // Java evaluates arguments left to right, so metadataUtilProvider is queried first and
    // storeManagerComponentProvider last. If any provider throws, the later providers are not
    // called and no object is built.
    return newInstance(metadataUtilProvider.get(), abacusHelperProvider.get(), applicationContextProvider.get(), bannerProvider.get(), buildInfoComponentProvider.get(), telephonyManagerProvider.get(), connectivityManagerProvider.get(), userModalityManagerProvider.get(), applicationEnvironmentComponentProvider.get(), customerProfileRepositoryProvider.get(), preferencesManagerProvider.get(), userManagerComponentProvider.get(), userPidComponentProvider.get(), storeManagerComponentProvider.get());
  }

  /**
   * Static creator used when wiring a component; it is equivalent to calling the constructor with
   * the same fourteen providers.
   */
  public static DefaultBannerMetadataProvider_Factory create(
      Provider<MetadataUtil> metadataUtilProvider, Provider<AbacusHelper> abacusHelperProvider,
      Provider<Context> applicationContextProvider, Provider<TaltelinBanner> bannerProvider,
      Provider<BuildInfoComponent> buildInfoComponentProvider,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<ApplicationEnvironmentComponent> applicationEnvironmentComponentProvider,
      Provider<CustomerProfileRepository> customerProfileRepositoryProvider,
      Provider<TaltelinPreferencesManager> preferencesManagerProvider,
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider,
      Provider<UserPidComponent> userPidComponentProvider,
      Provider<StoreManagerComponent> storeManagerComponentProvider) {
    return new DefaultBannerMetadataProvider_Factory(metadataUtilProvider, abacusHelperProvider, applicationContextProvider, bannerProvider, buildInfoComponentProvider, telephonyManagerProvider, connectivityManagerProvider, userModalityManagerProvider, applicationEnvironmentComponentProvider, customerProfileRepositoryProvider, preferencesManagerProvider, userManagerComponentProvider, userPidComponentProvider, storeManagerComponentProvider);
  }

  /**
   * Builds the object from already-resolved values, so a caller that holds the dependencies can
   * skip the Provider indirection. get() also routes through here, so its signature must keep the
   * constructor's parameter order.
   */
  public static DefaultBannerMetadataProvider newInstance(MetadataUtil metadataUtil,
      AbacusHelper abacusHelper, Context applicationContext, TaltelinBanner banner,
      BuildInfoComponent buildInfoComponent, TelephonyManager telephonyManager,
      ConnectivityManager connectivityManager, UserModalityManager userModalityManager,
      ApplicationEnvironmentComponent applicationEnvironmentComponent,
      CustomerProfileRepository customerProfileRepository,
      TaltelinPreferencesManager preferencesManager,
      TaltelinUserManagerComponent userManagerComponent, UserPidComponent userPidComponent,
      StoreManagerComponent storeManagerComponent) {
    // The values are passed on in the order received, matching the order in which get() resolved
    // them.
    return new DefaultBannerMetadataProvider(metadataUtil, abacusHelper, applicationContext, banner, buildInfoComponent, telephonyManager, connectivityManager, userModalityManager, applicationEnvironmentComponent, customerProfileRepository, preferencesManager, userManagerComponent, userPidComponent, storeManagerComponent);
  }
}
