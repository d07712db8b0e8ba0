/*
 * Fills a FaqDetailsFragment's two injectable fields: the android injector held by the common
 * abstract fragment, and a view model factory. injectMembers resolves both providers on each call
 * and writes the results in that order.
 */
package com.taltelin.mobile.moreinfo;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FaqDetailsFragment_MembersInjector implements MembersInjector<FaqDetailsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FaqDetailsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FaqDetailsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FaqDetailsFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FaqDetailsFragment instance) {
    // The inherited field goes first, so the fragment's own viewModelFactory is set only after its
    // supertype's member.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.moreinfo.FaqDetailsFragment.viewModelFactory")
  public static void injectViewModelFactory(FaqDetailsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Static, so the field can be set without an injector instance, the same way injectMembers
    // uses AbstractFragment_MembersInjector. The field must be visible to this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
