/*
 * Fills the injectable fields of an existing CartTabsContainerFragment. injectMembers first sets
 * the Android injector through the shared AbstractFragment injector, then sets viewModelFactory
 * through the static helper below. Both values are taken fresh from their providers on every
 * injectMembers call.
 */
package com.taltelin.mobile.newcart.ui.tabs;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CartTabsContainerFragment_MembersInjector implements MembersInjector<CartTabsContainerFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CartTabsContainerFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CartTabsContainerFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CartTabsContainerFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  /**
   * The superclass field is set before this class's own field. Each provider is asked exactly once
   * per call, so injecting the same fragment twice overwrites both fields with newly fetched
   * values.
   */
  @Override
  public void injectMembers(CartTabsContainerFragment instance) {
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the field directly, so viewModelFactory must stay non-private and visible from this
   * package. The annotation records the exact field this method writes.
   */
  @InjectedFieldSignature("com.taltelin.mobile.newcart.ui.tabs.CartTabsContainerFragment.viewModelFactory")
  public static void injectViewModelFactory(CartTabsContainerFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
