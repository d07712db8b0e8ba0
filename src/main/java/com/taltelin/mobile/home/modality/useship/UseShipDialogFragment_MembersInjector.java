/*
 * Injects UseShipDialogFragment with a single ViewModelProvider.Factory. Unlike the other fragment
 * injectors in this package group, it sets no Android injector field, so the fragment receives
 * only its own view model factory.
 */
package com.taltelin.mobile.home.modality.useship;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class UseShipDialogFragment_MembersInjector implements MembersInjector<UseShipDialogFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public UseShipDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<UseShipDialogFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new UseShipDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(UseShipDialogFragment instance) {
    // Reads the provider once per call, so each injected fragment gets whatever the provider
    // returns at that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.home.modality.useship.UseShipDialogFragment.viewModelFactory")
  public static void injectViewModelFactory(UseShipDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Direct field write with no null check. The field must not be private for this to compile.
    instance.viewModelFactory = viewModelFactory;
  }
}
