/*
 * Injects SupportLogFragmentActivity's fields. The injector is built through `create` or the
 * constructor, and each `injectMembers` call reads the androidx-fragment dispatching injector from
 * its provider. That value goes to the `DaggerAppCompatActivity` helper, which assigns it on the
 * given activity; that helper holds the only injection logic here.
 */
package com.taltelin.mobile.settings.supportlog;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for SupportLogFragmentActivity; fills the fragment injector
 * declared on DaggerAppCompatActivity.
 */
public final class SupportLogFragmentActivity_MembersInjector implements MembersInjector<SupportLogFragmentActivity> {
  /**
   * Supplies the androidx-fragment dispatching injector that `injectMembers` hands to the
   * base-class helper.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  public SupportLogFragmentActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
  }

  /**
   * Static factory with the same result as the constructor, typed as
   * `MembersInjector<SupportLogFragmentActivity>`.
   */
  public static MembersInjector<SupportLogFragmentActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {
    return new SupportLogFragmentActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider);
  }

  /**
   * The raw `(DispatchingAndroidInjector)` cast is unchecked, so the generic `Fragment` argument
   * is not verified here.
   */
  @Override
  public void injectMembers(SupportLogFragmentActivity instance) {
    // Each provider is asked for a value on every injection. dagger-android's base class keeps
    // one injector (no framework fragments).
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, (DispatchingAndroidInjector) supportFragmentInjectorProvider.get());
  }
}
