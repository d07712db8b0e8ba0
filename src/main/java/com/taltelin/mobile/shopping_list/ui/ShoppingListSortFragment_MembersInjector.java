/*
 * Fills the two injected fields of ShoppingListSortFragment. injectMembers sets the Android
 * injector through BaseFragment_MembersInjector, which handles the base class's field, and then
 * assigns viewModelFactory directly. Both providers are asked for a value on every injection.
 */
package com.taltelin.mobile.shopping_list.ui;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ShoppingListSortFragment_MembersInjector implements MembersInjector<ShoppingListSortFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ShoppingListSortFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Besides the constructor, this is the only way to build the injector, and it returns the
   * MembersInjector interface type.
   */
  public static MembersInjector<ShoppingListSortFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ShoppingListSortFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ShoppingListSortFragment instance) {
    // The superclass field comes first; if this get() throws, viewModelFactory is left unset.
    BaseFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.shopping_list.ui.ShoppingListSortFragment.viewModelFactory")
  public static void injectViewModelFactory(ShoppingListSortFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Plain field assignment with no null check, reachable because the field is package-visible. A
    // later call overwrites the earlier factory.
    instance.viewModelFactory = viewModelFactory;
  }
}
