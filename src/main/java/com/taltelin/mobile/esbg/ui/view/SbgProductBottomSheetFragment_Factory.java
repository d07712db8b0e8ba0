/*
 * Creates a SbgProductBottomSheetFragment and sets its viewModelFactory field before returning it.
 * The provider given to create or the constructor is stored and read once for each get() call.
 */
package com.taltelin.mobile.esbg.ui.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SbgProductBottomSheetFragment_Factory implements Factory<SbgProductBottomSheetFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SbgProductBottomSheetFragment_Factory(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public SbgProductBottomSheetFragment get() {
    SbgProductBottomSheetFragment instance = newInstance();
    // The setter is applied before the return, so get() never hands out a fragment whose factory
    // is unset.
    SbgProductBottomSheetFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  public static SbgProductBottomSheetFragment_Factory create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SbgProductBottomSheetFragment_Factory(viewModelFactoryProvider);
  }

  /**
   * This only constructs the fragment; the caller must inject the field separately.
   */
  public static SbgProductBottomSheetFragment newInstance() {
    return new SbgProductBottomSheetFragment();
  }
}
