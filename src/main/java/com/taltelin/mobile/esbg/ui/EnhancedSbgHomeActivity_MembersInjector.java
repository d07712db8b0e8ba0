/*
 * Fills the injectable fields of an EnhancedSbgHomeActivity that already exists. injectMembers
 * first hands the android injector to the base activity's injector,
 * AbstractFragmentActivity_MembersInjector. It then sets analyticsManager, inStoreComponentUtils
 * and viewModelFactory through the static inject methods. Each injectMembers call pulls values
 * from all four providers at that moment. It never creates the activity, so the instance passed in
 * must already exist and be non-null.
 */
package com.taltelin.mobile.esbg.ui;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity_MembersInjector;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class EnhancedSbgHomeActivity_MembersInjector implements MembersInjector<EnhancedSbgHomeActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<InStoreComponentUtils> inStoreComponentUtilsProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public EnhancedSbgHomeActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.inStoreComponentUtilsProvider = inStoreComponentUtilsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, so callers depend only on
   * injectMembers.
   */
  public static MembersInjector<EnhancedSbgHomeActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new EnhancedSbgHomeActivity_MembersInjector(androidInjectorProvider, analyticsManagerProvider, inStoreComponentUtilsProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EnhancedSbgHomeActivity instance) {
    // The base-class field goes first, so the superclass part of the activity is filled before
    // this class's own fields.
    AbstractFragmentActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectInStoreComponentUtils(instance, inStoreComponentUtilsProvider.get());
    // viewModelFactory is assigned last; activity code that needs these fields must run after
    // injectMembers has returned.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, so analyticsManager must not be private in EnhancedSbgHomeActivity.
   * The annotation records which field this method sets.
   */
  @InjectedFieldSignature("com.taltelin.mobile.esbg.ui.EnhancedSbgHomeActivity.analyticsManager")
  public static void injectAnalyticsManager(EnhancedSbgHomeActivity instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  /**
   * Static, so other code can perform this one field write without an injector instance, just as
   * this class does with AbstractFragmentActivity_MembersInjector.
   */
  @InjectedFieldSignature("com.taltelin.mobile.esbg.ui.EnhancedSbgHomeActivity.inStoreComponentUtils")
  public static void injectInStoreComponentUtils(EnhancedSbgHomeActivity instance,
      InStoreComponentUtils inStoreComponentUtils) {
    instance.inStoreComponentUtils = inStoreComponentUtils;
  }

  /**
   * Stores the ViewModelProvider.Factory exactly as given; a null argument is stored as null
   * without any error.
   */
  @InjectedFieldSignature("com.taltelin.mobile.esbg.ui.EnhancedSbgHomeActivity.viewModelFactory")
  public static void injectViewModelFactory(EnhancedSbgHomeActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
