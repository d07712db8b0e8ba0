/*
 * Fills the injected fields of PickUpLocationSearchFragment from javax.inject providers, using
 * Dagger's MembersInjector interface. injectMembers first sets the base class's android injector,
 * then the presenter, the analytics manager and the analytic holder. Each call takes a fresh get()
 * from every provider, so whether instances are shared depends on how the providers are scoped.
 */
package com.taltelin.mobile.pharmacy.addprescription;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsmanager.analyticholder.AnalyticHolder;
import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PickUpLocationSearchFragment_MembersInjector
    implements MembersInjector<PickUpLocationSearchFragment> {
  /**
   * Supplies the android injector field of the base fragment, which is set through
   * AbstractFragment_MembersInjector.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<PickUpLocationSearchContract.Presenter> presenterProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<AnalyticHolder> analyticHolderProvider;

  public PickUpLocationSearchFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PickUpLocationSearchContract.Presenter> presenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AnalyticHolder> analyticHolderProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.analyticHolderProvider = analyticHolderProvider;
  }

  /**
   * Static factory that simply calls the constructor with the same four providers.
   */
  public static MembersInjector<PickUpLocationSearchFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PickUpLocationSearchContract.Presenter> presenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AnalyticHolder> analyticHolderProvider) {
    return new PickUpLocationSearchFragment_MembersInjector(
        androidInjectorProvider, presenterProvider, analyticsManagerProvider, analyticHolderProvider);
  }

  @Override
  public void injectMembers(PickUpLocationSearchFragment instance) {
    // The base-class field is set first, followed by this class's three fields.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectAnalyticHolder(instance, analyticHolderProvider.get());
  }

  /**
   * Writes the field directly, so presenter cannot be private in the fragment; the same holds for
   * the two setters below.
   */
  @InjectedFieldSignature("com.taltelin.mobile.pharmacy.addprescription.PickUpLocationSearchFragment.presenter")
  public static void injectPresenter(PickUpLocationSearchFragment instance,
      PickUpLocationSearchContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.taltelin.mobile.pharmacy.addprescription.PickUpLocationSearchFragment.analyticsManager")
  public static void injectAnalyticsManager(PickUpLocationSearchFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  @InjectedFieldSignature("com.taltelin.mobile.pharmacy.addprescription.PickUpLocationSearchFragment.analyticHolder")
  public static void injectAnalyticHolder(PickUpLocationSearchFragment instance,
      AnalyticHolder analyticHolder) {
    instance.analyticHolder = analyticHolder;
  }
}
