/*
 * Fills the fragment's injected fields from Providers. injectMembers first sets the parent
 * fragment's Android injector, then sets analyticsManager and analyticHolder. Each value is
 * fetched from its Provider at injection time.
 */
package com.taltelin.mobile.pharmacy.addprescription;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsmanager.analyticholder.AnalyticHolder;
import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PickUpLocationSelectFragment_MembersInjector implements MembersInjector<PickUpLocationSelectFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<AnalyticHolder> analyticHolderProvider;

  /**
   * Only keeps the providers; no dependency is fetched until injectMembers runs.
   */
  public PickUpLocationSelectFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AnalyticHolder> analyticHolderProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.analyticHolderProvider = analyticHolderProvider;
  }

  /**
   * Static factory that does the same as calling the constructor.
   */
  public static MembersInjector<PickUpLocationSelectFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AnalyticHolder> analyticHolderProvider) {
    return new PickUpLocationSelectFragment_MembersInjector(androidInjectorProvider, analyticsManagerProvider, analyticHolderProvider);
  }

  /**
   * Injects the parent class's field first, then this class's two fields, calling get() again on
   * every injection.
   */
  @Override
  public void injectMembers(PickUpLocationSelectFragment instance) {
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectAnalyticHolder(instance, analyticHolderProvider.get());
  }

  /**
   * Assigns the field directly, so analyticsManager and analyticHolder must stay visible within
   * this package.
   */
  @InjectedFieldSignature("com.taltelin.mobile.pharmacy.addprescription.PickUpLocationSelectFragment.analyticsManager")
  public static void injectAnalyticsManager(PickUpLocationSelectFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  @InjectedFieldSignature("com.taltelin.mobile.pharmacy.addprescription.PickUpLocationSelectFragment.analyticHolder")
  public static void injectAnalyticHolder(PickUpLocationSelectFragment instance,
      AnalyticHolder analyticHolder) {
    instance.analyticHolder = analyticHolder;
  }
}
