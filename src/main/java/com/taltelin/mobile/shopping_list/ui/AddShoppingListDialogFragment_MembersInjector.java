/*
 * Fills the two injected fields of AddShoppingListDialogFragment from the providers it holds.
 * injectMembers first sets the Android injector through BaseDialogFragment_MembersInjector, then
 * sets viewModelFactory. It calls get() on each provider for every injection, so each provider's
 * binding decides whether the fragment gets a shared or a fresh instance.
 */
package com.taltelin.mobile.shopping_list.ui;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.ui.dialog.BaseDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AddShoppingListDialogFragment_MembersInjector implements MembersInjector<AddShoppingListDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AddShoppingListDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AddShoppingListDialogFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AddShoppingListDialogFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AddShoppingListDialogFragment instance) {
    // The base-class field is set first, before the fragment's own field, so the superclass is
    // injected before the subclass.
    BaseDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.shopping_list.ui.AddShoppingListDialogFragment.viewModelFactory")
  public static void injectViewModelFactory(AddShoppingListDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // This is a direct field write, so viewModelFactory must be non-private and in this package. A
    // second injection overwrites the earlier factory.
    instance.viewModelFactory = viewModelFactory;
  }
}
