/*
 * Fills the injectable fields of an existing InStoreHomeV3Activity. injectMembers first sets the
 * inherited android injector through the parent activity's helper, then stores a
 * ViewModelProvider.Factory on the activity itself. Both values are taken from their providers at
 * the moment injectMembers runs, not when this injector is created.
 */
package com.taltelin.mobile.instore.v3.ui;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fragments.common.AbstractFragmentActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class InStoreHomeV3Activity_MembersInjector implements MembersInjector<InStoreHomeV3Activity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public InStoreHomeV3Activity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * create is declared to return the MembersInjector interface, so callers hold it without
   * depending on this concrete class.
   */
  public static MembersInjector<InStoreHomeV3Activity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new InStoreHomeV3Activity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(InStoreHomeV3Activity instance) {
    // The inherited field is set through AbstractFragmentActivity_MembersInjector, so the parent
    // type's own helper fills it and this class does not touch it directly.
    AbstractFragmentActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * This assigns the field directly, which requires viewModelFactory to be accessible from this
   * package. The annotation names the exact field this method writes.
   */
  @InjectedFieldSignature("com.taltelin.mobile.instore.v3.ui.InStoreHomeV3Activity.viewModelFactory")
  public static void injectViewModelFactory(InStoreHomeV3Activity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
