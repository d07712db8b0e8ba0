/*
 * Fills the injectable fields of an InStoreReservationDetailFragment: the Android injector it
 * inherits, plus its own view-model factory and error messenger. The three providers are held for
 * the life of this injector. injectMembers reads each of them once per call and writes the
 * inherited field first, through AbstractFragment_MembersInjector. It then writes the two fields
 * declared on this fragment through the static setters, which other code can also call directly
 * with values it already holds.
 */
package com.taltelin.mobile.instorereservation.view.reservationdetail;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.analyticsmanager.ErrorMessenger;
import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class InStoreReservationDetailFragment_MembersInjector implements MembersInjector<InStoreReservationDetailFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorMessenger> errorMessengerProvider;

  public InStoreReservationDetailFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorMessenger> errorMessengerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorMessengerProvider = errorMessengerProvider;
  }

  public static MembersInjector<InStoreReservationDetailFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorMessenger> errorMessengerProvider) {
    return new InStoreReservationDetailFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, errorMessengerProvider);
  }

  /**
   * The inherited androidInjector field is set by the superclass injector's static method, so this
   * class never writes that field itself. Only the two fields declared on this fragment are set
   * locally, after it.
   */
  @Override
  public void injectMembers(InStoreReservationDetailFragment instance) {
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectErrorMessenger(instance, errorMessengerProvider.get());
  }

  /**
   * Static so that a caller holding a ready factory can set the field without a Provider. The
   * annotation names the exact field that is assigned.
   */
  @InjectedFieldSignature("com.taltelin.mobile.instorereservation.view.reservationdetail.InStoreReservationDetailFragment.viewModelFactory")
  public static void injectViewModelFactory(InStoreReservationDetailFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.taltelin.mobile.instorereservation.view.reservationdetail.InStoreReservationDetailFragment.errorMessenger")
  public static void injectErrorMessenger(InStoreReservationDetailFragment instance,
      ErrorMessenger errorMessenger) {
    instance.errorMessenger = errorMessenger;
  }
}
