/*
 * Sets the viewModelFactory field on an existing SbgProduceWeighingBottomSheetFragment from a
 * stored provider. injectMembers asks the provider for a value on each call and passes it to the
 * static setter. The matching factory calls the same setter after construction, so both paths
 * write the field the same way.
 */
package com.taltelin.mobile.esbg.ui.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SbgProduceWeighingBottomSheetFragment_MembersInjector implements MembersInjector<SbgProduceWeighingBottomSheetFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SbgProduceWeighingBottomSheetFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SbgProduceWeighingBottomSheetFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SbgProduceWeighingBottomSheetFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SbgProduceWeighingBottomSheetFragment instance) {
    // Each call takes whatever the provider returns at that moment, so injecting the same instance
    // twice overwrites the field.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the field directly with no check, so a null value is stored unchanged.
   */
  @InjectedFieldSignature("com.taltelin.mobile.esbg.ui.view.SbgProduceWeighingBottomSheetFragment.viewModelFactory")
  public static void injectViewModelFactory(SbgProduceWeighingBottomSheetFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
