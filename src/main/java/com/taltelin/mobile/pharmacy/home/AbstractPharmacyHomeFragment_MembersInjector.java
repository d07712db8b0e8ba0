/*
 * Fills the injectable fields of an AbstractPharmacyHomeFragment from five providers given at
 * construction. Each injectMembers call takes one value from each provider and passes it to a
 * field setter. The inherited android injector is set first, through the parent fragment's
 * injector, and then the four fields declared on this fragment. The static setters write the
 * fields directly, so they can also be called one at a time outside injectMembers.
 */
package com.taltelin.mobile.pharmacy.home;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;
import com.taltelin.mobile.pharmacy.analytics.PharmacyAnalytics;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AbstractPharmacyHomeFragment_MembersInjector implements MembersInjector<AbstractPharmacyHomeFragment> {
  /**
   * get() is called on every injectMembers call, so whether fragments share one injector or each
   * get their own depends on how this provider is scoped.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<PharmacyAnalytics> analyticsUtilProvider;

  private final Provider<ConfigurationComponent> configComponentProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AbstractPharmacyHomeFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PharmacyAnalytics> analyticsUtilProvider,
      Provider<ConfigurationComponent> configComponentProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.analyticsUtilProvider = analyticsUtilProvider;
    this.configComponentProvider = configComponentProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Same as calling the constructor with the same five providers; it returns the interface type so
   * callers don't depend on this concrete class.
   */
  public static MembersInjector<AbstractPharmacyHomeFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PharmacyAnalytics> analyticsUtilProvider,
      Provider<ConfigurationComponent> configComponentProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AbstractPharmacyHomeFragment_MembersInjector(androidInjectorProvider, analyticsManagerProvider, analyticsUtilProvider, configComponentProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AbstractPharmacyHomeFragment instance) {
    // The android injector field is declared on the parent fragment class, so it is written
    // through that class's setter rather than assigned here.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Each of these setters receives a fresh get() result, taken in this fixed order: analytics
    // manager, analytics util, config component, view model factory.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectAnalyticsUtil(instance, analyticsUtilProvider.get());
    injectConfigComponent(instance, configComponentProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Records the fully qualified name of the field that this setter writes.
   */
  @InjectedFieldSignature("com.taltelin.mobile.pharmacy.home.AbstractPharmacyHomeFragment.analyticsManager")
  public static void injectAnalyticsManager(AbstractPharmacyHomeFragment instance,
      AnalyticsManager analyticsManager) {
    // Assigns the value directly, with no null check, so a null from the provider ends up in the
    // field; the field must be visible to this package for the assignment to compile.
    instance.analyticsManager = analyticsManager;
  }

  @InjectedFieldSignature("com.taltelin.mobile.pharmacy.home.AbstractPharmacyHomeFragment.analyticsUtil")
  public static void injectAnalyticsUtil(AbstractPharmacyHomeFragment instance,
      PharmacyAnalytics analyticsUtil) {
    instance.analyticsUtil = analyticsUtil;
  }

  @InjectedFieldSignature("com.taltelin.mobile.pharmacy.home.AbstractPharmacyHomeFragment.configComponent")
  public static void injectConfigComponent(AbstractPharmacyHomeFragment instance,
      ConfigurationComponent configComponent) {
    instance.configComponent = configComponent;
  }

  @InjectedFieldSignature("com.taltelin.mobile.pharmacy.home.AbstractPharmacyHomeFragment.viewModelFactory")
  public static void injectViewModelFactory(AbstractPharmacyHomeFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Set last in injectMembers, so any code run during injection that needs the factory would see
    // it unset.
    instance.viewModelFactory = viewModelFactory;
  }
}
