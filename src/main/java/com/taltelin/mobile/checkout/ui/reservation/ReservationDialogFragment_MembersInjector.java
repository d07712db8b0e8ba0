/*
 * Injects the single viewModelFactory field of a ReservationDialogFragment from one Dagger
 * provider. No superclass members are set here.
 */
package com.taltelin.mobile.checkout.ui.reservation;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ReservationDialogFragment_MembersInjector implements MembersInjector<ReservationDialogFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ReservationDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ReservationDialogFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ReservationDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ReservationDialogFragment instance) {
    // The provider is queried on every injectMembers call. Injecting twice replaces the field with
    // whatever the provider returns at that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.checkout.ui.reservation.ReservationDialogFragment.viewModelFactory")
  public static void injectViewModelFactory(ReservationDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // A plain field write, so a null factory is stored as it is, with no check.
    instance.viewModelFactory = viewModelFactory;
  }
}
