/*
 * Fills the two injectable fields of a QuickFilterFragment: the android injector, written through
 * AbstractFragment_MembersInjector, and a view model factory, written by this class. Providers are
 * stored at construction, and each is asked once per injectMembers call, android injector first.
 */
package com.taltelin.mobile.home.search.products;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class QuickFilterFragment_MembersInjector implements MembersInjector<QuickFilterFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public QuickFilterFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<QuickFilterFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new QuickFilterFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(QuickFilterFragment instance) {
    // Uses AbstractFragment_MembersInjector rather than BaseFragment_MembersInjector, which the
    // search result injectors use, so QuickFilterFragment must be accepted by that injector's
    // method.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * A direct assignment with no null check, so the viewModelFactory field must stay non-private.
   */
  @InjectedFieldSignature("com.taltelin.mobile.home.search.products.QuickFilterFragment.viewModelFactory")
  public static void injectViewModelFactory(QuickFilterFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
