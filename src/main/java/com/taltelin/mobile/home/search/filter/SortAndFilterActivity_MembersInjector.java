/*
 * Injects a SortAndFilterActivity with two values: the dispatching Android injector declared on
 * its base class and a ViewModelProvider.Factory. The constructor or create captures one provider
 * for each. injectMembers then calls get on both for every activity passed in and assigns them,
 * base-class field first.
 */
package com.taltelin.mobile.home.search.filter;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fragments.common.AbstractFragmentActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Dagger generated code for injection classes.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SortAndFilterActivity_MembersInjector implements MembersInjector<SortAndFilterActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SortAndFilterActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    // Both providers are kept without validation, so a null argument only shows up later as a
    // NullPointerException inside injectMembers.
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SortAndFilterActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SortAndFilterActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SortAndFilterActivity instance) {
    AbstractFragmentActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  // The annotation names the exact field this setter writes; the assignment replaces any earlier
  // value and does not check for null.
  @InjectedFieldSignature("com.taltelin.mobile.home.search.filter.SortAndFilterActivity.viewModelFactory")
  public static void injectViewModelFactory(SortAndFilterActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
