/*
 * Fills three fields of an existing SbgScanScaleActivity from three stored providers: the Android
 * injector, the view model factory and InStoreComponentUtils. injectMembers runs the parent
 * activity's injector for androidInjector first and then the two setters declared here. Each
 * provider is read once per injectMembers call. The static setters can also be called on their own
 * to set a single field.
 */
package com.taltelin.mobile.esbg.ui.view;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fragments.common.AbstractFragmentActivity_MembersInjector;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SbgScanScaleActivity_MembersInjector implements MembersInjector<SbgScanScaleActivity> {
  /**
   * Source for the androidInjector field, which is written through the parent class's injector
   * rather than a setter in this class.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<InStoreComponentUtils> inStoreComponentUtilsProvider;

  public SbgScanScaleActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.inStoreComponentUtilsProvider = inStoreComponentUtilsProvider;
  }

  public static MembersInjector<SbgScanScaleActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider) {
    return new SbgScanScaleActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, inStoreComponentUtilsProvider);
  }

  @Override
  public void injectMembers(SbgScanScaleActivity instance) {
    // The inherited field is set first, and this activity's own fields are set after it in
    // declaration order.
    AbstractFragmentActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // The viewModelFactory and InStoreComponentUtils fields are independent, so their order here
    // matters only if a provider has side effects.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectInStoreComponentUtils(instance, inStoreComponentUtilsProvider.get());
  }

  /**
   * Direct assignment with no check; a null from the provider is stored as is.
   */
  @InjectedFieldSignature("com.taltelin.mobile.esbg.ui.view.SbgScanScaleActivity.viewModelFactory")
  public static void injectViewModelFactory(SbgScanScaleActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Overwrites any earlier value of the field each time it is called.
   */
  @InjectedFieldSignature("com.taltelin.mobile.esbg.ui.view.SbgScanScaleActivity.inStoreComponentUtils")
  public static void injectInStoreComponentUtils(SbgScanScaleActivity instance,
      InStoreComponentUtils inStoreComponentUtils) {
    instance.inStoreComponentUtils = inStoreComponentUtils;
  }
}
