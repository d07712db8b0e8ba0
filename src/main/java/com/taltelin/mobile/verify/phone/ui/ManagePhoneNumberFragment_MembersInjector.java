/*
 * Fills the injectable fields of a ManagePhoneNumberFragment from two providers stored at
 * construction. injectMembers first passes the androidInjector to the base fragment's injector,
 * then sets viewModelFactory through the static helper. Each provider is read once per
 * injectMembers call.
 */
package com.taltelin.mobile.verify.phone.ui;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ManagePhoneNumberFragment_MembersInjector implements MembersInjector<ManagePhoneNumberFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ManagePhoneNumberFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ManagePhoneNumberFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ManagePhoneNumberFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ManagePhoneNumberFragment instance) {
    // The androidInjector field is declared on the base fragment type, so its injector assigns it
    // here. This happens before viewModelFactory is set.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The annotation names the declaring class and field that this helper writes, so it has to
   * change whenever that field is moved or renamed.
   */
  @InjectedFieldSignature("com.taltelin.mobile.verify.phone.ui.ManagePhoneNumberFragment.viewModelFactory")
  public static void injectViewModelFactory(ManagePhoneNumberFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
