/*
 * Fills the injectable fields of an AddOrEditCardFragment from two providers. injectMembers first
 * hands the Android injector to the base-fragment injector, then sets the presenter. The static
 * create and injectPresenter let component code build this injector or set the one field directly.
 */
package com.taltelin.mobile.pharmacy.checkout.cards;

import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AddOrEditCardFragment_MembersInjector implements MembersInjector<AddOrEditCardFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AddOrEditCardContract.Presenter> presenterProvider;

  public AddOrEditCardFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AddOrEditCardContract.Presenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddOrEditCardFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AddOrEditCardContract.Presenter> presenterProvider) {
    return new AddOrEditCardFragment_MembersInjector(androidInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AddOrEditCardFragment instance) {
    // The inherited field is filled before the subclass field, and both values are drawn from
    // their providers only at the moment injectMembers runs.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.pharmacy.checkout.cards.AddOrEditCardFragment.presenter")
  public static void injectPresenter(AddOrEditCardFragment instance,
      AddOrEditCardContract.Presenter presenter) {
    // This assignment is made from a separate class, so the presenter field must be at least
    // package-visible. The annotation above names the field it targets.
    instance.presenter = presenter;
  }
}
