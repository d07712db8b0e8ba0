/*
 * Assigns a SortAndFilterFragment's injectable fields from two providers kept since construction.
 * injectMembers pulls one value from each provider per call, writing the inherited android
 * injector before the fragment's own view-model factory.
 */
package com.taltelin.mobile.home.search.filter.fragments;

import androidx.lifecycle.ViewModelProvider.Factory;

import com.taltelin.mobile.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SortAndFilterFragment_MembersInjector
    implements MembersInjector<SortAndFilterFragment> {
  /**
   * Held but not resolved: get() is called only inside injectMembers.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Factory> viewModelFactoryProvider;

  public SortAndFilterFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Builds a new injector per call without touching the providers.
   */
  public static MembersInjector<SortAndFilterFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Factory> viewModelFactoryProvider) {
    return new SortAndFilterFragment_MembersInjector(
        androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SortAndFilterFragment instance) {
    BaseFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.home.search.filter.fragments.SortAndFilterFragment.viewModelFactory")
  public static void injectViewModelFactory(SortAndFilterFragment instance,
      Factory viewModelFactory) {
    // Plain field write: viewModelFactory must not become private, and the annotation string must
    // keep naming it if the field is renamed or moved.
    instance.viewModelFactory = viewModelFactory;
  }
}
