/*
 * Fills a PharmacyConfirmationFragment's injectable fields: the Android injector declared at the
 * AbstractFragment level and the fragment's own pharmacyAnalytics. Both providers are stored at
 * construction and queried again on every injectMembers call, which sets the superclass field
 * first and the fragment's field second.
 */
package com.taltelin.mobile.pharmacy.common;

import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;
import com.taltelin.mobile.pharmacy.analytics.PharmacyAnalytics;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PharmacyConfirmationFragment_MembersInjector implements MembersInjector<PharmacyConfirmationFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<PharmacyAnalytics> pharmacyAnalyticsProvider;

  public PharmacyConfirmationFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PharmacyAnalytics> pharmacyAnalyticsProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.pharmacyAnalyticsProvider = pharmacyAnalyticsProvider;
  }

  public static MembersInjector<PharmacyConfirmationFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PharmacyAnalytics> pharmacyAnalyticsProvider) {
    return new PharmacyConfirmationFragment_MembersInjector(androidInjectorProvider, pharmacyAnalyticsProvider);
  }

  @Override
  public void injectMembers(PharmacyConfirmationFragment instance) {
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPharmacyAnalytics(instance, pharmacyAnalyticsProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.pharmacy.common.PharmacyConfirmationFragment.pharmacyAnalytics")
  public static void injectPharmacyAnalytics(PharmacyConfirmationFragment instance,
      PharmacyAnalytics pharmacyAnalytics) {
    // A direct assignment rather than reflection, which works only because this class shares the
    // fragment's package and the field is not private.
    instance.pharmacyAnalytics = pharmacyAnalytics;
  }
}
