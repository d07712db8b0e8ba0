/*
 * Builds SbgPaymentPathBottomSheetFragment through its no-argument constructor and then sets its
 * viewModelFactory field. get() does both steps: it calls newInstance, then the static
 * injectViewModelFactory of the fragment's MembersInjector. Every fragment it returns therefore
 * already holds a factory from the provider.
 */
package com.taltelin.mobile.esbg.ui.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SbgPaymentPathBottomSheetFragment_Factory implements Factory<SbgPaymentPathBottomSheetFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SbgPaymentPathBottomSheetFragment_Factory(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public SbgPaymentPathBottomSheetFragment get() {
    SbgPaymentPathBottomSheetFragment instance = newInstance();
    // Field injection has to follow construction here, because the fragment is built with no
    // arguments.
    SbgPaymentPathBottomSheetFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  public static SbgPaymentPathBottomSheetFragment_Factory create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SbgPaymentPathBottomSheetFragment_Factory(viewModelFactoryProvider);
  }

  /**
   * Returns the fragment without setting viewModelFactory; callers that use this path must inject
   * the field afterwards.
   */
  public static SbgPaymentPathBottomSheetFragment newInstance() {
    return new SbgPaymentPathBottomSheetFragment();
  }
}
