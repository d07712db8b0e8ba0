/*
 * Supplies SmsPreferencesFragment with the child fragment injector for its DaggerFragment base
 * class and with its SmsPrefPresenter field. injectMembers reads each provider once per call, so
 * injecting the same fragment twice replaces its presenter with whatever the provider returns
 * next.
 */
package com.taltelin.mobile.myaccount.ui.sms_preferences;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class SmsPreferencesFragment_MembersInjector implements MembersInjector<SmsPreferencesFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<SmsPrefPresenter> presenterProvider;

  public SmsPreferencesFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<SmsPrefPresenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SmsPreferencesFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<SmsPrefPresenter> presenterProvider) {
    return new SmsPreferencesFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SmsPreferencesFragment instance) {
    // The base-class injector goes in first. The raw cast lets the Fragment-typed injector match
    // the base method's parameter.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, (DispatchingAndroidInjector) childFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SmsPreferencesFragment instance,
      SmsPrefPresenter presenter) {
    // This is a direct field write, so the presenter field must stay non-private and visible from
    // this package.
    instance.presenter = presenter;
  }
}
