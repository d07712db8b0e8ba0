/*
 * Each injectMembers() call takes one DispatchingAndroidInjector and one ViewModelProvider.Factory
 * from the providers kept since construction. Every injected fragment therefore gets whatever
 * those providers return at injection time. create() does the same job as the constructor.
 */
package com.taltelin.mobile.home.krogerpay;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills TaltelinPayHomeFragment's injected fields: first the android injector inherited from
 * BaseFragment, then its own view model factory.
 */
public final class TaltelinPayHomeFragment_MembersInjector implements MembersInjector<TaltelinPayHomeFragment> {
  /**
   * This supplies the field inherited from BaseFragment. The value is handed to
   * BaseFragment_MembersInjector instead of being written here.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TaltelinPayHomeFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TaltelinPayHomeFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new TaltelinPayHomeFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TaltelinPayHomeFragment instance) {
    // The base-class injector runs first, so BaseFragment's field is set before the subclass
    // field.
    BaseFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.home.krogerpay.TaltelinPayHomeFragment.viewModelFactory")
  public static void injectViewModelFactory(TaltelinPayHomeFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Stores the factory as given without a null check, so a null from the provider would be
    // written unchanged.
    instance.viewModelFactory = viewModelFactory;
  }
}
