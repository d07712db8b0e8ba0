/*
 * Sets the injectable fields of PharmacyHomeActivity from four providers. injectMembers first sets
 * the inherited fields through the base classes' own injectors: the android injector via
 * AbstractFragmentActivity_MembersInjector, then the analytics manager and pharmacy analytics via
 * BasePharmacyFragmentActivity_MembersInjector. It sets the activity's own inStoreComponentUtils
 * last, so fields are filled from the base class down.
 */
package com.taltelin.mobile.pharmacy.home;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity_MembersInjector;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity_MembersInjector;
import com.taltelin.mobile.pharmacy.analytics.PharmacyAnalytics;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PharmacyHomeActivity_MembersInjector implements MembersInjector<PharmacyHomeActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<PharmacyAnalytics> pharmacyAnalyticsProvider;

  /**
   * Supplies the helper that the activity uses on create, on state save and on back press.
   */
  private final Provider<InStoreComponentUtils> inStoreComponentUtilsProvider;

  public PharmacyHomeActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PharmacyAnalytics> pharmacyAnalyticsProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.pharmacyAnalyticsProvider = pharmacyAnalyticsProvider;
    this.inStoreComponentUtilsProvider = inStoreComponentUtilsProvider;
  }

  public static MembersInjector<PharmacyHomeActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PharmacyAnalytics> pharmacyAnalyticsProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider) {
    // Equivalent to calling the constructor; it returns the MembersInjector interface type.
    return new PharmacyHomeActivity_MembersInjector(androidInjectorProvider, analyticsManagerProvider, pharmacyAnalyticsProvider, inStoreComponentUtilsProvider);
  }

  @Override
  public void injectMembers(PharmacyHomeActivity instance) {
    // Each get() is called once per injectMembers call; one shared instance or a new one each time
    // depends on how each provider is scoped.
    AbstractFragmentActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BasePharmacyFragmentActivity_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BasePharmacyFragmentActivity_MembersInjector.injectPharmacyAnalytics(instance, pharmacyAnalyticsProvider.get());
    // The only field declared on PharmacyHomeActivity itself, so it is the only one with a setter
    // in this class.
    injectInStoreComponentUtils(instance, inStoreComponentUtilsProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity.inStoreComponentUtils")
  public static void injectInStoreComponentUtils(PharmacyHomeActivity instance,
      InStoreComponentUtils inStoreComponentUtils) {
    // Direct assignment with no null check, which works because the activity field is
    // package-visible rather than private.
    instance.inStoreComponentUtils = inStoreComponentUtils;
  }
}
