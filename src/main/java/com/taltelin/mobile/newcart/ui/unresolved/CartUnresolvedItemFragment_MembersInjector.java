/*
 * Injects an existing CartUnresolvedItemFragment in two steps. The shared AbstractFragment
 * injector sets the Android injector, and the static helper below sets viewModelFactory. Nothing
 * is cached: each injectMembers call asks both providers again.
 */
package com.taltelin.mobile.newcart.ui.unresolved;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CartUnresolvedItemFragment_MembersInjector implements MembersInjector<CartUnresolvedItemFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CartUnresolvedItemFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CartUnresolvedItemFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CartUnresolvedItemFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  /**
   * The inherited field is filled first, then this class's own field. If the first provider
   * throws, viewModelFactory stays unset.
   */
  @Override
  public void injectMembers(CartUnresolvedItemFragment instance) {
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field by plain assignment, which needs viewModelFactory to be non-private and
   * reachable from this package. The annotation names the field being written.
   */
  @InjectedFieldSignature("com.taltelin.mobile.newcart.ui.unresolved.CartUnresolvedItemFragment.viewModelFactory")
  public static void injectViewModelFactory(CartUnresolvedItemFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
