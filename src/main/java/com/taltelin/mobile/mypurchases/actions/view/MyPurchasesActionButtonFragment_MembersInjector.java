/*
 * Fills a MyPurchasesActionButtonFragment's injected fields from two providers: the Android
 * injector that the base fragment declares, and the fragment's own view-model factory.
 * injectMembers reads each provider only when it runs and hands the values to static setters, so
 * neither field is set before injection.
 */
package com.taltelin.mobile.mypurchases.actions.view;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MyPurchasesActionButtonFragment_MembersInjector
        implements MembersInjector<MyPurchasesActionButtonFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public MyPurchasesActionButtonFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MyPurchasesActionButtonFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new MyPurchasesActionButtonFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MyPurchasesActionButtonFragment instance) {
    // The base-class field is filled first, through the injector class that owns that field, and
    // the fragment's own factory is filled after it.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the field directly, so viewModelFactory must stay visible to this package; the
   * annotation records which field this setter fills.
   */
  @InjectedFieldSignature("com.taltelin.mobile.mypurchases.actions.view.MyPurchasesActionButtonFragment.viewModelFactory")
  public static void injectViewModelFactory(MyPurchasesActionButtonFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
