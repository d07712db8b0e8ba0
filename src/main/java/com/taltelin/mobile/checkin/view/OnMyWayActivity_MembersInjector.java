/*
 * Fills an OnMyWayActivity's injected fields in two steps: the Android injector through the shared
 * AbstractFragmentActivity injector, then the activity's own view-model factory. Each value comes
 * from its provider at the moment injectMembers runs, and create only stores the two providers.
 */
package com.taltelin.mobile.checkin.view;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fragments.common.AbstractFragmentActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class OnMyWayActivity_MembersInjector implements MembersInjector<OnMyWayActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> vmFactoryProvider;

  public OnMyWayActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> vmFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.vmFactoryProvider = vmFactoryProvider;
  }

  public static MembersInjector<OnMyWayActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> vmFactoryProvider) {
    return new OnMyWayActivity_MembersInjector(androidInjectorProvider, vmFactoryProvider);
  }

  @Override
  public void injectMembers(OnMyWayActivity instance) {
    // The inherited injector field is filled before the activity's own field.
    AbstractFragmentActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectVmFactory(instance, vmFactoryProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.checkin.view.OnMyWayActivity.vmFactory")
  public static void injectVmFactory(OnMyWayActivity instance,
      ViewModelProvider.Factory vmFactory) {
    // Direct assignment needs vmFactory to be non-private and visible from this package; the
    // annotation names the field being written.
    instance.vmFactory = vmFactory;
  }
}
