/*
 * Fills the injectable fields of a ModifyToolbarFragment from two providers: the Android injector
 * inherited from AbstractFragment, and the view model factory declared on the fragment itself.
 * Each injectMembers call takes a fresh value from both providers and assigns the base-class field
 * first.
 */
package com.taltelin.mobile.modifyorder.view;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ModifyToolbarFragment_MembersInjector implements MembersInjector<ModifyToolbarFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> vmFactoryProvider;

  public ModifyToolbarFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> vmFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.vmFactoryProvider = vmFactoryProvider;
  }

  public static MembersInjector<ModifyToolbarFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> vmFactoryProvider) {
    return new ModifyToolbarFragment_MembersInjector(androidInjectorProvider, vmFactoryProvider);
  }

  @Override
  public void injectMembers(ModifyToolbarFragment instance) {
    // The inherited field is set through AbstractFragment_MembersInjector rather than here, and
    // before the subclass field.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectVmFactory(instance, vmFactoryProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.modifyorder.view.ModifyToolbarFragment.vmFactory")
  public static void injectVmFactory(ModifyToolbarFragment instance,
      ViewModelProvider.Factory vmFactory) {
    // This writes the field directly, so vmFactory must stay non-private and visible from this
    // package.
    instance.vmFactory = vmFactory;
  }
}
