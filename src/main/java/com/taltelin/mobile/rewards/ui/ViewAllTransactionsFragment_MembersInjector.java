/*
 * Dagger members injector for ViewAllTransactionsFragment. Each injectMembers call takes a fresh
 * value from each provider and writes it into the fragment: first the android injector, through
 * the parent fragment's injector, and then the view model factory.
 */
package com.taltelin.mobile.rewards.ui;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ViewAllTransactionsFragment_MembersInjector implements MembersInjector<ViewAllTransactionsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ViewAllTransactionsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static factory used in place of the constructor. The providers are only stored here and are
   * queried when injectMembers runs.
   */
  public static MembersInjector<ViewAllTransactionsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ViewAllTransactionsFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ViewAllTransactionsFragment instance) {
    // The parent class's field is filled before the fragment's own field.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.rewards.ui.ViewAllTransactionsFragment.viewModelFactory")
  public static void injectViewModelFactory(ViewAllTransactionsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Assigns the field directly, so viewModelFactory must not be private and must stay reachable
    // from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
