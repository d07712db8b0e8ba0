/*
 * Fills the injectable fields of a MyPurchasesOrdersFragment from three providers. injectMembers
 * first sets the android injector through the shared AbstractFragment injector helper. It then
 * sets the fragment's own toggles and viewModelFactory fields through the static helpers, which
 * can also be called alone to set a single field.
 */
package com.taltelin.mobile.mypurchases.common.view;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;
import com.taltelin.mobile.toggle.Toggles;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MyPurchasesOrdersFragment_MembersInjector implements MembersInjector<MyPurchasesOrdersFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Toggles> togglesProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public MyPurchasesOrdersFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Toggles> togglesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.togglesProvider = togglesProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers depend only on that contract.
   */
  public static MembersInjector<MyPurchasesOrdersFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Toggles> togglesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new MyPurchasesOrdersFragment_MembersInjector(androidInjectorProvider, togglesProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MyPurchasesOrdersFragment instance) {
    // The inherited field is set by the superclass's injector helper rather than assigned here.
    // Each call to injectMembers draws a value from every provider again.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectToggles(instance, togglesProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the field directly, so the fragment's field must be visible to this package. The
   * annotation records which field this method writes.
   */
  @InjectedFieldSignature("com.taltelin.mobile.mypurchases.common.view.MyPurchasesOrdersFragment.toggles")
  public static void injectToggles(MyPurchasesOrdersFragment instance, Toggles toggles) {
    instance.toggles = toggles;
  }

  @InjectedFieldSignature("com.taltelin.mobile.mypurchases.common.view.MyPurchasesOrdersFragment.viewModelFactory")
  public static void injectViewModelFactory(MyPurchasesOrdersFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
