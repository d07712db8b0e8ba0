/*
 * Injects a PushSettingsActivity: the constructor, or create, stores two injector providers, and
 * injectMembers hands the activity the support-fragment injector through dagger-android's activity
 * injector helper. Unchecked and raw-type warnings are suppressed because of the raw cast of the
 * provider's result.
 */
package com.taltelin.mobile.myaccount.ui;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PushSettingsActivity_MembersInjector implements MembersInjector<PushSettingsActivity> {
  // Supplies the support-library fragment injector that injectMembers passes to the activity.
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  public PushSettingsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
  }

  // Static factory that does the same as calling the constructor with both providers.
  public static MembersInjector<PushSettingsActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {
    return new PushSettingsActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(PushSettingsActivity instance) {
    // The providers are queried on every injectMembers call, not once at construction.
    // dagger-android's base class keeps one injector (no framework fragments).
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, (DispatchingAndroidInjector) supportFragmentInjectorProvider.get());
  }
}
