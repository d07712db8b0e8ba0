/*
 * Fills four fields of an existing SbgTransferToScoConfirmationFragment: the inherited
 * androidInjector, InStoreComponentUtils, AnalyticsManager and the view model factory.
 * injectMembers writes the androidInjector through the base fragment's injector, not the activity
 * one. It then calls three static setters declared here, in the same order as the constructor's
 * parameters. Each provider is read once per call. The setters can also be used alone to set a
 * single field.
 */
package com.taltelin.mobile.esbg.ui.view;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SbgTransferToScoConfirmationFragment_MembersInjector implements MembersInjector<SbgTransferToScoConfirmationFragment> {
  /**
   * Its value is written into the base fragment's field by that class's injector.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<InStoreComponentUtils> inStoreComponentUtilsProvider;

  /**
   * Source for the analyticsManager field. It is the only provider of this type among the
   * injectors in this package.
   */
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SbgTransferToScoConfirmationFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.inStoreComponentUtilsProvider = inStoreComponentUtilsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SbgTransferToScoConfirmationFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SbgTransferToScoConfirmationFragment_MembersInjector(androidInjectorProvider, inStoreComponentUtilsProvider, analyticsManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SbgTransferToScoConfirmationFragment instance) {
    // The base fragment's field is set first, so it is already in place when the fragment's own
    // fields are written.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // The three following setters write separate fields. Their order has no effect unless a
    // provider's get() has side effects.
    injectInStoreComponentUtils(instance, inStoreComponentUtilsProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Direct assignment; a null from the provider is stored as is.
   */
  @InjectedFieldSignature("com.taltelin.mobile.esbg.ui.view.SbgTransferToScoConfirmationFragment.inStoreComponentUtils")
  public static void injectInStoreComponentUtils(SbgTransferToScoConfirmationFragment instance,
      InStoreComponentUtils inStoreComponentUtils) {
    instance.inStoreComponentUtils = inStoreComponentUtils;
  }

  /**
   * Each call replaces any earlier analyticsManager reference with the one given.
   */
  @InjectedFieldSignature("com.taltelin.mobile.esbg.ui.view.SbgTransferToScoConfirmationFragment.analyticsManager")
  public static void injectAnalyticsManager(SbgTransferToScoConfirmationFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  /**
   * Writes the field with no validation.
   */
  @InjectedFieldSignature("com.taltelin.mobile.esbg.ui.view.SbgTransferToScoConfirmationFragment.viewModelFactory")
  public static void injectViewModelFactory(SbgTransferToScoConfirmationFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
