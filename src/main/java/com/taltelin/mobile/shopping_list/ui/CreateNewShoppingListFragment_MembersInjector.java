/*
 * Fills the two injected fields of CreateNewShoppingListFragment. injectMembers delegates the
 * Android injector field to BaseDialogFragment_MembersInjector and then assigns viewModelFactory
 * itself. Both providers are asked for a value on every call, so one injector instance can serve
 * any number of fragments.
 */
package com.taltelin.mobile.shopping_list.ui;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.ui.dialog.BaseDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CreateNewShoppingListFragment_MembersInjector implements MembersInjector<CreateNewShoppingListFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CreateNewShoppingListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CreateNewShoppingListFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CreateNewShoppingListFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CreateNewShoppingListFragment instance) {
    // The superclass field comes first; if this get() throws, viewModelFactory is never assigned.
    BaseDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.shopping_list.ui.CreateNewShoppingListFragment.viewModelFactory")
  public static void injectViewModelFactory(CreateNewShoppingListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Plain assignment with no null check, and the field must be visible in this package. The
    // static form lets a single field be set without building the whole injector.
    instance.viewModelFactory = viewModelFactory;
  }
}
