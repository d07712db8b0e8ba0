/*
 * Fills the injectable fields of an existing InStoreSearchListFragment. injectMembers first sets
 * the android injector inherited from the abstract fragment parent using that parent's helper,
 * then assigns this fragment's ViewModelProvider.Factory. Both providers are asked only when
 * injectMembers runs, and again on each later call.
 */
package com.taltelin.mobile.instore.v3.ui;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class InStoreSearchListFragment_MembersInjector implements MembersInjector<InStoreSearchListFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public InStoreSearchListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * create exposes only the MembersInjector interface, hiding this concrete type from callers.
   */
  public static MembersInjector<InStoreSearchListFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new InStoreSearchListFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(InStoreSearchListFragment instance) {
    // The inherited field goes through AbstractFragment_MembersInjector, so the parent's own
    // static helper sets it before the subclass field is filled.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * This writes the field directly, which requires it to be reachable from this package. The
   * annotation names the field being filled.
   */
  @InjectedFieldSignature("com.taltelin.mobile.instore.v3.ui.InStoreSearchListFragment.viewModelFactory")
  public static void injectViewModelFactory(InStoreSearchListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
