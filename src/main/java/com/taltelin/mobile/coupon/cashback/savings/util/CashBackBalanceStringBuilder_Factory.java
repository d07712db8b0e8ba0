/*
 * Builds CashBackBalanceStringBuilder objects for Dagger. The factory keeps a Provider for the
 * application Context, and each get() call asks that provider for a Context and passes it to
 * newInstance, which calls the constructor.
 */
package com.taltelin.mobile.coupon.cashback.savings.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Instances of this class will be created by Android through Dagger injection.
 *
 */
public final class CashBackBalanceStringBuilder_Factory
        implements Factory<CashBackBalanceStringBuilder> {
  private final Provider<Context> applicationContextProvider;

  public CashBackBalanceStringBuilder_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public CashBackBalanceStringBuilder get() {
    // Resolving the provider here, not in the constructor, delays the Context lookup until an
    // instance is actually requested.
    return newInstance(applicationContextProvider.get());
  }

  public static CashBackBalanceStringBuilder_Factory create(
      Provider<Context> applicationContextProvider) {
    return new CashBackBalanceStringBuilder_Factory(applicationContextProvider);
  }

  public static CashBackBalanceStringBuilder newInstance(Context applicationContext) {
    return new CashBackBalanceStringBuilder(applicationContext);
  }
}
