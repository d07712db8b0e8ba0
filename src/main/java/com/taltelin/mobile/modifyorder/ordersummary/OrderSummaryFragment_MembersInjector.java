/*
 * Dagger members injector for OrderSummaryFragment. injectMembers first sets the base fragment's
 * Android injector through the parent class's injector, then assigns the presenter field. Each
 * call pulls values from the providers again, so whether instances are shared depends on how those
 * providers are bound.
 */
package com.taltelin.mobile.modifyorder.ordersummary;

import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrderSummaryFragment_MembersInjector implements MembersInjector<OrderSummaryFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<OrderSummaryPresenter> presenterProvider;

  public OrderSummaryFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<OrderSummaryPresenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OrderSummaryFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<OrderSummaryPresenter> presenterProvider) {
    return new OrderSummaryFragment_MembersInjector(androidInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(OrderSummaryFragment instance) {
    // Base-class fields are filled first, then this class's own field.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  // Static, so a caller can set the presenter without an injector instance. It writes the
  // package-visible field directly.
  @InjectedFieldSignature("com.taltelin.mobile.modifyorder.ordersummary.OrderSummaryFragment.presenter")
  public static void injectPresenter(OrderSummaryFragment instance,
      OrderSummaryPresenter presenter) {
    instance.presenter = presenter;
  }
}
