/*
 * Sets the viewModelFactory field on an already built SbgProductBottomSheetFragment, using a
 * stored provider. injectMembers fetches one value per call and passes it to the static setter.
 * The factory for this fragment calls the same setter directly, so field assignment happens in one
 * place.
 */
package com.taltelin.mobile.esbg.ui.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SbgProductBottomSheetFragment_MembersInjector implements MembersInjector<SbgProductBottomSheetFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SbgProductBottomSheetFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SbgProductBottomSheetFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SbgProductBottomSheetFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SbgProductBottomSheetFragment instance) {
    // The provider is read on every call, so a repeated injection replaces the previous value.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes straight to the field with no null check.
   */
  @InjectedFieldSignature("com.taltelin.mobile.esbg.ui.view.SbgProductBottomSheetFragment.viewModelFactory")
  public static void injectViewModelFactory(SbgProductBottomSheetFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
