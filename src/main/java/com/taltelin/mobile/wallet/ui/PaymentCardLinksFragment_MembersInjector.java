/*
 * Fills the injectable fields of a PaymentCardLinksFragment from two providers stored at
 * construction. injectMembers sets the base-class androidInjector first, then viewModelFactory.
 * The static helper can also be called directly to assign the factory without an injector
 * instance.
 */
package com.taltelin.mobile.wallet.ui;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PaymentCardLinksFragment_MembersInjector implements MembersInjector<PaymentCardLinksFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PaymentCardLinksFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PaymentCardLinksFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PaymentCardLinksFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PaymentCardLinksFragment instance) {
    // The androidInjector field belongs to the shared base fragment, so its own injector assigns
    // it rather than this class. The provider is read anew on each call.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The annotation records the declaring class and name of the field this helper writes. It must
   * follow the field if the field is renamed.
   */
  @InjectedFieldSignature("com.taltelin.mobile.wallet.ui.PaymentCardLinksFragment.viewModelFactory")
  public static void injectViewModelFactory(PaymentCardLinksFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
