/*
 * Fills the injectable fields of a CardOperationsActivity. injectMembers passes the Android
 * injector to the base-activity injector, then stores the presenter. Both values come from the
 * providers given to the constructor or to create, and they are fetched only when injectMembers
 * runs.
 */
package com.taltelin.mobile.pharmacy.checkout.cards;

import com.taltelin.mobile.fragments.common.AbstractFragmentActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CardOperationsActivity_MembersInjector implements MembersInjector<CardOperationsActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CardOperationsContract.Presenter> presenterProvider;

  public CardOperationsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CardOperationsContract.Presenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CardOperationsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CardOperationsContract.Presenter> presenterProvider) {
    return new CardOperationsActivity_MembersInjector(androidInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CardOperationsActivity instance) {
    // The inherited Android injector field is filled before the subclass presenter field.
    AbstractFragmentActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.pharmacy.checkout.cards.CardOperationsActivity.presenter")
  public static void injectPresenter(CardOperationsActivity instance,
      CardOperationsContract.Presenter presenter) {
    // This static write comes from a separate class, so the presenter field must be at least
    // package-visible. The annotation above names the field being set.
    instance.presenter = presenter;
  }
}
