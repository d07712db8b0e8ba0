/*
 * Supplies a FilterSelectionActivity with the dispatching Android injector from its base class and
 * a ViewModelProvider.Factory for building its view models. The providers are captured once by
 * create or the constructor and reused across activities. injectMembers reads one value from each
 * provider on every call and assigns the inherited field first, then the factory.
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
public final class FilterSelectionActivity_MembersInjector implements MembersInjector<FilterSelectionActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FilterSelectionActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FilterSelectionActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FilterSelectionActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FilterSelectionActivity instance) {
    // Reusing the base class's injector keeps the inherited field set in one place for every
    // subclass.
    AbstractFragmentActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.home.search.filter.FilterSelectionActivity.viewModelFactory")
  public static void injectViewModelFactory(FilterSelectionActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Writing the field from this class requires it to be non-private; a null factory is stored as
    // is, and a later call replaces the earlier value.
    instance.viewModelFactory = viewModelFactory;
  }
}
