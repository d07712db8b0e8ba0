/*
 * Fills a CheckInLandingFragment's injected fields: first the Android injector, through the shared
 * AbstractFragment injector, then the fragment's own view-model factory. Both values are fetched
 * from their providers at injection time, so calling injectMembers again replaces them with
 * whatever the providers return then.
 */
package com.taltelin.mobile.checkin.view;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CheckInLandingFragment_MembersInjector implements MembersInjector<CheckInLandingFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> vmFactoryProvider;

  public CheckInLandingFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> vmFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.vmFactoryProvider = vmFactoryProvider;
  }

  public static MembersInjector<CheckInLandingFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> vmFactoryProvider) {
    return new CheckInLandingFragment_MembersInjector(androidInjectorProvider, vmFactoryProvider);
  }

  @Override
  public void injectMembers(CheckInLandingFragment instance) {
    // The base-class field is set before the subclass field, so the superclass part is injected
    // first.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectVmFactory(instance, vmFactoryProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.checkin.view.CheckInLandingFragment.vmFactory")
  public static void injectVmFactory(CheckInLandingFragment instance,
      ViewModelProvider.Factory vmFactory) {
    // Writes the field directly, so vmFactory must stay non-private and reachable from this
    // package; the annotation records which field this method sets.
    instance.vmFactory = vmFactory;
  }
}
