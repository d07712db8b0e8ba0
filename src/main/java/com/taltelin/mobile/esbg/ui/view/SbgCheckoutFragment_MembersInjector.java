/*
 * Injects an existing SbgCheckoutFragment. The android injector goes to
 * AbstractFragment_MembersInjector for the base fragment, and viewModelFactory is set on the
 * fragment itself. The structure matches SbgBagCheckoutFragment's injector, with the same two
 * providers used in the same order.
 */
package com.taltelin.mobile.esbg.ui.view;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SbgCheckoutFragment_MembersInjector implements MembersInjector<SbgCheckoutFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Providers are held as given; nothing is resolved until injectMembers runs.
   */
  public SbgCheckoutFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SbgCheckoutFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SbgCheckoutFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SbgCheckoutFragment instance) {
    // Base fragment first, then the fragment's own field.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * viewModelFactory must be accessible from this package, since it is assigned directly.
   */
  @InjectedFieldSignature("com.taltelin.mobile.esbg.ui.view.SbgCheckoutFragment.viewModelFactory")
  public static void injectViewModelFactory(SbgCheckoutFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
