/*
 * Injects three values into an existing SbgCheckoutActivity, in this order: the android injector
 * held by its base activity, then viewModelFactory, then inStoreComponentUtils. injectMembers
 * reads each provider once per call and writes the results straight into the fields, base class
 * first. The static inject methods allow the same field writes without a MembersInjector instance.
 */
package com.taltelin.mobile.esbg.ui.view;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fragments.common.AbstractFragmentActivity_MembersInjector;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Keeps only providers, so one injector can inject any number of SbgCheckoutActivity instances.
 */
public final class SbgCheckoutActivity_MembersInjector implements MembersInjector<SbgCheckoutActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<InStoreComponentUtils> inStoreComponentUtilsProvider;

  /**
   * Parameter order matches the order in which injectMembers uses the providers.
   */
  public SbgCheckoutActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.inStoreComponentUtilsProvider = inStoreComponentUtilsProvider;
  }

  public static MembersInjector<SbgCheckoutActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider) {
    return new SbgCheckoutActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, inStoreComponentUtilsProvider);
  }

  @Override
  public void injectMembers(SbgCheckoutActivity instance) {
    // The base-class step comes first, mirroring how the class hierarchy is built from the base
    // class down.
    AbstractFragmentActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // Here inStoreComponentUtils is set after viewModelFactory; code that relies on both must wait
    // until injectMembers finishes.
    injectInStoreComponentUtils(instance, inStoreComponentUtilsProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.esbg.ui.view.SbgCheckoutActivity.viewModelFactory")
  public static void injectViewModelFactory(SbgCheckoutActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The annotation string names the exact field written. Renaming the field in SbgCheckoutActivity
   * therefore means changing this signature and the assignment too.
   */
  @InjectedFieldSignature("com.taltelin.mobile.esbg.ui.view.SbgCheckoutActivity.inStoreComponentUtils")
  public static void injectInStoreComponentUtils(SbgCheckoutActivity instance,
      InStoreComponentUtils inStoreComponentUtils) {
    instance.inStoreComponentUtils = inStoreComponentUtils;
  }
}
