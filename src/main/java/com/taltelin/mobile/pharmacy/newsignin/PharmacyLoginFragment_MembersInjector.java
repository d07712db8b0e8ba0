/*
 * Sets the viewModelFactory field of a PharmacyLoginFragment from a single Dagger provider. create
 * or the constructor keeps the provider, and injectMembers reads it once per call and passes the
 * value to the static helper that does the assignment.
 */
package com.taltelin.mobile.pharmacy.newsignin;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PharmacyLoginFragment_MembersInjector implements MembersInjector<PharmacyLoginFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PharmacyLoginFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PharmacyLoginFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PharmacyLoginFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PharmacyLoginFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The assignment reaches the field from another class, so the field must not be private.
   */
  @InjectedFieldSignature("com.taltelin.mobile.pharmacy.newsignin.PharmacyLoginFragment.viewModelFactory")
  public static void injectViewModelFactory(PharmacyLoginFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
