/*
 * Fills the injectable fields of an existing InStorePreviousSearchQueryListFragment. injectMembers
 * sets the android injector declared on the base fragment through that type's helper, then assigns
 * the fragment's own ViewModelProvider.Factory field. Each value is pulled fresh from its provider
 * on every injectMembers call, so re-injecting the same fragment may store different objects.
 */
package com.taltelin.mobile.instore.v3.ui;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class InStorePreviousSearchQueryListFragment_MembersInjector implements MembersInjector<InStorePreviousSearchQueryListFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public InStorePreviousSearchQueryListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * create returns the MembersInjector interface rather than this class, so the caller sees only
   * injectMembers.
   */
  public static MembersInjector<InStorePreviousSearchQueryListFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new InStorePreviousSearchQueryListFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(InStorePreviousSearchQueryListFragment instance) {
    // The base-class field is written by BaseFragment_MembersInjector, which keeps that field's
    // handling in one place for every subclass.
    BaseFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * This is a direct field write, so viewModelFactory must be accessible from this package. The
   * annotation records the fully qualified field it fills.
   */
  @InjectedFieldSignature("com.taltelin.mobile.instore.v3.ui.InStorePreviousSearchQueryListFragment.viewModelFactory")
  public static void injectViewModelFactory(InStorePreviousSearchQueryListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
