/*
 * Fills the injectable fields of a PharmacyLoginActivity from five Dagger providers that are kept
 * for the injector's lifetime. A caller builds the injector through create or the constructor,
 * then calls injectMembers on an activity that already exists. That method pulls one value from
 * each provider and writes it into the activity. The first three values go through the static
 * inject helpers of AbstractFragmentActivity_MembersInjector and
 * BasePharmacyFragmentActivity_MembersInjector, which own the superclass fields. The
 * viewModelFactory and banner fields are written by this class's own static helpers.
 */
package com.taltelin.mobile.pharmacy.newsignin;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity_MembersInjector;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity_MembersInjector;
import com.taltelin.mobile.pharmacy.analytics.PharmacyAnalytics;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PharmacyLoginActivity_MembersInjector implements MembersInjector<PharmacyLoginActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<PharmacyAnalytics> pharmacyAnalyticsProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<TaltelinBanner> bannerProvider;

  public PharmacyLoginActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PharmacyAnalytics> pharmacyAnalyticsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<TaltelinBanner> bannerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.pharmacyAnalyticsProvider = pharmacyAnalyticsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.bannerProvider = bannerProvider;
  }

  /**
   * Static entry point equivalent to the constructor; no provider is asked for a value until
   * injectMembers runs.
   */
  public static MembersInjector<PharmacyLoginActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PharmacyAnalytics> pharmacyAnalyticsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<TaltelinBanner> bannerProvider) {
    return new PharmacyLoginActivity_MembersInjector(androidInjectorProvider, analyticsManagerProvider, pharmacyAnalyticsProvider, viewModelFactoryProvider, bannerProvider);
  }

  @Override
  public void injectMembers(PharmacyLoginActivity instance) {
    // Superclass fields are written first, following the class hierarchy, through their own
    // injectors. Each provider's get is called once per injection, so whether two activities share
    // an object depends on that provider.
    AbstractFragmentActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BasePharmacyFragmentActivity_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BasePharmacyFragmentActivity_MembersInjector.injectPharmacyAnalytics(instance, pharmacyAnalyticsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectBanner(instance, bannerProvider.get());
  }

  /**
   * Assigns the field directly from another class, so PharmacyLoginActivity.viewModelFactory must
   * stay visible within this package. The annotation records which field this helper targets, and
   * injectBanner follows the same pattern.
   */
  @InjectedFieldSignature("com.taltelin.mobile.pharmacy.newsignin.PharmacyLoginActivity.viewModelFactory")
  public static void injectViewModelFactory(PharmacyLoginActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.taltelin.mobile.pharmacy.newsignin.PharmacyLoginActivity.banner")
  public static void injectBanner(PharmacyLoginActivity instance, TaltelinBanner banner) {
    instance.banner = banner;
  }
}
