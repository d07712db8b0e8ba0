/*
 * Fills three injectable fields of a ValidatePhoneNumberFragment: the base-class androidInjector,
 * a TaltelinBanner and a ViewModelProvider.Factory. The providers are passed in through the
 * constructor or create and are read only inside injectMembers, so building the injector yields no
 * objects. The two static helpers assign the fragment's fields directly and can be called on their
 * own, without an injector instance.
 */
package com.taltelin.mobile.verify.phone.ui;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ValidatePhoneNumberFragment_MembersInjector implements MembersInjector<ValidatePhoneNumberFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * Supplies the banner for a field declared on this fragment itself rather than on its base
   * class, so this injector sets it with its own helper.
   */
  private final Provider<TaltelinBanner> taltelinBannerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ValidatePhoneNumberFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TaltelinBanner> taltelinBannerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.taltelinBannerProvider = taltelinBannerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Gives the same result as the constructor. Callers that only need a MembersInjector can use it.
   */
  public static MembersInjector<ValidatePhoneNumberFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TaltelinBanner> taltelinBannerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ValidatePhoneNumberFragment_MembersInjector(androidInjectorProvider, taltelinBannerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ValidatePhoneNumberFragment instance) {
    // The base class's androidInjector goes in first, then taltelinBanner, then viewModelFactory.
    // Each provider is asked once per call, so two injections may receive different objects from
    // an unscoped binding.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectTaltelinBanner(instance, taltelinBannerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Names the taltelinBanner field this method assigns. It must match the field's declaring class
   * and name.
   */
  @InjectedFieldSignature("com.taltelin.mobile.verify.phone.ui.ValidatePhoneNumberFragment.taltelinBanner")
  public static void injectTaltelinBanner(ValidatePhoneNumberFragment instance,
      TaltelinBanner taltelinBanner) {
    instance.taltelinBanner = taltelinBanner;
  }

  /**
   * Names the viewModelFactory field this helper writes. injectMembers calls it last, after the
   * banner, but it can also be called alone.
   */
  @InjectedFieldSignature("com.taltelin.mobile.verify.phone.ui.ValidatePhoneNumberFragment.viewModelFactory")
  public static void injectViewModelFactory(ValidatePhoneNumberFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Overwrites any factory already in the field, so calling it a second time replaces the
    // earlier value.
    instance.viewModelFactory = viewModelFactory;
  }
}
