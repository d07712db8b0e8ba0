/*
 * Builds SbgCheckoutManager objects from two providers: get() asks each provider for its current
 * value and hands both to newInstance, which calls the constructor. No instance is kept here, so
 * every get() yields a new manager. Whether the CheckoutService and Context are shared between
 * managers depends only on the providers supplied.
 */
package com.taltelin.mobile.esbg.model;

import android.content.Context;

import com.taltelin.mobile.checkout.CheckoutService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SbgCheckoutManager_Factory implements Factory<SbgCheckoutManager> {
  private final Provider<CheckoutService> checkoutServiceProvider;

  private final Provider<Context> contextProvider;

  public SbgCheckoutManager_Factory(Provider<CheckoutService> checkoutServiceProvider,
      Provider<Context> contextProvider) {
    this.checkoutServiceProvider = checkoutServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SbgCheckoutManager get() {
    return newInstance(checkoutServiceProvider.get(), contextProvider.get());
  }

  public static SbgCheckoutManager_Factory create(
      Provider<CheckoutService> checkoutServiceProvider, Provider<Context> contextProvider) {
    return new SbgCheckoutManager_Factory(checkoutServiceProvider, contextProvider);
  }

  public static SbgCheckoutManager newInstance(CheckoutService checkoutService, Context context) {
    return new SbgCheckoutManager(checkoutService, context);
  }
}
