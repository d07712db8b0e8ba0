/*
 * Fills the two injectable fields of a CancelReservationDialogFragment from a pair of providers.
 * The constructor or create only stores the providers. injectMembers then reads one value from
 * each, the view-model factory first and the error messenger second, and passes them to the static
 * setters, which can also be called alone with ready values. Nothing is cached here: each
 * injectMembers call asks both providers again, so whether the fragment gets a shared or a fresh
 * instance depends on the providers passed in.
 */
package com.taltelin.mobile.instorereservation.view.reservationdetail;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.analyticsmanager.ErrorMessenger;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CancelReservationDialogFragment_MembersInjector implements MembersInjector<CancelReservationDialogFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorMessenger> errorMessengerProvider;

  public CancelReservationDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorMessenger> errorMessengerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorMessengerProvider = errorMessengerProvider;
  }

  public static MembersInjector<CancelReservationDialogFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorMessenger> errorMessengerProvider) {
    return new CancelReservationDialogFragment_MembersInjector(viewModelFactoryProvider, errorMessengerProvider);
  }

  /**
   * Writes straight into the fragment's fields, so it has to run before the fragment reads either
   * of them. If a provider throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(CancelReservationDialogFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectErrorMessenger(instance, errorMessengerProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.instorereservation.view.reservationdetail.CancelReservationDialogFragment.viewModelFactory")
  public static void injectViewModelFactory(CancelReservationDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.taltelin.mobile.instorereservation.view.reservationdetail.CancelReservationDialogFragment.errorMessenger")
  public static void injectErrorMessenger(CancelReservationDialogFragment instance,
      ErrorMessenger errorMessenger) {
    instance.errorMessenger = errorMessenger;
  }
}
