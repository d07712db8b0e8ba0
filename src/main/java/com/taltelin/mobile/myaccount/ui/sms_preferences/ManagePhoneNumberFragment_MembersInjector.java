/*
 * Fills the two injected dependencies of ManagePhoneNumberFragment: the child fragment injector
 * kept by dagger-android's DaggerFragment base class, and the phone presenter field. Each
 * injectMembers call pulls one value from each provider, so whether fragments share a presenter
 * depends on how the provider is scoped.
 */
package com.taltelin.mobile.myaccount.ui.sms_preferences;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ManagePhoneNumberFragment_MembersInjector implements MembersInjector<ManagePhoneNumberFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ManagePhonePresenter> phonePresenterProvider;

  public ManagePhoneNumberFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ManagePhonePresenter> phonePresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.phonePresenterProvider = phonePresenterProvider;
  }

  public static MembersInjector<ManagePhoneNumberFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ManagePhonePresenter> phonePresenterProvider) {
    return new ManagePhoneNumberFragment_MembersInjector(childFragmentInjectorProvider, phonePresenterProvider);
  }

  @Override
  public void injectMembers(ManagePhoneNumberFragment instance) {
    // The base-class injector is set before the presenter. The raw DispatchingAndroidInjector cast
    // lets the Fragment-typed injector match the base method's parameter.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, (DispatchingAndroidInjector) childFragmentInjectorProvider.get());
    injectPhonePresenter(instance, phonePresenterProvider.get());
  }

  public static void injectPhonePresenter(ManagePhoneNumberFragment instance,
      ManagePhonePresenter phonePresenter) {
    // This is a direct field write, so phonePresenter must stay non-private and visible from this
    // package.
    instance.phonePresenter = phonePresenter;
  }
}
