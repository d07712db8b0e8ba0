/*
 * Fills the injectable fields of a RegistrationConfirmationFragment. The Android injector is set
 * through the helper that injects the AbstractFragment base, and the fragment's own
 * viewModelFactory field is set directly. The providers are stored once and read on every
 * injectMembers call, so each injection gets whatever the providers return at that moment.
 */
package com.taltelin.mobile.registration.ui;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class RegistrationConfirmationFragment_MembersInjector implements MembersInjector<RegistrationConfirmationFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public RegistrationConfirmationFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RegistrationConfirmationFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new RegistrationConfirmationFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RegistrationConfirmationFragment instance) {
    // The base-class field is filled first, then the fragment's own field.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The field is assigned directly, so viewModelFactory must stay non-private and visible from
   * this package. The annotation records which field this method writes.
   */
  @InjectedFieldSignature("com.taltelin.mobile.registration.ui.RegistrationConfirmationFragment.viewModelFactory")
  public static void injectViewModelFactory(RegistrationConfirmationFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
