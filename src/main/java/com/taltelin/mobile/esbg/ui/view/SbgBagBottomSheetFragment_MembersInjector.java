/*
 * Sets the single injectable field, viewModelFactory, on an existing SbgBagBottomSheetFragment.
 * Unlike the checkout fragments' injectors, injectMembers calls no base-class injector, so this
 * one field is the only thing written.
 */
package com.taltelin.mobile.esbg.ui.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SbgBagBottomSheetFragment_MembersInjector implements MembersInjector<SbgBagBottomSheetFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SbgBagBottomSheetFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SbgBagBottomSheetFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SbgBagBottomSheetFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SbgBagBottomSheetFragment instance) {
    // The provider is queried on every injectMembers call, so injecting the same fragment twice
    // may assign a different factory object.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * A direct field write, so the field must not be private in SbgBagBottomSheetFragment.
   */
  @InjectedFieldSignature("com.taltelin.mobile.esbg.ui.view.SbgBagBottomSheetFragment.viewModelFactory")
  public static void injectViewModelFactory(SbgBagBottomSheetFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
