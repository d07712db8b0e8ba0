/*
 * Injects an AbstractFragmentActivity for Dagger by handing it the DispatchingAndroidInjector
 * taken from its provider, which the activity then uses to inject what it hosts.
 */
package com.taltelin.mobile.fragments.common;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import javax.inject.Provider;

public final class AbstractFragmentActivity_MembersInjector implements MembersInjector<AbstractFragmentActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public AbstractFragmentActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<AbstractFragmentActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new AbstractFragmentActivity_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(AbstractFragmentActivity instance) {
    // The injector is fetched from the provider at each injection, not once at construction.
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectAndroidInjector(AbstractFragmentActivity instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    // The injector field lives in DaggerAppCompatActivity, so setting it is passed on to that
    // class's injector.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjector);
  }
}
