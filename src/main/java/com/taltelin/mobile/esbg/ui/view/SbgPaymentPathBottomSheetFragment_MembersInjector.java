/*
 * Sets viewModelFactory on an existing SbgPaymentPathBottomSheetFragment.
 * SbgPaymentPathBottomSheetFragment_Factory also calls the static injectViewModelFactory here. The
 * field write therefore lives in one place for both the factory and injectMembers.
 */
package com.taltelin.mobile.esbg.ui.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SbgPaymentPathBottomSheetFragment_MembersInjector implements MembersInjector<SbgPaymentPathBottomSheetFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SbgPaymentPathBottomSheetFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SbgPaymentPathBottomSheetFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SbgPaymentPathBottomSheetFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SbgPaymentPathBottomSheetFragment instance) {
    // Queries the provider on each call. Injecting a fragment already built by
    // SbgPaymentPathBottomSheetFragment_Factory overwrites its field with whatever the provider
    // returns now.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.esbg.ui.view.SbgPaymentPathBottomSheetFragment.viewModelFactory")
  public static void injectViewModelFactory(SbgPaymentPathBottomSheetFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
