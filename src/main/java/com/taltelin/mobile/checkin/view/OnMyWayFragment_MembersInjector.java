/*
 * Fills an OnMyWayFragment's injected fields: the Android injector through the AbstractFragment
 * injector shared with other fragments, then the fragment's view-model factory. Providers are
 * queried only inside injectMembers, so the factory can be built before either dependency is
 * ready.
 */
package com.taltelin.mobile.checkin.view;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class OnMyWayFragment_MembersInjector implements MembersInjector<OnMyWayFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> vmFactoryProvider;

  public OnMyWayFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> vmFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.vmFactoryProvider = vmFactoryProvider;
  }

  public static MembersInjector<OnMyWayFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> vmFactoryProvider) {
    return new OnMyWayFragment_MembersInjector(androidInjectorProvider, vmFactoryProvider);
  }

  @Override
  public void injectMembers(OnMyWayFragment instance) {
    // The superclass field is injected before the fragment's own field.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectVmFactory(instance, vmFactoryProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.checkin.view.OnMyWayFragment.vmFactory")
  public static void injectVmFactory(OnMyWayFragment instance,
      ViewModelProvider.Factory vmFactory) {
    // The field is assigned directly, so it must remain non-private and accessible from this
    // package.
    instance.vmFactory = vmFactory;
  }
}
