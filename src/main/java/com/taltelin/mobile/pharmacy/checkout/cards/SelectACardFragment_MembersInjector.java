/*
 * Fills the injectable fields of a SelectACardFragment. injectMembers first gives the
 * base-fragment injector its Android injector, then sets the presenter taken from the second
 * provider. create and the static injectPresenter let component code build this injector or assign
 * the field alone.
 */
package com.taltelin.mobile.pharmacy.checkout.cards;

import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SelectACardFragment_MembersInjector implements MembersInjector<SelectACardFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<SelectACardContract.Presenter> presenterProvider;

  public SelectACardFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SelectACardContract.Presenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SelectACardFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SelectACardContract.Presenter> presenterProvider) {
    return new SelectACardFragment_MembersInjector(androidInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SelectACardFragment instance) {
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Each call asks the provider for a presenter at that moment, so injecting the same fragment
    // twice replaces the earlier presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.pharmacy.checkout.cards.SelectACardFragment.presenter")
  public static void injectPresenter(SelectACardFragment instance,
      SelectACardContract.Presenter presenter) {
    // The field must be non-private for this cross-class assignment to compile.
    instance.presenter = presenter;
  }
}
