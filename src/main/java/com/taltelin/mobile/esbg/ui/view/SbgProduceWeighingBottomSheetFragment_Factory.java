/*
 * Creates a SbgProduceWeighingBottomSheetFragment and sets its viewModelFactory field, so one
 * get() call returns a usable fragment. The stored provider is queried once per get(), and its
 * value is written through the members injector's static setter.
 */
package com.taltelin.mobile.esbg.ui.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SbgProduceWeighingBottomSheetFragment_Factory implements Factory<SbgProduceWeighingBottomSheetFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SbgProduceWeighingBottomSheetFragment_Factory(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public SbgProduceWeighingBottomSheetFragment get() {
    SbgProduceWeighingBottomSheetFragment instance = newInstance();
    // The field is written after construction and before the return, so no caller receives a
    // fragment from get() without its factory.
    SbgProduceWeighingBottomSheetFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  public static SbgProduceWeighingBottomSheetFragment_Factory create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SbgProduceWeighingBottomSheetFragment_Factory(viewModelFactoryProvider);
  }

  /**
   * This only constructs the fragment; callers using it directly must set viewModelFactory
   * themselves.
   */
  public static SbgProduceWeighingBottomSheetFragment newInstance() {
    return new SbgProduceWeighingBottomSheetFragment();
  }
}
