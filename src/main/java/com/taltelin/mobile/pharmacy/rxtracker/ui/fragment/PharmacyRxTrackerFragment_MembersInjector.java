/*
 * Sets the viewModelFactory field of a PharmacyRxTrackerFragment from a Dagger provider.
 * injectMembers takes one factory from the provider on each call and passes it to the static
 * injectViewModelFactory, which does a plain field write. That field can also be set directly with
 * any factory.
 */
package com.taltelin.mobile.pharmacy.rxtracker.ui.fragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PharmacyRxTrackerFragment_MembersInjector implements MembersInjector<PharmacyRxTrackerFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PharmacyRxTrackerFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PharmacyRxTrackerFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PharmacyRxTrackerFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PharmacyRxTrackerFragment instance) {
    // Calls get() once per injection, so each fragment receives whatever the provider yields at
    // that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.pharmacy.rxtracker.ui.fragment.PharmacyRxTrackerFragment.viewModelFactory")
  public static void injectViewModelFactory(PharmacyRxTrackerFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
