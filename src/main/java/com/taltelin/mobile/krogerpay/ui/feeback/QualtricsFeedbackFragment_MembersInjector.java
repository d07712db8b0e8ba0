/*
 * Fills the injected fields of a QualtricsFeedbackFragment from two providers. injectMembers sets
 * the androidInjector through the AbstractFragment helper, then assigns viewModelFactory directly.
 * Every injectMembers call fetches both values again, so whether fragments share them depends on
 * how each binding is scoped.
 */
package com.taltelin.mobile.krogerpay.ui.feeback;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class QualtricsFeedbackFragment_MembersInjector implements MembersInjector<QualtricsFeedbackFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public QualtricsFeedbackFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<QualtricsFeedbackFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new QualtricsFeedbackFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(QualtricsFeedbackFragment instance) {
    // The superclass field is set first through its own helper, so this injector needs no access
    // to AbstractFragment's field.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.krogerpay.ui.feeback.QualtricsFeedbackFragment.viewModelFactory")
  public static void injectViewModelFactory(QualtricsFeedbackFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // A plain assignment, so the field must stay non-private and reachable from this package;
    // making it private breaks this line.
    instance.viewModelFactory = viewModelFactory;
  }
}
