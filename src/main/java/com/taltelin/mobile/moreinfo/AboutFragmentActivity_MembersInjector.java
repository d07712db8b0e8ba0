/*
 * Fills an AboutFragmentActivity's injected members once dagger-android hands it over. It reads
 * the support-fragment DispatchingAndroidInjector from its provider and passes it to the
 * DaggerAppCompatActivity injector helper, which stores it on the activity. create and the
 * constructor only keep the two providers, and injectMembers is the one step that resolves a
 * value.
 */
package com.taltelin.mobile.moreinfo;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * This injector sets only the fragment injector inherited from DaggerAppCompatActivity (dagger-android
 * keeps one, no framework fragments). It holds providers, not instances, so nothing is resolved until injectMembers runs.
 */
public final class AboutFragmentActivity_MembersInjector implements MembersInjector<AboutFragmentActivity> {
  /**
   * Resolved on each injectMembers call, so whether two activities share one injector depends on
   * how this provider is bound.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  public AboutFragmentActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
  }

  public static MembersInjector<AboutFragmentActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {
    return new AboutFragmentActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(AboutFragmentActivity instance) {
    // Must run before the activity's fragments ask it for an injector, since the field set here is
    // what they look up.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, (DispatchingAndroidInjector) supportFragmentInjectorProvider.get());
  }
}
