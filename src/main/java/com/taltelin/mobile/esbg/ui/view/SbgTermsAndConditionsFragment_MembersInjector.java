/*
 * Sets the viewModelFactory field of an existing SbgTermsAndConditionsFragment from a stored
 * provider. injectMembers reads the provider once per call and delegates to the static setter,
 * which can also be called alone.
 */
package com.taltelin.mobile.esbg.ui.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SbgTermsAndConditionsFragment_MembersInjector implements MembersInjector<SbgTermsAndConditionsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SbgTermsAndConditionsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SbgTermsAndConditionsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SbgTermsAndConditionsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SbgTermsAndConditionsFragment instance) {
    // A second call reads the provider again and replaces the earlier value.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the field directly with no validation, so a null is stored unchanged.
   */
  @InjectedFieldSignature("com.taltelin.mobile.esbg.ui.view.SbgTermsAndConditionsFragment.viewModelFactory")
  public static void injectViewModelFactory(SbgTermsAndConditionsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
