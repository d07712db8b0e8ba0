/*
 * Injects an AbstractFragment for Dagger by setting the DispatchingAndroidInjector taken from its
 * provider; the fragment is injected in onAttach through DaggerFragment.
 */
package com.taltelin.mobile.fragments.common;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import javax.inject.Provider;

public final class AbstractFragment_MembersInjector implements MembersInjector<AbstractFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public AbstractFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<AbstractFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new AbstractFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(AbstractFragment instance) {
    // The provider is asked anew at each injection rather than once at construction.
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectAndroidInjector(AbstractFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    // The injector field belongs to DaggerFragment, so that class's injector sets it.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector);
  }
}
