/*
 * Injects an existing SbgBagCheckoutFragment in two steps. First the DispatchingAndroidInjector
 * goes into the base fragment through AbstractFragment_MembersInjector. Then the
 * ViewModelProvider.Factory goes into the fragment's own viewModelFactory field. Both values come
 * from their providers at the moment injectMembers runs.
 */
package com.taltelin.mobile.esbg.ui.view;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SbgBagCheckoutFragment_MembersInjector implements MembersInjector<SbgBagCheckoutFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SbgBagCheckoutFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Same as the constructor, exposed as a static method that returns the interface type.
   */
  public static MembersInjector<SbgBagCheckoutFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SbgBagCheckoutFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SbgBagCheckoutFragment instance) {
    // Reuses the base fragment's static injector instead of setting the inherited field here, so
    // that field stays owned by the base fragment's injector.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Plain assignment; passing null leaves the fragment with no factory.
   */
  @InjectedFieldSignature("com.taltelin.mobile.esbg.ui.view.SbgBagCheckoutFragment.viewModelFactory")
  public static void injectViewModelFactory(SbgBagCheckoutFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
