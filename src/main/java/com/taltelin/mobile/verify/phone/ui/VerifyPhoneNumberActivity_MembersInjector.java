/*
 * Fills the injectable fields of a VerifyPhoneNumberActivity from two providers stored at
 * construction. injectMembers hands the androidInjector to the injector of the activity's base
 * type, then sets viewModelFactory through the static helper. Each provider is read once per call.
 */
package com.taltelin.mobile.verify.phone.ui;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fragments.common.AbstractFragmentActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class VerifyPhoneNumberActivity_MembersInjector implements MembersInjector<VerifyPhoneNumberActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public VerifyPhoneNumberActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VerifyPhoneNumberActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new VerifyPhoneNumberActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VerifyPhoneNumberActivity instance) {
    // Uses the injector of the fragment-activity base type, not the fragment base used elsewhere
    // in this package, because that is where the activity's androidInjector field is declared.
    AbstractFragmentActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The annotation value must match the class and name of the field this helper assigns.
   */
  @InjectedFieldSignature("com.taltelin.mobile.verify.phone.ui.VerifyPhoneNumberActivity.viewModelFactory")
  public static void injectViewModelFactory(VerifyPhoneNumberActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
