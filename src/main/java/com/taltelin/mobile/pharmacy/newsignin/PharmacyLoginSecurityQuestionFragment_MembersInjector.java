/*
 * Writes a ViewModelProvider.Factory into the viewModelFactory field of a
 * PharmacyLoginSecurityQuestionFragment. The provider is stored at construction, and each
 * injectMembers call asks it for one value and hands that value to injectViewModelFactory.
 */
package com.taltelin.mobile.pharmacy.newsignin;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PharmacyLoginSecurityQuestionFragment_MembersInjector implements MembersInjector<PharmacyLoginSecurityQuestionFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PharmacyLoginSecurityQuestionFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PharmacyLoginSecurityQuestionFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PharmacyLoginSecurityQuestionFragment_MembersInjector(viewModelFactoryProvider);
  }

  /**
   * Calling this again on the same fragment asks the provider again and overwrites the earlier
   * factory.
   */
  @Override
  public void injectMembers(PharmacyLoginSecurityQuestionFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so a caller that already holds a factory can set the field without any provider.
   */
  @InjectedFieldSignature("com.taltelin.mobile.pharmacy.newsignin.PharmacyLoginSecurityQuestionFragment.viewModelFactory")
  public static void injectViewModelFactory(PharmacyLoginSecurityQuestionFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
