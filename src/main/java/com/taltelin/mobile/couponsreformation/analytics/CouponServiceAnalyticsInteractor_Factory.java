/*
 * Supplies CouponServiceAnalyticsInteractor objects, which need no dependencies; create() returns
 * one shared factory, and each get() builds a new interactor through newInstance.
 */
package com.taltelin.mobile.couponsreformation.analytics;

import dagger.internal.Factory;

/**
 * Instances of this class will be created by Android through Dagger injection.
 *
 */
public final class CouponServiceAnalyticsInteractor_Factory
        implements Factory<CouponServiceAnalyticsInteractor> {

  @Override
  public CouponServiceAnalyticsInteractor get() {
    return newInstance();
  }

  public static CouponServiceAnalyticsInteractor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CouponServiceAnalyticsInteractor newInstance() {
    return new CouponServiceAnalyticsInteractor();
  }

  /**
   * The holder class delays building the shared factory until create() first touches it, relying
   * on the JVM's lazy class initialization.
   */
  private static final class InstanceHolder {
    private static final CouponServiceAnalyticsInteractor_Factory INSTANCE = new CouponServiceAnalyticsInteractor_Factory();
  }
}
