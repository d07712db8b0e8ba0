/*
 * Assigns a DepartmentsFilterFragment's injectable fields from three providers held since
 * construction. injectMembers queries each provider once per call and writes the inherited android
 * injector, then the view-model factory, then the AbacusClient. It is the only member here that
 * uses the providers, while the static inject methods take ready values.
 */
package com.taltelin.mobile.home.search.filter.fragments;

import androidx.lifecycle.ViewModelProvider.Factory;

import com.taltelin.mobile.krogerabacus.AbacusClient;
import com.taltelin.mobile.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DepartmentsFilterFragment_MembersInjector
    implements MembersInjector<DepartmentsFilterFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Factory> viewModelFactoryProvider;

  /**
   * This provider is extra compared with the other filter fragments here and feeds the
   * abacusClient field.
   */
  private final Provider<AbacusClient> abacusClientProvider;

  public DepartmentsFilterFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Factory> viewModelFactoryProvider,
      Provider<AbacusClient> abacusClientProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.abacusClientProvider = abacusClientProvider;
  }

  /**
   * Returns a fresh injector on each call, and the providers are not queried here.
   */
  public static MembersInjector<DepartmentsFilterFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Factory> viewModelFactoryProvider,
      Provider<AbacusClient> abacusClientProvider) {
    return new DepartmentsFilterFragment_MembersInjector(
        androidInjectorProvider, viewModelFactoryProvider, abacusClientProvider);
  }

  @Override
  public void injectMembers(DepartmentsFilterFragment instance) {
    BaseFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAbacusClient(instance, abacusClientProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.home.search.filter.fragments.DepartmentsFilterFragment.viewModelFactory")
  public static void injectViewModelFactory(DepartmentsFilterFragment instance,
      Factory viewModelFactory) {
    // Plain field write, so viewModelFactory must stay visible from this package.
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.taltelin.mobile.home.search.filter.fragments.DepartmentsFilterFragment.abacusClient")
  public static void injectAbacusClient(DepartmentsFilterFragment instance,
      AbacusClient abacusClient) {
    // Same pattern for abacusClient: the field must not become private, and the annotation string
    // must track its name.
    instance.abacusClient = abacusClient;
  }
}
