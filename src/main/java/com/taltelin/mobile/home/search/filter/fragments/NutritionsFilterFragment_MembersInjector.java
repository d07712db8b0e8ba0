/*
 * Assigns a NutritionsFilterFragment's injectable fields from two providers held since
 * construction. The providers are resolved only when injectMembers runs, once each per call, so
 * repeated injections receive whatever values the providers return at that time.
 */
package com.taltelin.mobile.home.search.filter.fragments;

import androidx.lifecycle.ViewModelProvider.Factory;

import com.taltelin.mobile.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class NutritionsFilterFragment_MembersInjector
    implements MembersInjector<NutritionsFilterFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Factory> viewModelFactoryProvider;

  public NutritionsFilterFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static alternative to the constructor with the same arguments, and each call builds a new
   * injector.
   */
  public static MembersInjector<NutritionsFilterFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Factory> viewModelFactoryProvider) {
    return new NutritionsFilterFragment_MembersInjector(
        androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NutritionsFilterFragment instance) {
    // The base-class field is written first, through the base fragment's injector, and the
    // subclass field follows below.
    BaseFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.home.search.filter.fragments.NutritionsFilterFragment.viewModelFactory")
  public static void injectViewModelFactory(NutritionsFilterFragment instance,
      Factory viewModelFactory) {
    // Direct assignment, so viewModelFactory must remain accessible from this package, and the
    // annotation string must keep naming it.
    instance.viewModelFactory = viewModelFactory;
  }
}
