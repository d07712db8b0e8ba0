/*
 * Fills the injectable fields of a NewItemResolutionFragment after the fragment already exists,
 * taking an Android injector and a ViewModelProvider.Factory from two Dagger providers.
 * injectMembers first hands the inherited AbstractFragment field to that class's own injector. It
 * then sets the fragment's viewModelFactory field.
 */
package com.taltelin.mobile.checkout.ui.itemresolution;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class NewItemResolutionFragment_MembersInjector implements MembersInjector<NewItemResolutionFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public NewItemResolutionFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<NewItemResolutionFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new NewItemResolutionFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NewItemResolutionFragment instance) {
    // The superclass field is written before the subclass field. Both providers are queried again
    // on every injectMembers call.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.checkout.ui.itemresolution.NewItemResolutionFragment.viewModelFactory")
  public static void injectViewModelFactory(NewItemResolutionFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // This is a direct assignment from another class, so the viewModelFactory field must be
    // visible within this package and cannot be private.
    instance.viewModelFactory = viewModelFactory;
  }
}
