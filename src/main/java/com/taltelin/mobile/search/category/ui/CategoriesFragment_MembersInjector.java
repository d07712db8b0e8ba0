/*
 * Fills a CategoriesFragment's injected fields once Dagger has built it. injectMembers first sets
 * the DispatchingAndroidInjector through the DaggerFragment base's injector, then sets
 * viewModelFactory, each taken fresh from its provider. The static injectViewModelFactory assigns
 * the field directly, so the field must stay visible to this package for the assignment to
 * compile.
 */
package com.taltelin.mobile.search.category.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CategoriesFragment_MembersInjector implements MembersInjector<CategoriesFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CategoriesFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CategoriesFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CategoriesFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CategoriesFragment instance) {
    // The base class's field is set before the fragment's own, keeping Dagger's order of supertype
    // members first.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  // Names the field this method writes, so a renamed viewModelFactory needs this string changed
  // too.
  @InjectedFieldSignature("com.taltelin.mobile.search.category.ui.CategoriesFragment.viewModelFactory")
  public static void injectViewModelFactory(CategoriesFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
