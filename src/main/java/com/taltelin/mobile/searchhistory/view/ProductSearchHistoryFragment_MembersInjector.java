/*
 * Fills the two injectable fields of a ProductSearchHistoryFragment from providers held since
 * construction. injectMembers first sets the Android injector field through the base fragment's
 * injector and then sets the fragment's view model factory. The static injectViewModelFactory
 * writes only that one field.
 */
package com.taltelin.mobile.searchhistory.view;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ProductSearchHistoryFragment_MembersInjector implements MembersInjector<ProductSearchHistoryFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ProductSearchHistoryFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ProductSearchHistoryFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ProductSearchHistoryFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ProductSearchHistoryFragment instance) {
    // The Android injector field is declared on the base fragment, so its injector performs this
    // write.
    BaseFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.searchhistory.view.ProductSearchHistoryFragment.viewModelFactory")
  public static void injectViewModelFactory(ProductSearchHistoryFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Direct assignment, so this field on the fragment must be visible to this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
