/*
 * Fills the injected fields of a pharmacy screen when it is injected. The constructor or create
 * keeps one provider per field, and injectMembers asks each provider for a value at injection time
 * and stores it. The base class's Android injector field is set through its own injector's static
 * helper before this class's two analytics fields, so all three are set once injection returns.
 */
package com.taltelin.mobile.pharmacy;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity_MembersInjector;
import com.taltelin.mobile.pharmacy.analytics.PharmacyAnalytics;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BasePharmacyFragmentActivity_MembersInjector implements MembersInjector<BasePharmacyFragmentActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<PharmacyAnalytics> pharmacyAnalyticsProvider;

  /**
   * Providers are kept rather than values, so each injection makes its own get() call.
   */
  public BasePharmacyFragmentActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PharmacyAnalytics> pharmacyAnalyticsProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.pharmacyAnalyticsProvider = pharmacyAnalyticsProvider;
  }

  public static MembersInjector<BasePharmacyFragmentActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PharmacyAnalytics> pharmacyAnalyticsProvider) {
    return new BasePharmacyFragmentActivity_MembersInjector(androidInjectorProvider, analyticsManagerProvider, pharmacyAnalyticsProvider);
  }

  @Override
  public void injectMembers(BasePharmacyFragmentActivity instance) {
    // The base-class field is set first, through the superclass injector's helper rather than by
    // direct assignment.
    AbstractFragmentActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectPharmacyAnalytics(instance, pharmacyAnalyticsProvider.get());
  }

  /**
   * Static and public, which lets a subclass's injector set this field directly; the annotation
   * names the field it fills.
   */
  @InjectedFieldSignature("com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity.analyticsManager")
  public static void injectAnalyticsManager(BasePharmacyFragmentActivity instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  @InjectedFieldSignature("com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity.pharmacyAnalytics")
  public static void injectPharmacyAnalytics(BasePharmacyFragmentActivity instance,
      PharmacyAnalytics pharmacyAnalytics) {
    instance.pharmacyAnalytics = pharmacyAnalytics;
  }
}
