/*
 * Sets the viewModelFactory field of an existing SbgTransferToScoOnBoardingDialogFragment from a
 * stored provider. injectMembers reads the provider once per call and forwards the value to the
 * static setter. It calls no parent injector, so no inherited fields are filled here.
 */
package com.taltelin.mobile.esbg.ui.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SbgTransferToScoOnBoardingDialogFragment_MembersInjector implements MembersInjector<SbgTransferToScoOnBoardingDialogFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SbgTransferToScoOnBoardingDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SbgTransferToScoOnBoardingDialogFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SbgTransferToScoOnBoardingDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SbgTransferToScoOnBoardingDialogFragment instance) {
    // Reading the provider on every call means a repeated injection overwrites the previous
    // factory.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Stores the given value directly, null included.
   */
  @InjectedFieldSignature("com.taltelin.mobile.esbg.ui.view.SbgTransferToScoOnBoardingDialogFragment.viewModelFactory")
  public static void injectViewModelFactory(SbgTransferToScoOnBoardingDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
