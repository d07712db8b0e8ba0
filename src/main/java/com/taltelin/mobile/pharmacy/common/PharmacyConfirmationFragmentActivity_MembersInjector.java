/*
 * Fills the injectable fields of a PharmacyConfirmationFragmentActivity from four stored
 * providers. Two of them feed fields higher in the class hierarchy: the Android injector and the
 * analytics manager. The third feeds the pharmacyAnalytics field at the
 * BasePharmacyFragmentActivity level, and the fourth feeds the activity's own pharmacyAnalytics
 * field. The constructor or create only stores the providers. Each injectMembers call then pulls a
 * value from every provider and assigns it directly, so the activity must already exist.
 */
package com.taltelin.mobile.pharmacy.common;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity_MembersInjector;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity_MembersInjector;
import com.taltelin.mobile.pharmacy.analytics.PharmacyAnalytics;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PharmacyConfirmationFragmentActivity_MembersInjector implements MembersInjector<PharmacyConfirmationFragmentActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<PharmacyAnalytics> pharmacyAnalyticsProvider;

  /**
   * Feeds the activity's own pharmacyAnalytics field, which is separate from the base-level field
   * that pharmacyAnalyticsProvider feeds. The two providers are queried independently, so whether
   * both fields get one object depends on how PharmacyAnalytics is bound.
   */
  private final Provider<PharmacyAnalytics> pharmacyAnalyticsProvider2;

  public PharmacyConfirmationFragmentActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PharmacyAnalytics> pharmacyAnalyticsProvider,
      Provider<PharmacyAnalytics> pharmacyAnalyticsProvider2) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.pharmacyAnalyticsProvider = pharmacyAnalyticsProvider;
    this.pharmacyAnalyticsProvider2 = pharmacyAnalyticsProvider2;
  }

  public static MembersInjector<PharmacyConfirmationFragmentActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PharmacyAnalytics> pharmacyAnalyticsProvider,
      Provider<PharmacyAnalytics> pharmacyAnalyticsProvider2) {
    return new PharmacyConfirmationFragmentActivity_MembersInjector(androidInjectorProvider, analyticsManagerProvider, pharmacyAnalyticsProvider, pharmacyAnalyticsProvider2);
  }

  @Override
  public void injectMembers(PharmacyConfirmationFragmentActivity instance) {
    // Fields are assigned from the top of the hierarchy down, with the subclass field last. get()
    // runs on every injection, so an unscoped binding yields a new object each time.
    AbstractFragmentActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BasePharmacyFragmentActivity_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BasePharmacyFragmentActivity_MembersInjector.injectPharmacyAnalytics(instance, pharmacyAnalyticsProvider.get());
    injectPharmacyAnalytics(instance, pharmacyAnalyticsProvider2.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.pharmacy.common.PharmacyConfirmationFragmentActivity.pharmacyAnalytics")
  public static void injectPharmacyAnalytics(PharmacyConfirmationFragmentActivity instance,
      PharmacyAnalytics pharmacyAnalytics) {
    // A plain field write with no reflection, so the field must be visible to this class in the
    // same package and cannot be private.
    instance.pharmacyAnalytics = pharmacyAnalytics;
  }
}
